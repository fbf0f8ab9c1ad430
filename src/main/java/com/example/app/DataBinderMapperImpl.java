/*
 * Maps data binding layouts, tags and BR ids for this module and chains three library mappers; its
 * own tables are nearly empty, so lookups here fall back to defaults.
 */
package com.example.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds the layout ids that need a view tag; nothing is put in it here, so get returns 0 for any
   * id.
   */
  public static final SparseIntArray tagRequiredIds;
  static {
    SparseIntArray tempIds = new SparseIntArray(0);
    tagRequiredIds = tempIds;
  }

  public static class BrIds {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      // Id 0 is the only BR name, mapping to _all.
      brNames.put(0, "_all");
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A positive entry would demand a tag and throw when it is missing; with the table as filled
    // here, no tag is checked and null is returned.
    int tagValue = tagRequiredIds.get(layoutId);
    if (tagValue > 0) {
      Object tagObject = view.getTag();
      if (tagObject == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before any lookup; only the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagValue = tagRequiredIds.get(layoutId);
    if (tagValue > 0) {
      Object tagObject = views[0].getTag();
      if (tagObject == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // Null or unknown tags give 0, so with the empty map every tag maps to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIds.brNames.get(localId);
    return tmpVal;
  }
}
