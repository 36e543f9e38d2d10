/*
 * Declares typed references to the views of the fragment_team_main layout, plus the static inflate
 * and bind entry points. The fields form groups by name. For each of AverageDeath, AverageKill,
 * KDA and WinRate there is an Ascend and Descend ImageView pair, a LinearLayout and a
 * RelativeLayout. Further fields cover a SmartRefreshLayout, a RecyclerView, tip views and text
 * views. Creation runs through ViewDataBinding and the layout mapper, which checks the root tag
 * against this layout before the protected constructor stores the views.
 */
package com.telrorio.fireeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrorio.fireeye.R;

public abstract class FragmentTeamMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flytCenter;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView11;

  /**
   * This is the first of the four Ascend/Descend pairs. The constructor takes each pair in
   * declaration order, so adding or moving one means changing the parameter list to match.
   */
  @NonNull
  public final ImageView ivAverageDeathAscend;

  @NonNull
  public final ImageView ivAverageDeathDescend;

  @NonNull
  public final ImageView ivAverageKillAscend;

  @NonNull
  public final ImageView ivAverageKillDescend;

  @NonNull
  public final ImageView ivKDAAscend;

  @NonNull
  public final ImageView ivKDADescend;

  @NonNull
  public final ImageView ivWinRateAscend;

  @NonNull
  public final ImageView ivWinRateDescend;

  @NonNull
  public final LinearLayout llytAverageDeath;

  @NonNull
  public final LinearLayout llytAverageKill;

  @NonNull
  public final LinearLayout llytKDA;

  @NonNull
  public final LinearLayout llytType;

  @NonNull
  public final LinearLayout llytWinRate;

  @NonNull
  public final ConstraintLayout lytMain;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the SmartRefreshLayout library class, so that library must be available for this
   * binding class to load.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlytAverageDeath;

  @NonNull
  public final RelativeLayout rlytAverageKill;

  @NonNull
  public final RelativeLayout rlytGame;

  @NonNull
  public final RelativeLayout rlytKDA;

  /**
   * Declared as plain View, unlike the other rlyt fields, so only View methods are reachable
   * without a cast; rlytNoNetworkTip below is the same.
   */
  @NonNull
  public final View rlytNoMessageTip;

  @NonNull
  public final View rlytNoNetworkTip;

  @NonNull
  public final RelativeLayout rlytTop;

  @NonNull
  public final RelativeLayout rlytWinRate;

  /**
   * The only RecyclerView in this layout.
   */
  @NonNull
  public final RecyclerView rvTeamMain;

  /**
   * textView141 to textView145 are the only numbered TextViews here; the name alone does not tell
   * them apart.
   */
  @NonNull
  public final TextView textView141;

  @NonNull
  public final TextView textView142;

  @NonNull
  public final TextView textView143;

  @NonNull
  public final TextView textView144;

  @NonNull
  public final TextView textView145;

  @NonNull
  public final TextView tvGameName;

  /**
   * Parameters follow the order in which the fields are declared. Swapping two of the same type,
   * such as two ImageViews or two RelativeLayouts, compiles but binds the wrong views.
   */
  protected FragmentTeamMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flytCenter, FrameLayout frameLayout2, ImageView imageView11,
      ImageView ivAverageDeathAscend, ImageView ivAverageDeathDescend, ImageView ivAverageKillAscend,
      ImageView ivAverageKillDescend, ImageView ivKDAAscend, ImageView ivKDADescend,
      ImageView ivWinRateAscend, ImageView ivWinRateDescend, LinearLayout llytAverageDeath,
      LinearLayout llytAverageKill, LinearLayout llytKDA, LinearLayout llytType,
      LinearLayout llytWinRate, ConstraintLayout lytMain, ProgressBar progressBar,
      SmartRefreshLayout refreshLayout, RelativeLayout rlytAverageDeath,
      RelativeLayout rlytAverageKill, RelativeLayout rlytGame, RelativeLayout rlytKDA,
      View rlytNoMessageTip, View rlytNoNetworkTip, RelativeLayout rlytTop,
      RelativeLayout rlytWinRate, RecyclerView rvTeamMain, TextView textView141,
      TextView textView142, TextView textView143, TextView textView144, TextView textView145,
      TextView tvGameName) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.flytCenter = flytCenter;
    this.frameLayout2 = frameLayout2;
    this.imageView11 = imageView11;
    this.ivAverageDeathAscend = ivAverageDeathAscend;
    this.ivAverageDeathDescend = ivAverageDeathDescend;
    this.ivAverageKillAscend = ivAverageKillAscend;
    this.ivAverageKillDescend = ivAverageKillDescend;
    this.ivKDAAscend = ivKDAAscend;
    this.ivKDADescend = ivKDADescend;
    this.ivWinRateAscend = ivWinRateAscend;
    this.ivWinRateDescend = ivWinRateDescend;
    this.llytAverageDeath = llytAverageDeath;
    this.llytAverageKill = llytAverageKill;
    this.llytKDA = llytKDA;
    this.llytType = llytType;
    this.llytWinRate = llytWinRate;
    this.lytMain = lytMain;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.rlytAverageDeath = rlytAverageDeath;
    this.rlytAverageKill = rlytAverageKill;
    this.rlytGame = rlytGame;
    this.rlytKDA = rlytKDA;
    this.rlytNoMessageTip = rlytNoMessageTip;
    this.rlytNoNetworkTip = rlytNoNetworkTip;
    this.rlytTop = rlytTop;
    this.rlytWinRate = rlytWinRate;
    this.rvTeamMain = rvTeamMain;
    this.textView141 = textView141;
    this.textView142 = textView142;
    this.textView143 = textView143;
    this.textView144 = textView144;
    this.textView145 = textView145;
    this.tvGameName = tvGameName;
  }

  /**
   * Uses the default component; root and attachToRoot keep their LayoutInflater meaning.
   */
  @NonNull
  public static FragmentTeamMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Accepts an explicit component; the non-deprecated overloads end here with the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentTeamMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamMainBinding>inflateInternal(inflater, R.layout.fragment_team_main, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the inflated tree is left detached.
   */
  @NonNull
  public static FragmentTeamMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentTeamMainBinding>inflateInternal(inflater, R.layout.fragment_team_main, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout; its root tag must be the _0 tag for
   * fragment_team_main.
   */
  @NonNull
  public static FragmentTeamMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding. A view from another layout fails the tag check in the
    // mapper before returning.
    return (FragmentTeamMainBinding)bind(component, view, R.layout.fragment_team_main);
  }
}
