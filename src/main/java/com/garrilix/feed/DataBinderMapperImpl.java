/*
 * Each call parses the root tag by string slicing and keeps no state. It uses reflection to find
 * the Impl class across several packages and to read R.layout and BR fields. androidx's
 * base-adapters mapper is added as its dependency.
 */
package com.garrilix.feed;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app mapper that the data-binding compiler generates: a layout root tagged
 * "layout/<name>_0" is bound by the <Name>BindingImpl of the package whose layouts it belongs to.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Searched in this order; the first package that has a matching Impl class wins.
   */
  private static final String[] PACKAGES = {"com.garrilix.feed", "com.common.withdraw",
      "com.garrilix.common_ui", "com.example.library_mvvm"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
      throw new RuntimeException("view must have a tag");
    }
    // Keeps the text between "layout/" and the last underscore: "layout/item_chat_row_0" gives
    // "item_chat_row", which the loop turns into "ItemChatRow".
    String name = ((String) tag).substring(7, ((String) tag).lastIndexOf('_'));
    StringBuilder camel = new StringBuilder();
    for (String part : name.split("_")) {
      // An empty part, as from two underscores in a row, makes charAt(0) throw.
      camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
    }
    for (String pkg : PACKAGES) {
      try {
        Class<?> impl = Class.forName(pkg + ".databinding." + camel + "BindingImpl");
        return (ViewDataBinding) impl.getConstructor(DataBindingComponent.class, View.class)
            .newInstance(component, view);
      } catch (ClassNotFoundException e) {
        // not this package's layout
      } catch (ReflectiveOperationException e) {
        // Unwraps the reflective wrapper so the Impl constructor's own error surfaces.
        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
      }
    }
    // Reached when no package has the Impl class.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts bound from several root views get no binding here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null || !tag.startsWith("layout/")) {
      return 0;
    }
    try {
      // Looks up the R.layout field named by the tag; a tag with no such field gives 0.
      Field field = R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_')));
      return field.getInt(null);
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Scans every public BR field for the matching value; null when none matches.
    for (Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        return null;
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
