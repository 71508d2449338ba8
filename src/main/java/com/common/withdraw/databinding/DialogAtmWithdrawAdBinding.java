/*
 * Abstract binding that exposes three TextViews of one dialog layout as final fields; the concrete
 * subclass finds them by id and hands them to the constructor, which first passes the root and
 * local field count up to ViewDataBinding.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAtmWithdrawAdBinding extends ViewDataBinding {
  @NonNull public final TextView moneyTv;
  @NonNull public final TextView typeTv;
  @NonNull public final TextView watchTv;

  protected DialogAtmWithdrawAdBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView moneyTv, TextView typeTv, TextView watchTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moneyTv = moneyTv;
    this.typeTv = typeTv;
    this.watchTv = watchTv;
  }
}
