/*
 * Shows the language and region settings list and handles taps on its timezone option.
 * onCreateView inflates the layout, attaches the adapter to the recycler view, then subscribes to
 * four LiveData streams of the activity-scoped view model. Two of them only rebuild the list. The
 * other two pass their values back into the view model. Toggling the option changes automatic
 * timezone handling. Tapping it opens the region selection list, whose pick comes back through the
 * shared timezone LiveData and reaches selectTimeZone.
 */
package com.norvatra.doctor.ui.languageAndRegion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.Wrapper;

import com.norvatra.doctor.bean.LocalTimeZoneListData;
import com.norvatra.doctor.bean.RegionPreferences;

import kotlin.Lazy;

import app.databinding.PelroTroBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import pelrotro.LanguageAndRegionViewModel;
import pelrotro.TimezoneNavigation;
import pelrotro.TimezoneOption;
import pelrotro.TimezoneOptionAdapter;
import pelrotro.TimezoneOptionListener;

import androidx.navigation.fragment.NavHostFragment;

public final class LanguageAndRegionFragment extends Fragment implements TimezoneOptionListener {

    // Shared with the activity, so the region selection screen sees the same view model.
    private final Lazy viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(LanguageAndRegionViewModel.class),
            new LanguageAndRegionFragment$ViewModelStoreSupplier(this),
            new LanguageAndRegionFragment$ViewModelFactorySupplier(this),
            new LanguageAndRegionFragment$CreationExtrasSupplier(null, this));

    /**
     * The adapter reports checks and clicks back to this fragment through TimezoneOptionListener.
     * The adapter is created once per fragment and is attached again to each new recycler view.
     */
    private final TimezoneOptionAdapter adapter = new TimezoneOptionAdapter(this);

    /**
     * Assigned in onCreateView and read by setupRecyclerView, so it is null until a view has been
     * created.
     */
    private PelroTroBinding binding;

    /**
     * Every observer is bound to the view lifecycle owner, so observers stop when the view is
     * destroyed. They are registered again when onCreateView runs the next time.
     */
    private final void observeViewModel() {
        getViewModel().getRegionPreferences().observe(getViewLifecycleOwner(), preferences -> onPreferencesUpdated(this, preferences));
        getViewModel().getUpdateEvent().observe(getViewLifecycleOwner(), event -> onRegionEvent(this, event));
        // Each pending preferences value goes straight to updateUserRegion, with no started-state
        // check like the list updates have.
        getViewModel().getPendingPreferences().observe(getViewLifecycleOwner(), preferences -> savePreferences(this, preferences));
        // LiveData gives an observer that becomes active the latest value. A timezone set on the
        // selection screen therefore reaches selectTimeZone once this view is started again.
        getViewModel().getTimeZoneListLiveData().observe(getViewLifecycleOwner(), data -> onTimeZoneListChanged(this, data));
    }

    /**
     * The list is rebuilt from getSettingItems, not from the passed preferences. An update that
     * arrives while the screen is not at least STARTED is skipped.
     */
    private static final void onPreferencesUpdated(LanguageAndRegionFragment languageAndRegionFragment, RegionPreferences regionPreferences) {
        Intrinsics.checkNotNullParameter(languageAndRegionFragment, "this$0");
        // Refresh the list only while the screen is started.
        if (languageAndRegionFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            languageAndRegionFragment.adapter.submitList(languageAndRegionFragment.getViewModel().getSettingItems());
        }
    }

    /**
     * As with preference updates, the wrapper's content is ignored and the list is rebuilt from
     * getSettingItems only while at least STARTED.
     */
    private static final void onRegionEvent(LanguageAndRegionFragment languageAndRegionFragment, Wrapper wrapper) {
        Intrinsics.checkNotNullParameter(languageAndRegionFragment, "this$0");
        if (languageAndRegionFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            languageAndRegionFragment.adapter.submitList(languageAndRegionFragment.getViewModel().getSettingItems());
        }
    }

    private static final void savePreferences(LanguageAndRegionFragment languageAndRegionFragment, RegionPreferences regionPreferences) {
        Intrinsics.checkNotNullParameter(languageAndRegionFragment, "this$0");
        languageAndRegionFragment.getViewModel().updateUserRegion(regionPreferences);
    }

    private static final void onTimeZoneListChanged(LanguageAndRegionFragment languageAndRegionFragment, LocalTimeZoneListData localTimeZoneListData) {
        Intrinsics.checkNotNullParameter(languageAndRegionFragment, "this$0");
        languageAndRegionFragment.getViewModel().selectTimeZone(localTimeZoneListData);
    }

    /**
     * The first call creates the view model, or fetches it from the activity's store, through the
     * three suppliers. Later calls return the cached instance.
     */
    private final LanguageAndRegionViewModel getViewModel() {
        return (LanguageAndRegionViewModel) this.viewModelLazy.getValue();
    }

    private final void setupRecyclerView() {
        // Orientation 1 means a vertical list, and false keeps the items in their normal,
        // unreversed order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), 1, false);
        PelroTroBinding pelroTroBinding = this.binding;
        // If the binding or its recycler view is null, nothing is attached, and the adapter still
        // gets lists that are never shown.
        if (pelroTroBinding != null) {
            RecyclerView recyclerView = pelroTroBinding.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(this.adapter);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewDataBinding viewDataBinding;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Order matters here. The binding must exist before setupRecyclerView reads its recycler
        // view, and the observers are added after the adapter is attached, so any list they submit
        // has a view to fill.
        this.binding = PelroTroBinding.inflate(layoutInflater, viewGroup, false);
        setupRecyclerView();
        observeViewModel();
        viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            return viewDataBinding.getRoot();
        }
        return null;
    }

    @Override // pelrotro.TimezoneOptionListener
    public void onOptionCheckedChanged(TimezoneOption timezoneOption, boolean isChecked) {
        // The option argument is ignored; only the new checked state reaches setAutomaticTimeZone.
        getViewModel().setAutomaticTimeZone(isChecked);
    }

    @Override // pelrotro.TimezoneOptionListener
    public void onOptionClicked(TimezoneOption timezoneOption) {
        // Opens the region selection list, which pops back to this screen after a timezone is
        // chosen.
        NavHostFragment.findNavController(this).navigate(TimezoneNavigation.getRegionSelectionAction());
    }
}
