/*
 * Lists time zones from the activity-scoped language and region view model and lets the user
 * narrow the list and pick one. onCreateView inflates the layout, attaches the adapter with the
 * full list, then adds a text watcher that refilters the list on every edit by city or country.
 * Picking a row writes the time zone into the view model's shared LiveData and pops this screen.
 * The language and region screen then receives the choice through its observer on that LiveData.
 */
package com.norvatra.doctor.ui.languageAndRegion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.doctor.bean.LocalTimeZoneListData;

import kotlin.Lazy;

import app.databinding.FragmentRegionSelectionListBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pelrotro.LanguageAndRegionViewModel;
import pelrotro.TimeZoneAdapter;
import pelrotro.TimeZoneSelectionListener;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.text.StringsKt;

public final class RegionSelectionListFragment extends Fragment implements TimeZoneSelectionListener {
    /**
     * Lets the anonymous TextWatcher reach the private filter. It is called after each edit with
     * the field's whole current text.
     */
    public static final void onSearchTextChanged(RegionSelectionListFragment regionSelectionListFragment, String str) {
        regionSelectionListFragment.filterTimeZones(str);
    }

    // Shared with the activity, so the selection reaches the language and region screen.
    private final Lazy viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(LanguageAndRegionViewModel.class),
            new RegionSelectionListFragment$ViewModelStoreSupplier(this),
            new RegionSelectionListFragment$ViewModelFactorySupplier(this),
            new RegionSelectionListFragment$CreationExtrasSupplier(null, this));

    /**
     * The adapter calls onTimeZoneSelected on this fragment when a row is chosen.
     */
    private final TimeZoneAdapter adapter = new TimeZoneAdapter(this);

    private FragmentRegionSelectionListBinding binding;

    private final LanguageAndRegionViewModel getViewModel() {
        return (LanguageAndRegionViewModel) this.viewModelLazy.getValue();
    }

    // Blank search text shows the full list; otherwise city or country must contain it, ignoring case.
    private final void filterTimeZones(String searchText) {
        List<LocalTimeZoneListData> timeZoneList;
        // Only the trimmed copy decides between a blank query and a real one; the untrimmed text
        // is what gets matched. For example, "  " shows the whole list, but " par" with a leading
        // space does not match the city "Paris".
        boolean hasQuery = StringsKt.trim(searchText).toString().length() > 0;
        if (hasQuery) {
            Iterable timeZoneList2 = getViewModel().getTimeZoneList();
            // When the view model has no list, null is submitted instead of an empty filtered
            // list.
            if (timeZoneList2 != null) {
                timeZoneList = new ArrayList<>();
                Iterator it = timeZoneList2.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    LocalTimeZoneListData localTimeZoneListData = (LocalTimeZoneListData) next;
                    // Matching ignores case, so "lon" keeps the city "London", and a country match
                    // alone is enough to keep a row.
                    if (StringsKt.contains(localTimeZoneListData.getCity(), searchText, true) || StringsKt.contains(localTimeZoneListData.getCountry(), searchText, true)) {
                        timeZoneList.add(localTimeZoneListData);
                    }
                }
            } else {
                timeZoneList = null;
            }
            // A new list is built for each text change, so the adapter always receives a fresh
            // instance while filtering.
            this.adapter.submitList(timeZoneList);
            return;
        }
        this.adapter.submitList(getViewModel().getTimeZoneList());
    }

    private final void setupRecyclerView() {
        // Orientation 1 gives a vertical list, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), 1, false);
        FragmentRegionSelectionListBinding fragmentRegionSelectionListBinding = this.binding;
        if (fragmentRegionSelectionListBinding != null) {
            RecyclerView recyclerView = fragmentRegionSelectionListBinding.rvRegionList;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(this.adapter);
            }
        }
        // Shows the full, unfiltered list before any search text is entered.
        this.adapter.submitList(getViewModel().getTimeZoneList());
    }

    private final void setupSearchField() {
        FragmentRegionSelectionListBinding fragmentRegionSelectionListBinding = this.binding;
        if (fragmentRegionSelectionListBinding != null) {
            EditText editText = fragmentRegionSelectionListBinding.etSearch;
            if (editText != null) {
                // Only afterTextChanged does any work; the other two callbacks are left empty.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override // android.text.TextWatcher
                    public void afterTextChanged(Editable editable) {
                        // String.valueOf turns a null Editable into the text "null" instead of
                        // throwing.
                        RegionSelectionListFragment.onSearchTextChanged(RegionSelectionListFragment.this, String.valueOf(editable));
                    }

                    @Override // android.text.TextWatcher
                    public void beforeTextChanged(CharSequence s10, int start, int count, int after) {
                    }

                    @Override // android.text.TextWatcher
                    public void onTextChanged(CharSequence s10, int start, int before, int count) {
                    }
                });
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = FragmentRegionSelectionListBinding.inflate(layoutInflater, container, false);
        // The binding must be inflated before both setup steps. Each step reads the binding and
        // skips its view work if it is null.
        setupRecyclerView();
        setupSearchField();
        ViewDataBinding dataBinding = this.binding;
        if (dataBinding != null) {
            return dataBinding.getRoot();
        }
        return null;
    }

    @Override // pelrotro.TimeZoneSelectionListener
    public void onTimeZoneSelected(LocalTimeZoneListData timezone) {
        // A null timezone throws here before anything is written or any navigation happens.
        Intrinsics.checkNotNullParameter(timezone, "timezone");
        // setValue must be called on the main thread. The language and region screen's observer on
        // this LiveData hands the value to selectTimeZone.
        getViewModel().getTimeZoneListLiveData().setValue(timezone);
        // Returns to the previous screen right after the choice is published.
        NavHostFragment.findNavController(this).popBackStack();
    }
}
