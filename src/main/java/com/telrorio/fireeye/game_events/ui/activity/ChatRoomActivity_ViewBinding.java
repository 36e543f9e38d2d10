/*
 * Binds ChatRoomActivity's view fields to views in its layout by id, and clears them again on
 * unbind. Every lookup throws, naming the field, when the id is missing or the view has another
 * type. unbind sets all thirteen bound fields to null and throws if called a second time.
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

public class ChatRoomActivity_ViewBinding implements Unbinder {
  private ChatRoomActivity target;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // Searches the whole window via its decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message when this lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTeam1 = Utils.findRequiredViewAsType(source, R.id.tv_team1, "field 'tvTeam1'", TextView.class);
    target.ivTeam1Icon = Utils.findRequiredViewAsType(source, R.id.iv_team1_icon, "field 'ivTeam1Icon'", ImageView.class);
    target.tvGameTime = Utils.findRequiredViewAsType(source, R.id.tv_game_time, "field 'tvGameTime'", TextView.class);
    target.ivTeam2Icon = Utils.findRequiredViewAsType(source, R.id.iv_team2_icon, "field 'ivTeam2Icon'", ImageView.class);
    target.tvTeam2 = Utils.findRequiredViewAsType(source, R.id.tv_team2, "field 'tvTeam2'", TextView.class);
    target.tvGameNoStart = Utils.findRequiredViewAsType(source, R.id.tv_game_no_start, "field 'tvGameNoStart'", TextView.class);
    target.tlChatroomLayout = Utils.findRequiredViewAsType(source, R.id.tl_chatroom_layout, "field 'tlChatroomLayout'", TabLayout.class);
    target.vpCharroom = Utils.findRequiredViewAsType(source, R.id.vp_charroom, "field 'vpCharroom'", ViewPager.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvGameStartTime = Utils.findRequiredViewAsType(source, R.id.tv_game_start_time, "field 'tvGameStartTime'", TextView.class);
    target.tvVs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tvVs'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they must not be used
    // after unbinding.
    target.tvTitle = null;
    target.tvTeam1 = null;
    target.ivTeam1Icon = null;
    target.tvGameTime = null;
    target.ivTeam2Icon = null;
    target.tvTeam2 = null;
    target.tvGameNoStart = null;
    target.tlChatroomLayout = null;
    target.vpCharroom = null;
    target.llBack = null;
    target.rlTop = null;
    target.tvGameStartTime = null;
    target.tvVs = null;
  }
}
