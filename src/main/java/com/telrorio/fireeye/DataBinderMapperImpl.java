/*
 * Maps layout resource ids and root view tags to binding classes for three layouts. getDataBinder
 * first turns a resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the view's tag against the tag expected for that layout before building the matching
 * binding Impl. getLayoutId runs the reverse lookup from tag string to resource id, and
 * convertBrIdToString turns variable ids into names. The tables are static and filled once in
 * static initializers, so lookups share them without further setup.
 */
package com.telrorio.fireeye;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrorio.fireeye.databinding.ActivityMessageFirstLevelBindingImpl;
import com.telrorio.fireeye.databinding.ActivityMessageTwoLevelBindingImpl;
import com.telrorio.fireeye.databinding.FragmentTeamMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMESSAGEFIRSTLEVEL = 1;

  private static final int LAYOUT_ACTIVITYMESSAGETWOLEVEL = 2;

  private static final int LAYOUT_FRAGMENTTEAMMAIN = 3;

  /**
   * Maps resource id to local number. An id missing from the table reads back as 0, which the
   * methods below treat as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telrorio.fireeye.R.layout.activity_message_first_level, LAYOUT_ACTIVITYMESSAGEFIRSTLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telrorio.fireeye.R.layout.activity_message_two_level, LAYOUT_ACTIVITYMESSAGETWOLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telrorio.fireeye.R.layout.fragment_team_main, LAYOUT_FRAGMENTTEAMMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is not one of these three, so the method falls through and
    // returns null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Root views are matched by tag. A view without one cannot be identified, so this throws
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMESSAGEFIRSTLEVEL: {
          // Only the exact tag ending in _0 is accepted; any other tag on a known layout throws,
          // e.g. "layout/activity_message_first_level_1" here.
          if ("layout/activity_message_first_level_0".equals(tag)) {
            return new ActivityMessageFirstLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_first_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGETWOLEVEL: {
          if ("layout/activity_message_two_level_0".equals(tag)) {
            return new ActivityMessageTwoLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_two_level is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMMAIN: {
          if ("layout/fragment_team_main_0".equals(tag)) {
            return new FragmentTeamMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For these layouts no binding is built from several roots. The method only requires that the
    // first view carries a tag, then returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    // Unknown tags give 0, the same value used for no layout. For example,
    // "layout/fragment_team_main_0" yields R.layout.fragment_team_main, while "foo" yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered and gives "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base adapters mapper so that its bindings are consulted alongside the ones in
    // this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, this table is built only when first touched, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_message_first_level_0", com.telrorio.fireeye.R.layout.activity_message_first_level);
      sKeys.put("layout/activity_message_two_level_0", com.telrorio.fireeye.R.layout.activity_message_two_level);
      sKeys.put("layout/fragment_team_main_0", com.telrorio.fireeye.R.layout.fragment_team_main);
    }
  }
}
