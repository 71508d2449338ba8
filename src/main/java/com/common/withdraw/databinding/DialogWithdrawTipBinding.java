/*
 * Abstract binding for the withdraw tip dialog that exposes a close ImageView and three TextViews
 * as final fields. The concrete subclass looks them up by id and passes them to the constructor,
 * which forwards the root and local field count to ViewDataBinding first.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWithdrawTipBinding extends ViewDataBinding {
  @NonNull public final ImageView closeIv;
  @NonNull public final TextView topTextTv;
  @NonNull public final TextView descTv;
  @NonNull public final TextView ensureTv;

  protected DialogWithdrawTipBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, TextView topTextTv, TextView descTv, TextView ensureTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.topTextTv = topTextTv;
    this.descTv = descTv;
    this.ensureTv = ensureTv;
  }
}
