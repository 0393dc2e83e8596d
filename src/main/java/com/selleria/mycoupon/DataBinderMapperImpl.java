/*
 * Turns a view inflated from one of four layouts into its binding object, and maps layout tags
 * back to layout ids. A static table translates each R.layout id into a local case number from 1
 * to 4. getDataBinder looks the id up, then checks the root view's tag against the one string that
 * layout must carry before building the matching binding. Layouts outside the table yield null,
 * and collectDependencies names the base adapters mapper, so the data binding library can try that
 * mapper for them.
 */
package com.selleria.mycoupon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.AlbumDetailBindingImpl;
import app.binding.TeltetiaDetailBindingImpl;
import app.binding.TeltetiaDetailContentBindingImpl;
import app.binding.SettingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
      /**
       * Keys are R.layout ids and values are the local case numbers used in the switch below. No
       * value is 0, since SparseIntArray.get returns 0 for a missing key.
       */
      private static final SparseIntArray layoutIdMap;

      static {
            layoutIdMap = new SparseIntArray(4);
            layoutIdMap.put(R.layout.activity_teltetia_image_viewer, 1);
            layoutIdMap.put(R.layout.activity_teltetia_view, 2);
            layoutIdMap.put(R.layout.activity_setting, 3);
            layoutIdMap.put(R.layout.content_teltetia_view_v2, 4);
      }

      @Override
      public List collectDependencies() {
            ArrayList mappers = new ArrayList(1);
            mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            return mappers;
      }

      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // For example, R.layout.activity_setting yields 3. An id not in the table yields 0, so
            // the next check returns null and the view is left to other mappers.
            int localizedLayoutId = DataBinderMapperImpl.layoutIdMap.get(layoutId);
            if(localizedLayoutId <= 0) {
                  return null;
            }

            // The tag carries the layout name plus a _0 suffix. If a known layout's root view has
            // no tag, that is treated as an error rather than a miss.
            Object tag = view.getTag();
            if(tag == null) {
                  throw new RuntimeException("view must have a tag");
            }

            // Each case accepts only its own tag. A matching id with a different tag throws
            // IllegalArgumentException naming the tag received.
            switch(localizedLayoutId) {
                  case 1: {
                        if("layout/activity_teltetia_image_viewer_0".equals(tag)) {
                              return new AlbumDetailBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_teltetia_image_viewer is invalid. Received: " + tag);
                  }
                  case 2: {
                        if("layout/activity_teltetia_view_0".equals(tag)) {
                              return new TeltetiaDetailBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_teltetia_view is invalid. Received: " + tag);
                  }
                  case 3: {
                        if("layout/activity_setting_0".equals(tag)) {
                              return new SettingBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                  }
                  case 4: {
                        if("layout/content_teltetia_view_v2_0".equals(tag)) {
                              return new TeltetiaDetailContentBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for content_teltetia_view_v2 is invalid. Received: " + tag);
                  }
                  default: {
                        return null;
                  }
            }
      }

      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            // Returns null for no views, an unknown layout, or a first view that has a tag. Only a
            // known layout whose first view is untagged reaches the exception below, so no binding
            // is ever built from a view array.
            if(((views == null) || (views.length == 0)) || (DataBinderMapperImpl.layoutIdMap.get(layoutId) <= 0) || (views[0].getTag() != null)) {
                  return null;
            }

            throw new RuntimeException("view must have a tag");
      }

      @Override
      public int getLayoutId(String tag) {
            // The reverse of the tags checked in getDataBinder; 0 for any other tag.
            if(tag == null) {
                  return 0;
            }
            switch(tag) {
                  case "layout/activity_teltetia_image_viewer_0": return R.layout.activity_teltetia_image_viewer;
                  case "layout/activity_teltetia_view_0": return R.layout.activity_teltetia_view;
                  case "layout/activity_setting_0": return R.layout.activity_setting;
                  case "layout/content_teltetia_view_v2_0": return R.layout.content_teltetia_view_v2;
                  default: return 0;
            }
      }

      @Override
      public String convertBrIdToString(int localId) {
            // The variable names, indexed by their BR id.
            String[] names = {"_all", "activity", "viewModel", "vm"};
            // For example, id 2 gives viewModel, while 4 or any negative id gives null.
            return localId >= 0 && localId < names.length ? names[localId] : null;
      }
}
