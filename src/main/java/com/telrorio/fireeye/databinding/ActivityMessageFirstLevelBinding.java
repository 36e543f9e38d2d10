/*
 * Declares typed view references for the activity_message_first_level layout and the static entry
 * points that produce them. The inflate methods inflate the layout through
 * ViewDataBinding.inflateInternal, and bind attaches to a view that is already inflated. Both
 * paths end in the layout mapper, which checks the root tag, builds
 * ActivityMessageFirstLevelBindingImpl and hands the found views to the protected constructor.
 */
package com.telrorio.fireeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorio.fireeye.R;

public abstract class ActivityMessageFirstLevelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ConstraintLayout lytMain;

  @NonNull
  public final FrameLayout navigationBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlytNoMessageTip;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvType;

  /**
   * The views must arrive in this parameter order because each is stored in the field of the same
   * name. Two arguments of the same type, such as the two TextViews, would compile if swapped but
   * refer to the wrong views.
   */
  protected ActivityMessageFirstLevelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, FrameLayout frameLayout2, ImageView imageView7,
      ConstraintLayout lytMain, FrameLayout navigationBar, ProgressBar progressBar,
      RelativeLayout rlytNoMessageTip, RecyclerView rvRecord, TextView textView3, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.frameLayout2 = frameLayout2;
    this.imageView7 = imageView7;
    this.lytMain = lytMain;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.rlytNoMessageTip = rlytNoMessageTip;
    this.rvRecord = rvRecord;
    this.textView3 = textView3;
    this.tvType = tvType;
  }

  /**
   * Uses the process-wide default component; root and attachToRoot act as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityMessageFirstLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller pass a binding component explicitly. The non-deprecated overloads above supply
   * the default one and end here.
   */
  @Deprecated
  @NonNull
  public static ActivityMessageFirstLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageFirstLevelBinding>inflateInternal(inflater, R.layout.activity_message_first_level, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout is inflated detached, with a null root and attachToRoot
   * false.
   */
  @NonNull
  public static ActivityMessageFirstLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageFirstLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageFirstLevelBinding>inflateInternal(inflater, R.layout.activity_message_first_level, null, false, component);
  }

  /**
   * Expects a view already inflated from this layout, whose root tag the mapper checks.
   */
  @NonNull
  public static ActivityMessageFirstLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageFirstLevelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding. A view from a different
    // layout fails the tag check in the mapper with IllegalArgumentException before reaching it.
    return (ActivityMessageFirstLevelBinding)bind(component, view, R.layout.activity_message_first_level);
  }
}
