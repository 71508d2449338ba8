/*
 * Abstract binding for the chat money region layout, with its money text view as a non-null public
 * field that the concrete subclass passes in.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ChatGroupMoneyRegionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView moneyText;

  protected ChatGroupMoneyRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView moneyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moneyText = moneyText;
  }
}
