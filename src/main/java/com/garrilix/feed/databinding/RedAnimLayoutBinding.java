/*
 * Abstract data-binding base for a layout that exposes no views or variables and only passes its
 * arguments up to ViewDataBinding.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RedAnimLayoutBinding extends ViewDataBinding {

  protected RedAnimLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
