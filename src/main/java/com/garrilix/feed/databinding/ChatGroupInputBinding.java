/*
 * Abstract binding for the chat input layout, with the send text view as a non-null public field
 * that the concrete subclass passes in through the constructor.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ChatGroupInputBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView sendView;

  protected ChatGroupInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView sendView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendView = sendView;
  }
}
