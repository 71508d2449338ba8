/*
 * Abstract binding for the nine-lottery dialog layout, with the close image, the draw text and the
 * grid as public fields. The static inflate and bind methods create or attach a binding for
 * R.layout.dialog_nine_lottery through the default binding component.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;

public abstract class DialogNineLotteryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView drawTv;

  @NonNull
  public final GridLayout gridLay;

  protected DialogNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, TextView drawTv, GridLayout gridLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.drawTv = drawTv;
    this.gridLay = gridLay;
  }

  @NonNull
  public static DialogNineLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding of its root view.
    return ViewDataBinding.<DialogNineLotteryBinding>inflateInternal(inflater, R.layout.dialog_nine_lottery, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogNineLotteryBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from dialog_nine_lottery.
    return (DialogNineLotteryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_nine_lottery);
  }
}
