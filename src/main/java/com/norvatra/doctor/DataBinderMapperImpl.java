/*
 * Picks the binding object for an inflated view from its layout resource id. A static table turns
 * each of 49 layout ids into a code from 1 to 49. getDataBinder(View) looks the id up, requires a
 * tag on the view, and in the case for that code compares the tag with "layout/<layout name>_0",
 * building the matching binding class or throwing. Layout ids missing from the table give null.
 * collectDependencies lists two further mappers, and the View[] overload only checks the first
 * view's tag before returning null.
 */
package com.norvatra.doctor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityLoginBindingImpl;
import app.databinding.AccountSettingsBinding;

import com.norvatra.cardioanalyzer.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.NotificationPreferencesDetailBindingImpl;
import app.databinding.ItemNotificationHeaderBindingImpl;
import app.databinding.MeasNormalRangeInfoItemBindingImpl;
import app.databinding.CaseDiagnosisBindingImpl;
import app.databinding.TimeDateFilterBinding;
import app.databinding.NotificationScheduleBinding2;
import app.databinding.ScheduleSwitchBinding;
import app.databinding.CaseMachineDetailsBinding;
import app.databinding.CaseDetailsBinding;
import app.databinding.ItemDetailBindingImpl;
import app.databinding.FragmentRegionSelectionListBindingImpl;
import app.databinding.ItemNotificationTypeBindingImpl;
import app.databinding.ActivityCaseDetailBindingImpl;
import app.databinding.ItemNotificationTypeBindingImpl2;
import app.databinding.PopupMilaDorInfoBindingImpl;
import app.databinding.ItemUserInfoBindingImpl;
import app.databinding.ItemPairDataProjectorBindingImpl;
import app.databinding.FilterDoctorListBindingImpl;
import app.databinding.CaseItemBindingImpl;
import app.databinding.QtcInfoBannerBindingImpl;
import app.databinding.ItemMilaDorInfoBindingImpl;
import app.databinding.ReportItemBindingImpl;
import app.databinding.DateTimeFilterDialogBinding;
import app.databinding.PatientDetailItemBindingImpl;
import app.databinding.DoctorFilterItemBindingImpl;
import app.databinding.CaseSearchBinding;
import app.databinding.FilterSummaryItemBindingImpl;
import app.databinding.PatientVitalsItemBindingImpl;
import app.databinding.AppliedFilterItemBindingImpl;
import app.databinding.DoctorListHeaderBindingImpl;
import app.databinding.SearchSuggestionItemBindingImpl;
import app.databinding.FilterCheckboxItemBindingImpl;
import app.databinding.StatusItemBinding;
import app.databinding.SingleTextItemBinding;
import app.databinding.FilterOptionItemBindingImpl;
import app.databinding.RegionItemBindingImpl;
import app.databinding.SwitchItemBinding;
import app.databinding.SuggestionsItemBindingImpl;
import app.databinding.RightArrowItemBinding;
import app.databinding.CaseItemBinding;
import app.databinding.PelroTroBinding2;
import app.databinding.CaseDetailsBinding2;
import app.databinding.FragmentNotificationAndSoundBindingImpl;
import app.databinding.ItemNotificationFooterBindingImpl;
import app.databinding.StatusSpinnerBindingImpl;
import app.databinding.CriticalBannerBindingImpl;
import app.databinding.CaseListBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity of 49 fits the 49 entries put below. SparseIntArray.get returns 0 for a missing
   * key, so 0 means the layout is not handled here; that is why codes start at 1 and both lookups
   * test for a value above 0.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(49);
  static {
    // Each code must match a case in getDataBinder(View) whose tag string names the same layout. A
    // layout put here with a code that has no case would pass the tag check, fall out of the
    // switch and return null. Putting the same layout id twice keeps only the last code. A new
    // layout would take code 50, both here and as a new case.
    layoutIdToCode.put(R.layout.activity_case_detail, 1);
    layoutIdToCode.put(R.layout.activity_case_list, 2);
    layoutIdToCode.put(R.layout.activity_login, 3);
    layoutIdToCode.put(R.layout.applied_filter_item, 4);
    layoutIdToCode.put(R.layout.case_list_item, 5);
    layoutIdToCode.put(R.layout.critical_banner, 6);
    layoutIdToCode.put(R.layout.date_time_filter_item, 7);
    layoutIdToCode.put(R.layout.date_time_projector_view, 8);
    layoutIdToCode.put(R.layout.doctor_list_fragment, 9);
    layoutIdToCode.put(R.layout.filter_activity, 10);
    layoutIdToCode.put(R.layout.filter_category_item, 11);
    layoutIdToCode.put(R.layout.filter_option_item_with_checkbox, 12);
    layoutIdToCode.put(R.layout.filter_option_item_with_radio_button, 13);
    layoutIdToCode.put(R.layout.fragment_language_and_region, 14);
    layoutIdToCode.put(R.layout.fragment_notification_and_sound, 15);
    layoutIdToCode.put(R.layout.fragment_notification_preferences_detail, 16);
    layoutIdToCode.put(R.layout.fragment_notification_schedule, 17);
    layoutIdToCode.put(R.layout.fragment_region_selection_list, 18);
    layoutIdToCode.put(R.layout.item_account, 19);
    layoutIdToCode.put(R.layout.item_diagnosis_info, 20);
    layoutIdToCode.put(R.layout.item_doctor_list, 21);
    layoutIdToCode.put(R.layout.item_doctor_list_filter, 22);
    layoutIdToCode.put(R.layout.item_doctor_list_header, 23);
    layoutIdToCode.put(R.layout.item_language_and_region_footer, 24);
    layoutIdToCode.put(R.layout.item_language_and_region_type_1, 25);
    layoutIdToCode.put(R.layout.item_menu, 26);
    layoutIdToCode.put(R.layout.item_notification_footer, 27);
    layoutIdToCode.put(R.layout.item_notification_header, 28);
    layoutIdToCode.put(R.layout.item_notification_type_1, 29);
    layoutIdToCode.put(R.layout.item_notification_type_2, 30);
    layoutIdToCode.put(R.layout.item_notification_type_3, 31);
    layoutIdToCode.put(R.layout.item_pair_data_projector, 32);
    layoutIdToCode.put(R.layout.item_park_draft_info, 33);
    layoutIdToCode.put(R.layout.item_patient_detail_list, 34);
    layoutIdToCode.put(R.layout.item_patient_meta_info, 35);
    layoutIdToCode.put(R.layout.item_patient_vitals, 36);
    layoutIdToCode.put(R.layout.item_region, 37);
    layoutIdToCode.put(R.layout.item_suggestions, 38);
    layoutIdToCode.put(R.layout.layout_slider_menu, 39);
    layoutIdToCode.put(R.layout.meas_normal_range_info_item, 40);
    layoutIdToCode.put(R.layout.measurement_suggestion_tab_layout, 41);
    layoutIdToCode.put(R.layout.measurement_suggestion_tab_view, 42);
    layoutIdToCode.put(R.layout.popup_park_draft_info, 43);
    layoutIdToCode.put(R.layout.qtc_info_banner_layout, 44);
    layoutIdToCode.put(R.layout.search_activity, 45);
    layoutIdToCode.put(R.layout.search_result_suggestion_item, 46);
    layoutIdToCode.put(R.layout.view_case_details, 47);
    layoutIdToCode.put(R.layout.view_case_status, 48);
    layoutIdToCode.put(R.layout.view_diagnosis_info, 49);
  }

  /**
   * Returns a new list on each call, holding the data binding library's base adapters mapper and
   * the mapper in the com.norvatra.trimobviewer package; this class itself resolves only the
   * layouts in layoutIdToCode.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norvatra.trimobviewer.DataBinderMapperImpl());
    return result;
  }

  /**
   * For a layout in the table, the result is either a new binding or an exception, never null;
   * null comes back only when the layout id is absent from the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_login maps to 3 and reaches case 3, while a layout id that is not
    // in the table maps to the default 0 and goes straight to the final return.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so an untagged view of an unknown layout
      // still returns null rather than throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises RuntimeException, while a tag that is present but does not match
        // raises IllegalArgumentException inside a case, so the two failures can be told apart.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: the layout name wrapped as "layout/<name>_0". Any other
      // tag, including one that is not a String (equals is called on the literal), throws an
      // exception naming the layout and the received tag. Binding class names do not follow layout
      // names, so find a layout's class through its case, not by its name.
      switch(localizedLayoutId) {
        case  1: {
          // activity_case_detail builds CaseDetailsBinding, view_case_details in case 47 builds
          // CaseDetailsBinding2, and ActivityCaseDetailBindingImpl belongs to
          // measurement_suggestion_tab_view in case 42.
          if ("layout/activity_case_detail_0".equals(tag)) {
            return new CaseDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_case_detail is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_case_list_0".equals(tag)) {
            return new CaseListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_case_list is invalid. Received: " + tag);
        }
        case  3: {
          // Example: a view inflated from activity_login carries the tag "layout/activity_login_0"
          // and gets an ActivityLoginBindingImpl; with a tag of "layout/activity_login_1" it
          // throws.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/applied_filter_item_0".equals(tag)) {
            return new AppliedFilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for applied_filter_item is invalid. Received: " + tag);
        }
        case  5: {
          // case_list_item builds CaseItemBinding, which is a separate class from
          // CaseItemBindingImpl, the binding for item_diagnosis_info in case 20.
          if ("layout/case_list_item_0".equals(tag)) {
            return new CaseItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for case_list_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/critical_banner_0".equals(tag)) {
            return new CriticalBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for critical_banner is invalid. Received: " + tag);
        }
        case  7: {
          // date_time_filter_item builds TimeDateFilterBinding, while filter_activity in case 10
          // builds DateTimeFilterDialogBinding.
          if ("layout/date_time_filter_item_0".equals(tag)) {
            return new TimeDateFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for date_time_filter_item is invalid. Received: " + tag);
        }
        case  8: {
          // date_time_projector_view is bound through ItemDetailBindingImpl.
          if ("layout/date_time_projector_view_0".equals(tag)) {
            return new ItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for date_time_projector_view is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/doctor_list_fragment_0".equals(tag)) {
            return new FilterDoctorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doctor_list_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/filter_activity_0".equals(tag)) {
            return new DateTimeFilterDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_activity is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/filter_category_item_0".equals(tag)) {
            return new FilterSummaryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_category_item is invalid. Received: " + tag);
        }
        case  12: {
          // The checkbox and radio-button option layouts have distinct classes:
          // FilterCheckboxItemBindingImpl here, and FilterOptionItemBindingImpl in case 13.
          if ("layout/filter_option_item_with_checkbox_0".equals(tag)) {
            return new FilterCheckboxItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_option_item_with_checkbox is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/filter_option_item_with_radio_button_0".equals(tag)) {
            return new FilterOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_option_item_with_radio_button is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_language_and_region_0".equals(tag)) {
            return new PelroTroBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_and_region is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_notification_and_sound_0".equals(tag)) {
            return new FragmentNotificationAndSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_and_sound is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_notification_preferences_detail_0".equals(tag)) {
            return new NotificationPreferencesDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_preferences_detail is invalid. Received: " + tag);
        }
        case  17: {
          // fragment_notification_schedule builds NotificationScheduleBinding2, and the
          // preferences detail fragment in case 16 builds
          // NotificationPreferencesDetailBindingImpl.
          if ("layout/fragment_notification_schedule_0".equals(tag)) {
            return new NotificationScheduleBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_schedule is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_region_selection_list_0".equals(tag)) {
            return new FragmentRegionSelectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_region_selection_list is invalid. Received: " + tag);
        }
        case  19: {
          // item_account builds ItemUserInfoBindingImpl.
          if ("layout/item_account_0".equals(tag)) {
            return new ItemUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_diagnosis_info_0".equals(tag)) {
            return new CaseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diagnosis_info is invalid. Received: " + tag);
        }
        case  21: {
          // item_doctor_list builds ReportItemBindingImpl; its filter and header layouts in cases
          // 22 and 23 use DoctorFilterItemBindingImpl and DoctorListHeaderBindingImpl.
          if ("layout/item_doctor_list_0".equals(tag)) {
            return new ReportItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doctor_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_doctor_list_filter_0".equals(tag)) {
            return new DoctorFilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doctor_list_filter is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_doctor_list_header_0".equals(tag)) {
            return new DoctorListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doctor_list_header is invalid. Received: " + tag);
        }
        // The language-and-region footer and type_1 rows use SingleTextItemBinding and
        // SwitchItemBinding. fragment_language_and_region itself (case 14) uses
        // PelroTroBinding2.
        case  24: {
          if ("layout/item_language_and_region_footer_0".equals(tag)) {
            return new SingleTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language_and_region_footer is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_language_and_region_type_1_0".equals(tag)) {
            return new SwitchItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language_and_region_type_1 is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_menu_0".equals(tag)) {
            // item_menu builds RightArrowItemBinding.
            return new RightArrowItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/item_notification_footer_0".equals(tag)) {
            return new ItemNotificationFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_footer is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/item_notification_header_0".equals(tag)) {
            return new ItemNotificationHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_header is invalid. Received: " + tag);
        }
        case  29: {
          // The three item_notification_type layouts map to three distinct classes: type_1 to
          // ScheduleSwitchBinding, type_2 to ItemNotificationTypeBindingImpl and type_3 to
          // ItemNotificationTypeBindingImpl2.
          if ("layout/item_notification_type_1_0".equals(tag)) {
            return new ScheduleSwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_type_1 is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/item_notification_type_2_0".equals(tag)) {
            return new ItemNotificationTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_type_2 is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/item_notification_type_3_0".equals(tag)) {
            return new ItemNotificationTypeBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_type_3 is invalid. Received: " + tag);
        }
        case  32: {
          // item_pair_data_projector builds ItemPairDataProjectorBindingImpl, a different class
          // from the ItemDetailBindingImpl used by date_time_projector_view in case 8.
          if ("layout/item_pair_data_projector_0".equals(tag)) {
            return new ItemPairDataProjectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pair_data_projector is invalid. Received: " + tag);
        }
        case  33: {
          // item_park_draft_info builds ItemMilaDorInfoBindingImpl, and popup_park_draft_info in
          // case 43 builds PopupMilaDorInfoBindingImpl.
          if ("layout/item_park_draft_info_0".equals(tag)) {
            return new ItemMilaDorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_park_draft_info is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/item_patient_detail_list_0".equals(tag)) {
            return new PatientDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_patient_detail_list is invalid. Received: " + tag);
        }
        case  35: {
          // item_patient_meta_info builds PatientVitalsItemBindingImpl, while item_patient_vitals
          // in the next case builds StatusItemBinding; check the case before editing either class.
          if ("layout/item_patient_meta_info_0".equals(tag)) {
            return new PatientVitalsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_patient_meta_info is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/item_patient_vitals_0".equals(tag)) {
            return new StatusItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_patient_vitals is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/item_region_0".equals(tag)) {
            return new RegionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_region is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/item_suggestions_0".equals(tag)) {
            return new SuggestionsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_suggestions is invalid. Received: " + tag);
        }
        case  39: {
          // layout_slider_menu builds AccountSettingsBinding.
          if ("layout/layout_slider_menu_0".equals(tag)) {
            return new AccountSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_slider_menu is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/meas_normal_range_info_item_0".equals(tag)) {
            return new MeasNormalRangeInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for meas_normal_range_info_item is invalid. Received: " + tag);
        }
        case  41: {
          // measurement_suggestion_tab_layout builds CaseMachineDetailsBinding, and
          // measurement_suggestion_tab_view in case 42 builds ActivityCaseDetailBindingImpl.
          if ("layout/measurement_suggestion_tab_layout_0".equals(tag)) {
            return new CaseMachineDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measurement_suggestion_tab_layout is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/measurement_suggestion_tab_view_0".equals(tag)) {
            return new ActivityCaseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for measurement_suggestion_tab_view is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/popup_park_draft_info_0".equals(tag)) {
            return new PopupMilaDorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_park_draft_info is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/qtc_info_banner_layout_0".equals(tag)) {
            return new QtcInfoBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qtc_info_banner_layout is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/search_activity_0".equals(tag)) {
            // search_activity builds CaseSearchBinding, and its suggestion item in case 46 builds
            // SearchSuggestionItemBindingImpl.
            return new CaseSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/search_result_suggestion_item_0".equals(tag)) {
            return new SearchSuggestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_suggestion_item is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/view_case_details_0".equals(tag)) {
            return new CaseDetailsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_case_details is invalid. Received: " + tag);
        }
        case  48: {
          // view_case_status builds StatusSpinnerBindingImpl.
          if ("layout/view_case_status_0".equals(tag)) {
            return new StatusSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_case_status is invalid. Received: " + tag);
        }
        case  49: {
          // Code 49 is the highest in the table; it builds CaseDiagnosisBindingImpl for
          // view_diagnosis_info.
          if ("layout/view_diagnosis_info_0".equals(tag)) {
            return new CaseDiagnosisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_diagnosis_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every case from 1 to 49 returns or throws and
    // the table holds no other codes.
    return null;
  }

  /**
   * Overload for a binding built from several root views. No path builds a binding: each one
   * returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, which guarantees views[0]
    // exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for layouts in the table; the remaining views
    // are not examined.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known ones whose first view has a tag, so in both
    // cases the caller gets null.
    return null;
  }
}
