/*
 * Shows the settings for one notification option type, taken from the optionType argument, and
 * edits them through the ViewModel it shares with the hosting activity. onCreateView parses the
 * argument, inflates, registers observers and only then builds the NotificationSettingsAdapter,
 * because the adapter is built with the parsed type. Schedule switches, critical-only flags and
 * reminder times are passed to the ViewModel. The list is rebuilt for this type with
 * buildNotificationItems when preferences change, when an update succeeds, or when onResult adds a
 * reminder time that was not already there.
 */
package com.norvatra.doctor.ui.notificationAndSound;

import androidx.lifecycle.ViewModelLazy;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.doctor.bean.NotificationPreferences;

import app.core.DateUtils;
import app.databinding.NotificationPreferencesDetailBinding;
import app.dialog.ParkingReasonCallback;
import app.dialog.TimePickerDialog;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.network.Wrapper;
import app.notification.NotificationAndSoundViewModel;
import app.notification.NotificationOptionListener;
import app.notification.NotificationOptionType;
import app.notification.NotificationSettingsAdapter;

public final class NotificationPreferencesDetailFragment extends Fragment implements NotificationOptionListener, ParkingReasonCallback {
    private NotificationPreferencesDetailBinding binding;

    /**
     * Null until a String argument is parsed. If the argument is absent or is not a String, it
     * stays null, and the adapter and item list are then built for a null type.
     */
    private NotificationOptionType optionType;

    /**
     * Resolved from the hosting activity's store, so this is the instance
     * NotificationAndSoundFragment and the activity use.
     */
    private final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NotificationAndSoundViewModel.class), new DetailViewModelStoreProvider(this), new DetailViewModelFactoryProvider(this), new DetailCreationExtrasProvider(null, this));

    /**
     * Created in setupAdapter rather than at construction because it needs optionType;
     * refreshAdapter does nothing while it is null.
     */
    private NotificationSettingsAdapter adapter;

    private final void observeViewModel() {
        // Bound to the view lifecycle, so the observers stop with the view and re-register on the
        // next onCreateView.
        this.getViewModel().getPreferencesLiveData().observe(this.getViewLifecycleOwner(), preferences -> onPreferencesChanged(this, preferences));
        this.getViewModel().getUpdateSuccess().observe(this.getViewLifecycleOwner(), result -> onUpdateSuccess(this, result));
    }

    private static final void onPreferencesChanged(NotificationPreferencesDetailFragment fragment, NotificationPreferences preferences) {
        fragment.refreshAdapter();
    }

    private static final void onUpdateSuccess(NotificationPreferencesDetailFragment fragment, Wrapper result) {
        fragment.refreshAdapter();
    }

    private final NotificationAndSoundViewModel getViewModel() {
        return (NotificationAndSoundViewModel) this.viewModel.getValue();
    }

    /**
     * Rebuilds the visible list for this screen's type from the ViewModel and ignores whatever
     * value the observer received.
     */
    private final void refreshAdapter() {
        NotificationSettingsAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.submitList(this.getViewModel().buildNotificationItems(this.optionType));
        }
    }

    private final void setupAdapter() {
        this.adapter = new NotificationSettingsAdapter(this.optionType, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireActivity(), RecyclerView.VERTICAL, false);
        NotificationPreferencesDetailBinding currentBinding = this.binding;
        if (currentBinding != null) {
            RecyclerView recyclerView = currentBinding.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(this.adapter);
            }
        }
    }

    private void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // valueOf below throws IllegalArgumentException if the string names no
        // NotificationOptionType constant. A missing or non-String argument leaves optionType as
        // it was.
        Object optionValue = arguments != null ? arguments.get("optionType") : null;
        String optionName = optionValue instanceof String ? (String) optionValue : null;
        if (optionName != null) {
            this.optionType = NotificationOptionType.valueOf(optionName);
        }

        this.binding = NotificationPreferencesDetailBinding.inflate(inflater, container, false);
        this.observeViewModel();
        this.initViews();
        // Must follow the argument parsing above, since the adapter keeps the type it was built
        // with.
        this.setupAdapter();
        NotificationPreferencesDetailBinding currentBinding = this.binding;
        return currentBinding != null ? currentBinding.getRoot() : null;
    }

    @Override
    public void onScheduleChanged(NotificationOptionType type, NotificationOptionType option, boolean enabled) {
        // Unlike the top-level toggle, the specific option is forwarded here along with the type.
        this.getViewModel().switchNotificationType(type, option, enabled);
    }

    @Override
    public void onResult(boolean isAMSelected, String hour, String minute, String amStr) {
        // With hour "07" and minute "30", this builds "07:30 PM" when PM is chosen and amStr is
        // "PM", or "07:30 " with a trailing space for AM. That string is then formatted with the
        // AM flag into the "HH:mm'Z'" pattern.
        String timeHr = DateUtils.INSTANCE.formatTime(hour + ':' + minute + ' ' + (isAMSelected ? "" : amStr), isAMSelected, "HH:mm'Z'");
        // Only add a reminder time that is not in the list yet
        if (!Boolean.TRUE.equals(this.getViewModel().isReminderTimeExists(timeHr))) {
            // Boolean.TRUE.equals treats a null answer as not found, so the time is still added,
            // and the list is rebuilt right after.
            this.getViewModel().addReminderTime(timeHr);
            this.refreshAdapter();
        }
    }

    @Override
    public void onReset() {
        // Shows a new time picker in the parent fragment manager under the tag "TIME PICKER",
        // passing this fragment to the factory.
        TimePickerDialog.Factory.createDefault(TimePickerDialog.factory, this, null, null, null, false, 30, null).show(this.getParentFragmentManager(), "TIME PICKER");
    }

    @Override
    public void onTitleChanged(String title) {
        // A null title is ignored; otherwise the reminder time with that title is removed. Unlike
        // onResult, this method does not rebuild the list itself.
        if (title != null) {
            this.getViewModel().removeReminderTime(title);
        }
    }

    @Override
    public void onOptionEnabledChanged(NotificationOptionType type, boolean enabled) {
        // Forwards the type and its critical-only flag to the ViewModel without touching the list.
        this.getViewModel().setCriticalOnly(type, enabled);
    }

    /**
     * Resolves creation extras from the hosting activity. Because the field passes a null
     * producer, it always returns the activity's defaults.
     */
    public static final class DetailCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        final Function0<CreationExtras> extrasProducer;
        final Fragment fragment;

        public DetailCreationExtrasProvider(Function0<CreationExtras> extrasProducer, Fragment fragment) {
            super(0);
            this.extrasProducer = extrasProducer;
            this.fragment = fragment;
        }

        @Override
        public final CreationExtras invoke() {
            Function0<CreationExtras> producer = this.extrasProducer;
            if (producer != null) {
                CreationExtras extras = producer.invoke();
                if (extras != null) {
                    return extras;
                }
            }

            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Uses the activity's default factory, matching how the activity and the list fragment create
     * the ViewModel.
     */
    public static final class DetailViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        final Fragment fragment;

        public DetailViewModelFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Returns the activity's store, so the detail screen edits the same preferences state the
     * other screens show.
     */
    public static final class DetailViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Fragment fragment;

        public DetailViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelStore invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }
}
