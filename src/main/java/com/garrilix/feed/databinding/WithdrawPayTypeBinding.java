/*
 * Abstract binding for the pay-type row. It exposes the icon and label views and holds the
 * withdraw page's click handler, which subclasses assign and announce.
 */
package com.garrilix.feed.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WithdrawPayTypeBinding extends ViewDataBinding {
  @NonNull public final ImageView payTypeIv;
  @NonNull public final TextView payTypeTv;
  /**
   * It is Bindable so a change can be reported to property observers, and only subclasses write
   * it.
   */
  @Bindable protected com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions clickHandler;

  protected WithdrawPayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView payTypeIv, TextView payTypeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payTypeIv = payTypeIv;
    this.payTypeTv = payTypeTv;
  }

  public abstract void setClickHandler(@Nullable com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions clickHandler);

}
