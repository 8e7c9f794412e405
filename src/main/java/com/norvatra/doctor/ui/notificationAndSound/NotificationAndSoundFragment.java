/*
 * Shows the top-level list of notification and sound options in a RecyclerView and turns user
 * actions into ViewModel calls or navigation. The ViewModel comes from the hosting activity's
 * store, so it is the instance the activity observes and shares with the detail fragment. Toggles
 * go to switchNotificationType, volume changes go to saveVolume, and picking an option navigates
 * either to the schedule screen or to the detail screen with the option's name. Whenever
 * preferences change or an update succeeds, the list is rebuilt from the ViewModel's
 * buildNotificationList instead of from the emitted value.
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
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.doctor.bean.NotificationPreferences;

import app.databinding.FragmentNotificationAndSoundBinding;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.network.Wrapper;
import app.notification.NotificationAndSoundViewModel;
import app.notification.NotificationFragmentDirections;
import app.notification.NotificationOptionAdapter;
import app.notification.NotificationOptionType;
import app.notification.OptionChangeListener;

public final class NotificationAndSoundFragment extends Fragment implements OptionChangeListener {
    /**
     * Replaced on each onCreateView and null-checked before every use.
     */
    private FragmentNotificationAndSoundBinding binding;

    /**
     * The store, factory and extras all come from requireActivity(), which throws if the fragment
     * is not attached, so this lazy must not be read before attachment.
     */
    private final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NotificationAndSoundViewModel.class), new FragmentViewModelStoreProvider(this), new FragmentViewModelFactoryProvider(this), new FragmentCreationExtrasProvider(null, this));

    /**
     * Created once, with this fragment as its OptionChangeListener. The adapter and its current
     * list therefore outlive a destroyed and recreated view, and setupAdapter attaches it to each
     * new RecyclerView.
     */
    private final NotificationOptionAdapter adapter = new NotificationOptionAdapter(this);

    /**
     * Observers use the view lifecycle owner, so they are removed with the view, and registering
     * them again in each onCreateView does not stack duplicates on the fragment.
     */
    private final void observeViewModel() {
        this.getViewModel().getPreferencesLiveData().observe(this.getViewLifecycleOwner(), preferences -> onPreferencesChanged(this, preferences));
        this.getViewModel().getUpdateSuccess().observe(this.getViewLifecycleOwner(), result -> onUpdateSuccess(this, result));
    }

    /**
     * The emitted preferences are ignored because buildNotificationList reads the ViewModel's own
     * state, so both observers submit the same kind of list.
     */
    private static final void onPreferencesChanged(NotificationAndSoundFragment fragment, NotificationPreferences preferences) {
        fragment.adapter.submitList(fragment.getViewModel().buildNotificationList());
    }

    private static final void onUpdateSuccess(NotificationAndSoundFragment fragment, Wrapper result) {
        fragment.adapter.submitList(fragment.getViewModel().buildNotificationList());
    }

    private final NotificationAndSoundViewModel getViewModel() {
        return (NotificationAndSoundViewModel) this.viewModel.getValue();
    }

    private final void setupAdapter() {
        // Vertical and not reversed, so options appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireActivity(), RecyclerView.VERTICAL, false);
        FragmentNotificationAndSoundBinding currentBinding = this.binding;
        if (currentBinding != null) {
            RecyclerView recyclerView = currentBinding.rvNotificationAndSoundOptions;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(this.adapter);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation must come first: setupAdapter reads this.binding to reach the RecyclerView.
        this.binding = FragmentNotificationAndSoundBinding.inflate(inflater, container, false);
        this.observeViewModel();
        this.setupAdapter();
        FragmentNotificationAndSoundBinding currentBinding = this.binding;
        return currentBinding != null ? currentBinding.getRoot() : null;
    }

    @Override
    public void onOptionChecked(NotificationOptionType type, boolean enabled) {
        // A plain toggle on this screen passes null as the second argument, whereas the detail
        // screen forwards a specific option there.
        this.getViewModel().switchNotificationType(type, null, enabled);
    }

    @Override
    public void onOptionSelected(NotificationOptionType it) {
        // A null type is ignored. NOTIFICATION_SCHEDULE opens the schedule screen; any other type
        // opens the detail screen with its enum name as a string, which
        // NotificationPreferencesDetailFragment turns back into the type with valueOf.
        if (it != null) {
            NavController navController;
            NavDirections directions;
            NotificationFragmentDirections.NotificationPreferencesDetailAction detailAction;
            if (it == NotificationOptionType.NOTIFICATION_SCHEDULE) {
                navController = NavHostFragment.findNavController(this);
                directions = NotificationFragmentDirections.toNotificationScheduleFragment();
                navController.navigate(directions);
            } else {
                navController = NavHostFragment.findNavController(this);
                detailAction = NotificationFragmentDirections.toNotificationPreferencesDetail(it.name());
                navController.navigate(detailAction);
            }
        }
    }

    @Override
    public void onVolumeChanged(int value) {
        // Every reported value goes straight to saveVolume; nothing here throttles or filters
        // repeated values.
        this.getViewModel().saveVolume(value);
    }

    /**
     * Same lookup as the activity's extras provider, but it reaches the activity through
     * requireActivity(). Because the field passes a null producer, the activity's default extras
     * are always used.
     */
    public static final class FragmentCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        final Function0<CreationExtras> extrasProducer;

        final Fragment fragment;

        public FragmentCreationExtrasProvider(Function0<CreationExtras> extrasProducer, Fragment fragment) {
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
     * Uses the hosting activity's default factory, so the ViewModel is created exactly as the
     * activity would create it.
     */
    public static final class FragmentViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        final Fragment fragment;

        public FragmentViewModelFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Returns the activity's store instead of this fragment's, which is what makes the ViewModel
     * shared rather than per-fragment.
     */
    public static final class FragmentViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Fragment fragment;

        public FragmentViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelStore invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }
}
