/*
 * Abstract binding for the nine-lottery result dialog layout, with the closeIv, ensureTv and
 * ttAdContainer views as public fields. The static inflate and bind methods produce the binding
 * for R.layout.dialog_nine_lottery_result through the default binding component.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;

public abstract class DialogNineLotteryResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView ensureTv;

  @NonNull
  public final FrameLayout ttAdContainer;

  protected DialogNineLotteryResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, TextView ensureTv, FrameLayout ttAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.ensureTv = ensureTv;
    this.ttAdContainer = ttAdContainer;
  }

  @NonNull
  public static DialogNineLotteryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the result layout under root, attaching it only when attachToRoot is true, and
    // returns the binding.
    return ViewDataBinding.<DialogNineLotteryResultBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogNineLotteryResultBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from the result layout.
    return (DialogNineLotteryResultBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_nine_lottery_result);
  }
}
