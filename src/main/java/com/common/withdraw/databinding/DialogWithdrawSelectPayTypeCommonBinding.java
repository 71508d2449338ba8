/*
 * Abstract binding for the pay-type selection dialog: a close ImageView, two LinearLayout and
 * ImageView pairs named wx and zfb, and a withdraw TextView. The subclass supplies all six views
 * in constructor order, and the final fields are set once.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWithdrawSelectPayTypeCommonBinding extends ViewDataBinding {
  @NonNull public final ImageView closeIv;
  @NonNull public final LinearLayout wxSelectLayout;
  @NonNull public final ImageView wxSelectIv;
  @NonNull public final LinearLayout zfbSelectLayout;
  @NonNull public final ImageView zfbIv;
  @NonNull public final TextView withdrawTv;

  /**
   * The argument order must match the cast order in the subclass, since the two LinearLayouts or
   * the three ImageViews could be swapped without any type error.
   */
  protected DialogWithdrawSelectPayTypeCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, LinearLayout wxSelectLayout, ImageView wxSelectIv, LinearLayout zfbSelectLayout, ImageView zfbIv, TextView withdrawTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.wxSelectLayout = wxSelectLayout;
    this.wxSelectIv = wxSelectIv;
    this.zfbSelectLayout = zfbSelectLayout;
    this.zfbIv = zfbIv;
    this.withdrawTv = withdrawTv;
  }
}
