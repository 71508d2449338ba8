/*
 * Abstract binding for a dialog with two ImageViews and three TextViews, exposed as final fields
 * in the order the subclass passes them. The constructor only forwards the root and local field
 * count to ViewDataBinding and stores the views, so it relies on the subclass having cast each
 * slot to the right widget type.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWithdrawBindPayBinding extends ViewDataBinding {
  @NonNull public final ImageView closeIv;
  @NonNull public final ImageView payTypeIv;
  @NonNull public final TextView payTypeTv;
  @NonNull public final TextView bindDescTv;
  @NonNull public final TextView bindTv;

  protected DialogWithdrawBindPayBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, ImageView payTypeIv, TextView payTypeTv, TextView bindDescTv, TextView bindTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.payTypeIv = payTypeIv;
    this.payTypeTv = payTypeTv;
    this.bindDescTv = bindDescTv;
    this.bindTv = bindTv;
  }
}
