/*
 * Abstract binding for the withdraw-success dialog: one close ImageView and five TextViews, among
 * them actionButton, which is typed as a TextView rather than a Button. The subclass passes the
 * views in constructor order, and the constructor stores them after handing the root and field
 * count to ViewDataBinding.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWithdrawSuccessNewBinding extends ViewDataBinding {
  @NonNull public final ImageView closeIv;
  @NonNull public final TextView moneyTv;
  @NonNull public final TextView typeTv;
  @NonNull public final TextView descTv;
  @NonNull public final TextView bottomTextTv;
  @NonNull public final TextView actionButton;

  protected DialogWithdrawSuccessNewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, TextView moneyTv, TextView typeTv, TextView descTv, TextView bottomTextTv, TextView actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.moneyTv = moneyTv;
    this.typeTv = typeTv;
    this.descTv = descTv;
    this.bottomTextTv = bottomTextTv;
    this.actionButton = actionButton;
  }
}
