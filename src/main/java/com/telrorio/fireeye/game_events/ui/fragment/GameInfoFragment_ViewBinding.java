/*
 * Connects a GameInfoFragment to the views in an inflated layout and later disconnects it. The
 * constructor looks up each view by resource id under a root view and stores it straight into a
 * field of the fragment, so the fragment can use those fields once construction returns. The
 * binding keeps the only reference to the fragment it filled. Calling unbind nulls that reference
 * and every view field the constructor set, in the same order, so the fragment no longer holds the
 * views.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.ui.view.CustomTextView;

/**
 * As an Unbinder, instances can be held through that interface and released with a single unbind
 * call, without knowing the fragment's fields.
 */
public class GameInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call. Unbind uses null here to detect a
   * second call.
   */
  private GameInfoFragment target;

  /**
   * The source argument must be the root that contains every id below. Each field is written
   * directly from this class, so none of the fragment's bound fields can be private.
   */
  public GameInfoFragment_ViewBinding(GameInfoFragment target, View source) {
    this.target = target;

    // The ButterKnife helper finds the view with the given id under source and casts it to the
    // class passed last. If the id is absent or the view is another type, it throws
    // IllegalStateException, and the quoted field text is placed in that message to name the
    // culprit.
    target.ivTeam1 = Utils.findRequiredViewAsType(source, R.id.iv_team1, "field 'ivTeam1'", ImageView.class);
    target.tvTema1Name = Utils.findRequiredViewAsType(source, R.id.tv_tema1_name, "field 'tvTema1Name'", TextView.class);
    target.tvTema2Name = Utils.findRequiredViewAsType(source, R.id.tv_tema2_name, "field 'tvTema2Name'", TextView.class);
    target.ivTeam2 = Utils.findRequiredViewAsType(source, R.id.iv_team2, "field 'ivTeam2'", ImageView.class);
    // Ten hero image views, numbered 1 to 10, each bound to the id with the same number. Adding or
    // removing one means changing the layout, this list and the matching line in unbind.
    target.ivHero1 = Utils.findRequiredViewAsType(source, R.id.iv_hero1, "field 'ivHero1'", ImageView.class);
    target.ivHero2 = Utils.findRequiredViewAsType(source, R.id.iv_hero2, "field 'ivHero2'", ImageView.class);
    target.ivHero3 = Utils.findRequiredViewAsType(source, R.id.iv_hero3, "field 'ivHero3'", ImageView.class);
    target.ivHero4 = Utils.findRequiredViewAsType(source, R.id.iv_hero4, "field 'ivHero4'", ImageView.class);
    target.ivHero5 = Utils.findRequiredViewAsType(source, R.id.iv_hero5, "field 'ivHero5'", ImageView.class);
    target.ivHero6 = Utils.findRequiredViewAsType(source, R.id.iv_hero6, "field 'ivHero6'", ImageView.class);
    target.ivHero7 = Utils.findRequiredViewAsType(source, R.id.iv_hero7, "field 'ivHero7'", ImageView.class);
    target.ivHero8 = Utils.findRequiredViewAsType(source, R.id.iv_hero8, "field 'ivHero8'", ImageView.class);
    target.ivHero9 = Utils.findRequiredViewAsType(source, R.id.iv_hero9, "field 'ivHero9'", ImageView.class);
    target.ivHero10 = Utils.findRequiredViewAsType(source, R.id.iv_hero10, "field 'ivHero10'", ImageView.class);
    // Ten text views that pair by number with the hero images above, for example tv_hero3 with
    // iv_hero3.
    target.tvHero1 = Utils.findRequiredViewAsType(source, R.id.tv_hero1, "field 'tvHero1'", TextView.class);
    target.tvHero2 = Utils.findRequiredViewAsType(source, R.id.tv_hero2, "field 'tvHero2'", TextView.class);
    target.tvHero3 = Utils.findRequiredViewAsType(source, R.id.tv_hero3, "field 'tvHero3'", TextView.class);
    target.tvHero4 = Utils.findRequiredViewAsType(source, R.id.tv_hero4, "field 'tvHero4'", TextView.class);
    target.tvHero5 = Utils.findRequiredViewAsType(source, R.id.tv_hero5, "field 'tvHero5'", TextView.class);
    target.tvHero6 = Utils.findRequiredViewAsType(source, R.id.tv_hero6, "field 'tvHero6'", TextView.class);
    target.tvHero7 = Utils.findRequiredViewAsType(source, R.id.tv_hero7, "field 'tvHero7'", TextView.class);
    target.tvHero8 = Utils.findRequiredViewAsType(source, R.id.tv_hero8, "field 'tvHero8'", TextView.class);
    target.tvHero9 = Utils.findRequiredViewAsType(source, R.id.tv_hero9, "field 'tvHero9'", TextView.class);
    target.tvHero10 = Utils.findRequiredViewAsType(source, R.id.tv_hero10, "field 'tvHero10'", TextView.class);
    // A second numbered set of ten image views, kept apart from the ivHero fields by its own ids.
    target.ivPickHero1 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero1, "field 'ivPickHero1'", ImageView.class);
    target.ivPickHero2 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero2, "field 'ivPickHero2'", ImageView.class);
    target.ivPickHero3 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero3, "field 'ivPickHero3'", ImageView.class);
    target.ivPickHero4 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero4, "field 'ivPickHero4'", ImageView.class);
    target.ivPickHero5 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero5, "field 'ivPickHero5'", ImageView.class);
    target.ivPickHero6 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero6, "field 'ivPickHero6'", ImageView.class);
    target.ivPickHero7 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero7, "field 'ivPickHero7'", ImageView.class);
    target.ivPickHero8 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero8, "field 'ivPickHero8'", ImageView.class);
    target.ivPickHero9 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero9, "field 'ivPickHero9'", ImageView.class);
    target.ivPickHero10 = Utils.findRequiredViewAsType(source, R.id.iv_pick_hero10, "field 'ivPickHero10'", ImageView.class);
    // Ten text views that pair by number with the pick images, for example tv_pick_hero7 with
    // iv_pick_hero7.
    target.tvPickHero1 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero1, "field 'tvPickHero1'", TextView.class);
    target.tvPickHero2 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero2, "field 'tvPickHero2'", TextView.class);
    target.tvPickHero3 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero3, "field 'tvPickHero3'", TextView.class);
    target.tvPickHero4 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero4, "field 'tvPickHero4'", TextView.class);
    target.tvPickHero5 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero5, "field 'tvPickHero5'", TextView.class);
    target.tvPickHero6 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero6, "field 'tvPickHero6'", TextView.class);
    target.tvPickHero7 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero7, "field 'tvPickHero7'", TextView.class);
    target.tvPickHero8 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero8, "field 'tvPickHero8'", TextView.class);
    target.tvPickHero9 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero9, "field 'tvPickHero9'", TextView.class);
    target.tvPickHero10 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hero10, "field 'tvPickHero10'", TextView.class);
    // Container views such as this LinearLayout are bound like the leaf views, so the fragment can
    // work on a whole group through one field.
    target.llBp = Utils.findRequiredViewAsType(source, R.id.ll_bp, "field 'llBp'", LinearLayout.class);
    // A second team-name and logo row under its own ids. It is separate from iv_team1 and
    // tv_tema1_name, so the two rows can be filled independently.
    target.ivTeam1Zhibo = Utils.findRequiredViewAsType(source, R.id.iv_team1_zhibo, "field 'ivTeam1Zhibo'", ImageView.class);
    target.tvTema1NameZhibo = Utils.findRequiredViewAsType(source, R.id.tv_tema1_name_zhibo, "field 'tvTema1NameZhibo'", TextView.class);
    target.tvTema2NameZhibo = Utils.findRequiredViewAsType(source, R.id.tv_tema2_name_zhibo, "field 'tvTema2NameZhibo'", TextView.class);
    target.ivTeam2Zhibo = Utils.findRequiredViewAsType(source, R.id.iv_team2_zhibo, "field 'ivTeam2Zhibo'", ImageView.class);
    target.llZhibo = Utils.findRequiredViewAsType(source, R.id.ll_zhibo, "field 'llZhibo'", LinearLayout.class);
    // Bound only as a RecyclerView. This class sets no adapter or layout manager, so those must be
    // attached elsewhere before it shows items.
    target.rvZhibo = Utils.findRequiredViewAsType(source, R.id.rv_zhibo, "field 'rvZhibo'", RecyclerView.class);
    // A line chart from the MPAndroidChart library. The cast needs the layout element to be a
    // LineChart or a subclass of it, or the lookup throws.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // The requested type is the project's CustomTextView, not TextView. A plain TextView in the
    // layout under this id would fail the type check and throw.
    target.tvLinxianTime = Utils.findRequiredViewAsType(source, R.id.tv_linxian_time, "field 'tvLinxianTime'", CustomTextView.class);
    target.tvLinxianContent = Utils.findRequiredViewAsType(source, R.id.tv_linxian_content, "field 'tvLinxianContent'", TextView.class);
    target.tvLinxianMoney = Utils.findRequiredViewAsType(source, R.id.tv_linxian_money, "field 'tvLinxianMoney'", TextView.class);
    target.llQuxian = Utils.findRequiredViewAsType(source, R.id.ll_quxian, "field 'llQuxian'", LinearLayout.class);
    target.rvXuanshou = Utils.findRequiredViewAsType(source, R.id.rv_xuanshou, "field 'rvXuanshou'", RecyclerView.class);
    target.llXuanshou = Utils.findRequiredViewAsType(source, R.id.ll_xuanshou, "field 'llXuanshou'", LinearLayout.class);
    // Four image views and, further down, four LinearLayouts whose ids share the jiantou suffix.
    // Each one is bound separately, and nothing here links one to another.
    target.ivBpJiantou = Utils.findRequiredViewAsType(source, R.id.iv_bp_jiantou, "field 'ivBpJiantou'", ImageView.class);
    target.ivZhiboJiantou = Utils.findRequiredViewAsType(source, R.id.iv_zhibo_jiantou, "field 'ivZhiboJiantou'", ImageView.class);
    target.ivQuxianJiantou = Utils.findRequiredViewAsType(source, R.id.iv_quxian_jiantou, "field 'ivQuxianJiantou'", ImageView.class);
    target.ivXuanshouJiantou = Utils.findRequiredViewAsType(source, R.id.iv_xuanshou_jiantou, "field 'ivXuanshouJiantou'", ImageView.class);
    // Bound as NestedScrollView, so the layout must use that class or a subclass for the
    // scrollview id.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.llZhiboJiantou = Utils.findRequiredViewAsType(source, R.id.ll_zhibo_jiantou, "field 'llZhiboJiantou'", LinearLayout.class);
    target.llQuxianJiantou = Utils.findRequiredViewAsType(source, R.id.ll_quxian_jiantou, "field 'llQuxianJiantou'", LinearLayout.class);
    target.llXuanshouJiantou = Utils.findRequiredViewAsType(source, R.id.ll_xuanshou_jiantou, "field 'llXuanshouJiantou'", LinearLayout.class);
    target.llBpJiantou = Utils.findRequiredViewAsType(source, R.id.ll_bp_jiantou, "field 'llBpJiantou'", LinearLayout.class);
    // Like tv_linxian_time, these two must be CustomTextView instances in the layout.
    target.tvTeam1Kill = Utils.findRequiredViewAsType(source, R.id.tv_team1_kill, "field 'tvTeam1Kill'", CustomTextView.class);
    target.tvTeam2Kill = Utils.findRequiredViewAsType(source, R.id.tv_team2_kill, "field 'tvTeam2Kill'", CustomTextView.class);
    // The llTeam prefix goes with the FrameLayout class requested here. The requested class, not
    // the prefix, decides what the cast checks.
    target.llTeam1Ta = Utils.findRequiredViewAsType(source, R.id.ll_team1_ta, "field 'llTeam1Ta'", FrameLayout.class);
    target.llTeam2Ta = Utils.findRequiredViewAsType(source, R.id.ll_team2_ta, "field 'llTeam2Ta'", FrameLayout.class);
    // Last lookup. Ids are resolved one at a time, so a failure here throws only after all earlier
    // fields have been assigned.
    target.ivGlod = Utils.findRequiredViewAsType(source, R.id.iv_glod, "field 'ivGlod'", ImageView.class);
  }

  /**
   * Call it once, when the views are no longer needed. After it returns, every bound field of the
   * fragment is null, so any later use of them throws NullPointerException.
   */
  @Override
  public void unbind() {
    // A local copy lets the field be cleared first while the nulling below still reaches the
    // fragment.
    GameInfoFragment target = this.target;
    // A second call finds the field already null and throws, so calling unbind twice is an error,
    // not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled means this binding no longer points to
    // the fragment, and any later call fails the check above.
    this.target = null;

    // Clears each field set by the constructor, in the same order. A field added to the
    // constructor has to be added here too, or the fragment keeps that view after unbind.
    target.ivTeam1 = null;
    target.tvTema1Name = null;
    target.tvTema2Name = null;
    target.ivTeam2 = null;
    target.ivHero1 = null;
    target.ivHero2 = null;
    target.ivHero3 = null;
    target.ivHero4 = null;
    target.ivHero5 = null;
    target.ivHero6 = null;
    target.ivHero7 = null;
    target.ivHero8 = null;
    target.ivHero9 = null;
    target.ivHero10 = null;
    target.tvHero1 = null;
    target.tvHero2 = null;
    target.tvHero3 = null;
    target.tvHero4 = null;
    target.tvHero5 = null;
    target.tvHero6 = null;
    target.tvHero7 = null;
    target.tvHero8 = null;
    target.tvHero9 = null;
    target.tvHero10 = null;
    target.ivPickHero1 = null;
    target.ivPickHero2 = null;
    target.ivPickHero3 = null;
    target.ivPickHero4 = null;
    target.ivPickHero5 = null;
    target.ivPickHero6 = null;
    target.ivPickHero7 = null;
    target.ivPickHero8 = null;
    target.ivPickHero9 = null;
    target.ivPickHero10 = null;
    target.tvPickHero1 = null;
    target.tvPickHero2 = null;
    target.tvPickHero3 = null;
    target.tvPickHero4 = null;
    target.tvPickHero5 = null;
    target.tvPickHero6 = null;
    target.tvPickHero7 = null;
    target.tvPickHero8 = null;
    target.tvPickHero9 = null;
    target.tvPickHero10 = null;
    target.llBp = null;
    target.ivTeam1Zhibo = null;
    target.tvTema1NameZhibo = null;
    target.tvTema2NameZhibo = null;
    target.ivTeam2Zhibo = null;
    target.llZhibo = null;
    target.rvZhibo = null;
    target.lineChart = null;
    target.tvLinxianTime = null;
    target.tvLinxianContent = null;
    target.tvLinxianMoney = null;
    target.llQuxian = null;
    target.rvXuanshou = null;
    target.llXuanshou = null;
    target.ivBpJiantou = null;
    target.ivZhiboJiantou = null;
    target.ivQuxianJiantou = null;
    target.ivXuanshouJiantou = null;
    target.scrollview = null;
    target.llZhiboJiantou = null;
    target.llQuxianJiantou = null;
    target.llXuanshouJiantou = null;
    target.llBpJiantou = null;
    target.tvTeam1Kill = null;
    target.tvTeam2Kill = null;
    target.llTeam1Ta = null;
    target.llTeam2Ta = null;
    // Last field cleared. From here the fragment holds no view set by this binding.
    target.ivGlod = null;
  }
}
