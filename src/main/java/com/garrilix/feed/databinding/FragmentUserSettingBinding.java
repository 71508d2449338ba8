/*
 * Gives typed access to the views of the user-setting layout and creates or attaches its binding:
 * each inflate overload ends in inflateInternal with R.layout.fragment_user_setting, and each bind
 * overload attaches to a view already inflated from that layout. A concrete subclass supplies the
 * view references through the protected constructor and implements the setters for the view model
 * and the click proxy.
 */
package com.garrilix.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.feed.R;
import com.garrilix.feed.ui.fragment.UserSettingFragment;
import com.garrilix.feed.viewmodel.UserSettingViewModel;

public abstract class FragmentUserSettingBinding extends ViewDataBinding {

  /**
   * Binding of the included title bar layout rather than a plain view, so its own variables and
   * rebinds are handled through that binding.
   */
  @NonNull
  public final TitleBarWhiteBinding titleBar;


  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final AppCompatTextView icpText;

  /**
   * Click target that the implementation reads at tap time; while it is null, taps on the setting
   * text are ignored.
   */
  @Bindable
  protected UserSettingFragment.ProxyClick proxyClick;

  protected FragmentUserSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarWhiteBinding titleBar, RecyclerView recyclerView, TextView settingText,
      AppCompatTextView icpText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.settingText = settingText;
    this.icpText = icpText;

  }

  public abstract void  setViewModel(@Nullable UserSettingViewModel viewModel);

  public abstract void setProxyClick(@Nullable UserSettingFragment.ProxyClick proxyClick);

  @NonNull
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container layout parameters apply and
    // the caller adds the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserSettingBinding>inflateInternal(inflater, R.layout.fragment_user_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserSettingBinding>inflateInternal(inflater, R.layout.fragment_user_setting, null, false, component);
  }

  public static FragmentUserSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_user_setting layout; the result is cast to this
    // type.
    return (FragmentUserSettingBinding)bind(component, view, R.layout.fragment_user_setting);
  }
}
