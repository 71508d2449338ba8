/*
 * Both factories pass the layout id and the default component into ViewDataBinding, which goes
 * through the app's DataBinderMapper to create the Impl for layer_guide_finger.
 */
package com.garrilix.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common_ui.R;

/** Binding for R.layout.layer_guide_finger: a tapping-finger hint with no views of its own to bind. */
public abstract class LayerGuideFingerBinding extends ViewDataBinding {

  protected LayerGuideFingerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayerGuideFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayerGuideFingerBinding>inflateInternal(inflater, R.layout.layer_guide_finger, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayerGuideFingerBinding bind(@NonNull View view) {
    // Works only on a view inflated from layer_guide_finger, whose root carries the layout tag the
    // mapper reads; the result is cast to this type.
    return (LayerGuideFingerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layer_guide_finger);
  }
}
