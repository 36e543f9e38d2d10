/*
 * Declares typed view references for the activity_message_two_level layout with static inflate and
 * bind entry points. Inflating or binding goes through ViewDataBinding and the layout mapper. The
 * mapper checks the root tag and constructs ActivityMessageTwoLevelBindingImpl, which fills these
 * fields through the protected constructor.
 */
package com.telrorio.fireeye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorio.fireeye.R;

public abstract class ActivityMessageTwoLevelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ConstraintLayout lytMain;

  @NonNull
  public final FrameLayout navigationBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvType;

  /**
   * Each argument is stored in the field of the same name, and _localFieldCount is passed to the
   * parent. Callers must keep this parameter order, because the order, not the type, decides which
   * view lands in which field.
   */
  protected ActivityMessageTwoLevelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, ConstraintLayout lytMain,
      FrameLayout navigationBar, ProgressBar progressBar, RecyclerView rvRecord, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.lytMain = lytMain;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.rvRecord = rvRecord;
    this.tvType = tvType;
  }

  /**
   * Supplies the default component; root and attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityMessageTwoLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the overloads above route here with the default one.
   */
  @Deprecated
  @NonNull
  public static ActivityMessageTwoLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageTwoLevelBinding>inflateInternal(inflater, R.layout.activity_message_two_level, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is not attached anywhere.
   */
  @NonNull
  public static ActivityMessageTwoLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageTwoLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false to inflateInternal.
    return ViewDataBinding.<ActivityMessageTwoLevelBinding>inflateInternal(inflater, R.layout.activity_message_two_level, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  @NonNull
  public static ActivityMessageTwoLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageTwoLevelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast from ViewDataBinding. A root whose tag is not this layout's _0 tag makes the mapper
    // throw IllegalArgumentException.
    return (ActivityMessageTwoLevelBinding)bind(component, view, R.layout.activity_message_two_level);
  }
}
