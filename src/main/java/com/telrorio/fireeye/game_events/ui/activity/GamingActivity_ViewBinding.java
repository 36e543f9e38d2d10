/*
 * Looks up each view GamingActivity uses, by id, inside a root view and stores it in the activity
 * field of the same name. unbind then sets all of those fields to null and detaches this object
 * from the activity. The fields are assigned by name, so renaming or removing one in
 * GamingActivity means changing it here too, or this class stops compiling.
 */
package com.telrorio.fireeye.game_events.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.ui.view.CustomTextView;

/**
 * ButterKnife.bind(activity) creates this object and returns it as the Unbinder.
 */
public class GamingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private GamingActivity target;

  @UiThread
  public GamingActivity_ViewBinding(GamingActivity target) {
    // Uses the window's decor view as the root so that every view set by setContentView can be
    // found. It must run after setContentView, which BaseActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamingActivity_ViewBinding(GamingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not in the layout or the
    // view has another type; the quoted field name appears in that message.
    target.ivTeam1 = Utils.findRequiredViewAsType(source, R.id.iv_team1, "field 'ivTeam1'", ImageView.class);
    target.ivTeam2 = Utils.findRequiredViewAsType(source, R.id.iv_team2, "field 'ivTeam2'", ImageView.class);
    // The field names keep the layout ids' spelling. A renamed id has to change here and in the
    // activity together.
    target.tvTema1Name = Utils.findRequiredViewAsType(source, R.id.tv_tema1_name, "field 'tvTema1Name'", TextView.class);
    target.tvTema2Name = Utils.findRequiredViewAsType(source, R.id.tv_tema2_name, "field 'tvTema2Name'", TextView.class);
    target.tvGameTime = Utils.findRequiredViewAsType(source, R.id.tv_game_time, "field 'tvGameTime'", TextView.class);
    target.tvGameRoundTotal = Utils.findRequiredViewAsType(source, R.id.tv_game_round_total, "field 'tvGameRoundTotal'", TextView.class);
    target.llGoLive = Utils.findRequiredViewAsType(source, R.id.ll_go_live, "field 'llGoLive'", LinearLayout.class);
    // The layout must declare CustomTextView at these ids. A plain TextView would fail the type
    // check while binding.
    target.tvTeam1Kill = Utils.findRequiredViewAsType(source, R.id.tv_team1_kill, "field 'tvTeam1Kill'", CustomTextView.class);
    target.tvTeam2Kill = Utils.findRequiredViewAsType(source, R.id.tv_team2_kill, "field 'tvTeam2Kill'", CustomTextView.class);
    target.tvTeam1Ta = Utils.findRequiredViewAsType(source, R.id.tv_team1_ta, "field 'tvTeam1Ta'", TextView.class);
    target.tvTeam2Ta = Utils.findRequiredViewAsType(source, R.id.tv_team2_ta, "field 'tvTeam2Ta'", TextView.class);
    target.tvTeam1Long = Utils.findRequiredViewAsType(source, R.id.tv_team1_long, "field 'tvTeam1Long'", TextView.class);
    target.tvTeam2Long = Utils.findRequiredViewAsType(source, R.id.tv_team2_long, "field 'tvTeam2Long'", TextView.class);
    target.tvTeam1Jinbi = Utils.findRequiredViewAsType(source, R.id.tv_team1_jinbi, "field 'tvTeam1Jinbi'", TextView.class);
    target.tvTeam2Jinbi = Utils.findRequiredViewAsType(source, R.id.tv_team2_jinbi, "field 'tvTeam2Jinbi'", TextView.class);
    target.ivHero1 = Utils.findRequiredViewAsType(source, R.id.iv_hero1, "field 'ivHero1'", ImageView.class);
    target.ivHero2 = Utils.findRequiredViewAsType(source, R.id.iv_hero2, "field 'ivHero2'", ImageView.class);
    target.ivHero3 = Utils.findRequiredViewAsType(source, R.id.iv_hero3, "field 'ivHero3'", ImageView.class);
    target.ivHero4 = Utils.findRequiredViewAsType(source, R.id.iv_hero4, "field 'ivHero4'", ImageView.class);
    target.ivHero5 = Utils.findRequiredViewAsType(source, R.id.iv_hero5, "field 'ivHero5'", ImageView.class);
    // Each lookup is independent of the others, so the order of the hero fields here does not
    // matter.
    target.ivHero10 = Utils.findRequiredViewAsType(source, R.id.iv_hero10, "field 'ivHero10'", ImageView.class);
    target.ivHero9 = Utils.findRequiredViewAsType(source, R.id.iv_hero9, "field 'ivHero9'", ImageView.class);
    target.ivHero8 = Utils.findRequiredViewAsType(source, R.id.iv_hero8, "field 'ivHero8'", ImageView.class);
    target.ivHero7 = Utils.findRequiredViewAsType(source, R.id.iv_hero7, "field 'ivHero7'", ImageView.class);
    target.ivHero6 = Utils.findRequiredViewAsType(source, R.id.iv_hero6, "field 'ivHero6'", ImageView.class);
    // Both win markers are bound whether or not the battle has ended; showing or hiding them is
    // left to the activity.
    target.ivTeam1Win = Utils.findRequiredViewAsType(source, R.id.iv_team1_win, "field 'ivTeam1Win'", ImageView.class);
    target.ivTeam2Win = Utils.findRequiredViewAsType(source, R.id.iv_team2_win, "field 'ivTeam2Win'", ImageView.class);
    target.llGaming = Utils.findRequiredViewAsType(source, R.id.ll_gaming, "field 'llGaming'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWitchGame = Utils.findRequiredViewAsType(source, R.id.tv_witch_game, "field 'tvWitchGame'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The tabs and the pager are only found here; linking them is not done in this class.
    target.tlChatroomLayout = Utils.findRequiredViewAsType(source, R.id.tl_chatroom_layout, "field 'tlChatroomLayout'", TabLayout.class);
    target.vpCharroom = Utils.findRequiredViewAsType(source, R.id.vp_charroom, "field 'vpCharroom'", ViewPager.class);
  }

  /**
   * A subclass that overrides unbind must call this method so that these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    GamingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that even a failure below leaves this object marked as
    // unbound.
    this.target = null;

    // After this line the activity's view fields are null, so code that runs after unbind must not
    // use them.
    target.ivTeam1 = null;
    target.ivTeam2 = null;
    target.tvTema1Name = null;
    target.tvTema2Name = null;
    target.tvGameTime = null;
    target.tvGameRoundTotal = null;
    target.llGoLive = null;
    target.tvTeam1Kill = null;
    target.tvTeam2Kill = null;
    target.tvTeam1Ta = null;
    target.tvTeam2Ta = null;
    target.tvTeam1Long = null;
    target.tvTeam2Long = null;
    target.tvTeam1Jinbi = null;
    target.tvTeam2Jinbi = null;
    target.ivHero1 = null;
    target.ivHero2 = null;
    target.ivHero3 = null;
    target.ivHero4 = null;
    target.ivHero5 = null;
    target.ivHero10 = null;
    target.ivHero9 = null;
    target.ivHero8 = null;
    target.ivHero7 = null;
    target.ivHero6 = null;
    target.ivTeam1Win = null;
    target.ivTeam2Win = null;
    target.llGaming = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvWitchGame = null;
    target.rlTop = null;
    target.tlChatroomLayout = null;
    target.vpCharroom = null;
  }
}
