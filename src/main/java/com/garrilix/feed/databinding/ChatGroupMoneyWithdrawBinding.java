/*
 * Gives typed access to the views of the chat_group_money_withdraw layout and holds one click
 * listener as its bound variable. Callers get an instance from an inflate overload, which inflates
 * the layout and builds the binding, or from bind on a view already inflated from that layout.
 * Each overload without a component argument passes DataBindingUtil's default component to the
 * overload that takes one. The concrete subclass implements setClickListener and applies the
 * listener to the layout's root.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;

public abstract class ChatGroupMoneyWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressRadioText;

  /**
   * Holds the listener last given to setClickListener. The subclass reads it on each binding pass,
   * so a new value reaches the views only after a rebind.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected ChatGroupMoneyWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivMoneyWithdraw, ProgressBar progressBar,
      AppCompatTextView progressRadioText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressRadioText = progressRadioText;
  }

  /**
   * Implementations store the listener and request a rebind. A null listener is accepted and
   * clears the click handler on the root.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding built for that layout.
    return ViewDataBinding.<ChatGroupMoneyWithdrawBinding>inflateInternal(inflater, R.layout.chat_group_money_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated view comes back unattached.
    return ViewDataBinding.<ChatGroupMoneyWithdrawBinding>inflateInternal(inflater, R.layout.chat_group_money_withdraw, null, false, component);
  }

  public static ChatGroupMoneyWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupMoneyWithdrawBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, because the binding ViewDataBinding returns is cast to
    // this type.
    return (ChatGroupMoneyWithdrawBinding)ViewDataBinding.bind(component, view, R.layout.chat_group_money_withdraw);
  }
}
