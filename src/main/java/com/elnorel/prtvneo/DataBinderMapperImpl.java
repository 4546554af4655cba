/*
 * Maps inflated layouts to their binding classes. getDataBinder turns an R.layout id into a local
 * id of 1 or 2 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected
 * "layout/..._0" string and then builds the matching binding. getLayoutId works the other way,
 * from tag to resource id, through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup.
 * All three tables are filled in static initializers.
 */
package com.elnorel.prtvneo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnorel.prtvneo.databinding.ActivityChannelListBindingImpl;
import com.elnorel.prtvneo.databinding.ActivityMainScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYCHANNELLIST = 1;

  private static final int LAYOUT_ACTIVITYMAINSCREEN = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnorel.prtvneo.R.layout.activity_channel_list, LAYOUT_ACTIVITYCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elnorel.prtvneo.R.layout.activity_main_screen, LAYOUT_ACTIVITYMAINSCREEN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag fails with RuntimeException and a mismatched tag with IllegalArgumentException;
      // for example, a view tagged "layout/activity_main_screen_0" that arrives with the channel
      // list layout id is rejected.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANNELLIST: {
          if ("layout/activity_channel_list_0".equals(tag)) {
            return new ActivityChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_channel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINSCREEN: {
          if ("layout/activity_main_screen_0".equals(tag)) {
            return new ActivityMainScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_screen is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids missing from the table give null instead of throwing.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays and unknown layout ids return null before any view is read; for a known
    // id, an untagged first view still throws.
    if(views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id except 0, which maps to "_all".
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverses the tag check: "layout/activity_channel_list_0" gives
    // R.layout.activity_channel_list, while a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    if (layoutId == null) {
      return 0;
    }
    return layoutId;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag strings compared in getDataBinder, or the two methods disagree about
     * a view's layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_channel_list_0", com.elnorel.prtvneo.R.layout.activity_channel_list);
      sKeys.put("layout/activity_main_screen_0", com.elnorel.prtvneo.R.layout.activity_main_screen);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
