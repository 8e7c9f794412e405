/*
 * Maps a layout resource id to the data-binding object for a view inflated from that layout. A
 * static SparseIntArray turns each of fourteen layout ids into a dense index from 1 to 14. The
 * single-view getDataBinder switches on that index and checks the root view's tag to choose the
 * binding class, throwing when the tag is missing or names another layout. Ids not in the table
 * yield null. collectDependencies lists the base-adapters mapper as this mapper's one dependency.
 */
package com.norvatra.trimobviewer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import app.binding.ScrollGraphBindingImpl;
import app.binding.DisplaySettingsBinding;
import app.binding.MeasurementPanelBinding;
import app.binding.GraphItemBinding;
import app.binding.LabelPairBindingImpl;
import app.binding.LabelPairBindingAltImpl;
import app.binding.ItemPanelBindingImpl;
import app.binding.HeaderTextBinding;
import app.binding.FooterTextBinding;
import app.binding.DetailPanelBinding;
import app.binding.GraphPanelBinding;
import app.binding.ChartBinding;
import app.binding.ScrollChartBinding;
import app.binding.SettingsBindingImpl;
import app.binding.EcgGraphBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 14 matches the fourteen entries below. SparseIntArray.get returns 0 for an unknown
   * key, so indices start at 1 and 0 means the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    // The index values only serve as switch keys in getDataBinder, so adding a layout needs an
    // entry here and a matching case there.
    layoutIds.put(R.layout.fragment_median_detail, 1);
    layoutIds.put(R.layout.fragment_single_lead_detail, 2);
    layoutIds.put(R.layout.fragment_twelve_lead_view, 3);
    layoutIds.put(R.layout.graph_view, 4);
    layoutIds.put(R.layout.item_global_info, 5);
    layoutIds.put(R.layout.item_lead_name, 6);
    layoutIds.put(R.layout.item_median_annotation, 7);
    layoutIds.put(R.layout.item_median_measurement, 8);
    layoutIds.put(R.layout.item_single_lead, 9);
    layoutIds.put(R.layout.median_graph_view, 10);
    layoutIds.put(R.layout.r_axis_view, 11);
    layoutIds.put(R.layout.single_lead_detail_view, 12);
    layoutIds.put(R.layout.single_lead_view, 13);
    layoutIds.put(R.layout.st_graph_view, 14);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // There is exactly one dependency, so the list is sized to 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.graph_view gives 4 and reaches case 4, while an unlisted id gives 0
    // and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a tracked layout, a null tag throws instead of returning null, so an untagged root
      // view fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/fragment_median_detail_0".equals(tag)) {
            return new DisplaySettingsBinding(bindingComponent, view);
          }
          // This is reached by a tagged view whose tag does not match this layout, and the message
          // includes that tag.
          throw new IllegalArgumentException("The tag for fragment_median_detail is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_single_lead_detail_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_lead_detail is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_twelve_lead_view_0".equals(tag)) {
            return new MeasurementPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_twelve_lead_view is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/graph_view_0".equals(tag)) {
            return new GraphItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for graph_view is invalid. Received: " + tag);
        }
        case  5: {
          // item_global_info is matched against two tags that differ only in resource folder: the
          // layout-v26 tag gets LabelPairBindingAltImpl and the default layout tag gets
          // LabelPairBindingImpl.
          if("layout-v26/item_global_info_0".equals(tag)) {
            return new LabelPairBindingAltImpl(bindingComponent, view);
          }
          if("layout/item_global_info_0".equals(tag)) {
            return new LabelPairBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_global_info is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/item_lead_name_0".equals(tag)) {
            return new ItemPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_lead_name is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/item_median_annotation_0".equals(tag)) {
            return new HeaderTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_median_annotation is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/item_median_measurement_0".equals(tag)) {
            return new FooterTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_median_measurement is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/item_single_lead_0".equals(tag)) {
            return new DetailPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_single_lead is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/median_graph_view_0".equals(tag)) {
            return new GraphPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for median_graph_view is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/r_axis_view_0".equals(tag)) {
            return new ChartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for r_axis_view is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/single_lead_detail_view_0".equals(tag)) {
            return new ScrollChartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_lead_detail_view is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/single_lead_view_0".equals(tag)) {
            return new ScrollGraphBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_lead_view is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/st_graph_view_0".equals(tag)) {
            return new EcgGraphBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for st_graph_view is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is not a key in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws, and every
      // other path returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
