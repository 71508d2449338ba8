/*
 * Gives typed access to the views of the withdraw layout, including two included layouts held as
 * their own bindings, and creates or attaches that binding through static inflate and bind
 * overloads that all use R.layout.fragment_withdraw_feed. A concrete subclass passes the view
 * references into the protected constructor and implements setClickHandler. The handler it stores
 * routes taps on the close icon, the shape view, the withdraw text and the withdraw button.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.FeedWithdrawFragment;

public abstract class FragmentWithdrawFeedBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeConstraintLayout shapeLayout;

  @NonNull
  public final TextView moneyTv;

  /**
   * Binding of the included pay-type layout; the implementation passes the click handler down to
   * it.
   */
  @NonNull
  public final WithdrawPayTypeBinding payTypeBinding;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Binding of the included red animation layout, rebound together with this binding.
   */
  @NonNull
  public final RedAnimLayoutBinding redAnimBinding;

  @NonNull
  public final ShapeView shapeView;

  @NonNull
  public final TextView withdrawTv;

  @NonNull
  public final TextView withdrawBtn;

  @NonNull
  public final ShapeTextView shapeText;

  /**
   * Receives the four tap callbacks in the implementation; while null, those taps are ignored.
   */
  @Bindable
  protected FeedWithdrawFragment.WithdrawActions clickHandler;

  protected FragmentWithdrawFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space center, ImageView ivClose, LottieAnimationView guideAnim,
      ShapeConstraintLayout shapeLayout, TextView moneyTextTv, TextView moneyTv,
      WithdrawPayTypeBinding payTypeBinding, TextView payTypeTitle, RecyclerView recycler,
      RedAnimLayoutBinding redAnimBinding, ImageView redIv, ImageView topIv, TextView unitTv,
      ShapeView shapeView, TextView withdrawTv, TextView withdrawBtn, TextView withdrawTitle,
      ShapeTextView shapeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.shapeLayout = shapeLayout;
    this.moneyTv = moneyTv;
    this.payTypeBinding = payTypeBinding;
    this.recycler = recycler;
    this.redAnimBinding = redAnimBinding;
    this.shapeView = shapeView;
    this.withdrawTv = withdrawTv;
    this.withdrawBtn = withdrawBtn;
    this.shapeText = shapeText;
  }

  public abstract void setClickHandler(@Nullable FeedWithdrawFragment.WithdrawActions clickHandler);

  @NonNull
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself and no container layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_withdraw_feed and returns its binding cast to this type.
    return ViewDataBinding.<FragmentWithdrawFeedBinding>inflateInternal(inflater, R.layout.fragment_withdraw_feed, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWithdrawFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWithdrawFeedBinding>inflateInternal(inflater, R.layout.fragment_withdraw_feed, null, false, component);
  }

  public static FragmentWithdrawFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWithdrawFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_withdraw_feed layout; the result is cast to this
    // type.
    return (FragmentWithdrawFeedBinding)bind(component, view, R.layout.fragment_withdraw_feed);
  }
}
