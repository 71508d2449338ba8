/*
 * Exposes the message text and avatar views of the chat_group_right_text_view layout and holds one
 * MessageRightTextBean as its bound variable. Instances come from the inflate overloads, which
 * inflate the layout, or from bind on a view already inflated from it. Each overload without a
 * component forwards DataBindingUtil's default component. The concrete subclass implements
 * setMessageRight and fills the views from the bean.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.bean.MessageRightTextBean;

public abstract class ChatGroupRightTextViewBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView messageText;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Holds the bean last given to setMessageRight. It is read on each binding pass, so a new bean
   * appears only after a rebind.
   */
  @Bindable
  protected MessageRightTextBean messageRight;

  /**
   * The subclass finds both views and passes them in; this class keeps them as public fields.
   */
  protected ChatGroupRightTextViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeTextView messageText, ShapeableImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.avatarImage = avatarImage;
  }

  /**
   * Implementations accept null, which clears the message text and loads the avatar from a null
   * path.
   */
  public abstract void setMessageRight(@Nullable MessageRightTextBean messageRight);

  @NonNull
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root, if
    // given, only supplies layout parameters.
    return ViewDataBinding.<ChatGroupRightTextViewBinding>inflateInternal(inflater, R.layout.chat_group_right_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupRightTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view comes back unattached.
    return ViewDataBinding.<ChatGroupRightTextViewBinding>inflateInternal(inflater, R.layout.chat_group_right_text_view, null, false, component);
  }

  public static ChatGroupRightTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupRightTextViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding for an existing view, so the view must have been inflated from
    // chat_group_right_text_view.
    return (ChatGroupRightTextViewBinding)ViewDataBinding.bind(component, view, R.layout.chat_group_right_text_view);
  }
}
