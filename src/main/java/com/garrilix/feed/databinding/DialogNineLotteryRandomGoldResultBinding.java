/*
 * Gives typed access to the dialog_nine_lottery_random_gold_result layout: its root
 * ConstraintLayout and the binding of an included guide-finger layer. It declares no bound
 * variables, so callers work with the dialog's views directly through these fields. Instances come
 * from the inflate overloads or from bind on a view already inflated from the layout. Each
 * overload without a component forwards DataBindingUtil's default component to the overload that
 * takes one.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.common_ui.databinding.LayerGuideFingerBinding;
import com.garrilix.feed.R;

public abstract class DialogNineLotteryRandomGoldResultBinding extends ViewDataBinding {
  /**
   * The dialog's root ConstraintLayout, exposed so callers can work with the whole dialog view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The binding of the included guide-finger layer. Callers reach that layer's own views through
   * it rather than through fields of this class.
   */
  @NonNull
  public final LayerGuideFingerBinding guideFinger;

  /**
   * Of the views passed in, callers can reach only rootLayout and guideFinger through this class.
   */
  protected DialogNineLotteryRandomGoldResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnOneFinger, ImageView ivClose, ConstraintLayout rootLayout,
      TextView tvTitle, LinearLayout llGet, View space,
      TextView tvTips, LayerGuideFingerBinding guideFinger, ImageView ivTips, ImageView ivLine,
      StripeProgressBar progressBar, View includeTitle, FrameLayout llGet1, TextView progressText,
      ImageView watchVideo, ImageView watchVideo5x, FrameLayout flGet, TextView oneGetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.guideFinger = guideFinger;
  }

  @NonNull
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the dialog layout into root, attaching it only when attachToRoot is
    // true, and returns its binding.
    return ViewDataBinding.<DialogNineLotteryRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_random_gold_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNineLotteryRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The dialog view is inflated without a parent and returned unattached, so whatever shows it
    // must add it to a window or container.
    return ViewDataBinding.<DialogNineLotteryRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_random_gold_result, null, false, component);
  }

  public static DialogNineLotteryRandomGoldResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNineLotteryRandomGoldResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding ViewDataBinding returns for a view already inflated from the dialog
    // layout, so the view must come from that layout.
    return (DialogNineLotteryRandomGoldResultBinding)ViewDataBinding.bind(component, view, R.layout.dialog_nine_lottery_random_gold_result);
  }
}
