/*
 * Exposes the time, money, name and avatar views of the chat_group_result_item layout and holds
 * one ChatGroupResultBean.UserRedBean as its bound variable. Instances come from the inflate
 * overloads, which inflate the layout, or from bind on a view already inflated from it. The
 * overloads without a component forward DataBindingUtil's default component. The concrete subclass
 * implements setUserRed and fills all four views from the bean.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrilix.common.bean.chat_group.ChatGroupResultBean;
import com.garrilix.feed.R;

public abstract class ChatGroupResultItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView moneyText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Holds the bean last given to setUserRed. The subclass reads it on each binding pass, so a new
   * bean shows only after a rebind.
   */
  @Bindable
  protected ChatGroupResultBean.UserRedBean userRed;

  /**
   * The subclass finds the views and passes them in; this class keeps references to them as public
   * fields.
   */
  protected ChatGroupResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView timeText, AppCompatTextView moneyText, AppCompatTextView nameText,
      ShapeableImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.moneyText = moneyText;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
  }

  /**
   * Implementations accept null. The views are then filled from null values.
   */
  public abstract void setUserRed(@Nullable ChatGroupResultBean.UserRedBean userRed);

  @NonNull
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root, if
    // given, is used only for layout parameters.
    return ViewDataBinding.<ChatGroupResultItemBinding>inflateInternal(inflater, R.layout.chat_group_result_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatGroupResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated row comes back detached.
    return ViewDataBinding.<ChatGroupResultItemBinding>inflateInternal(inflater, R.layout.chat_group_result_item, null, false, component);
  }

  public static ChatGroupResultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatGroupResultItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding for a view already inflated from chat_group_result_item, so the view must
    // come from that layout.
    return (ChatGroupResultItemBinding)ViewDataBinding.bind(component, view, R.layout.chat_group_result_item);
  }
}
