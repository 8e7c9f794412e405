/*
 * Hosts the notification and sound settings screens inside a navigation host and owns a
 * NotificationAndSoundViewModel in its own ViewModelStore. The fragments in this package fetch the
 * ViewModel through requireActivity(), so they share it with this activity. onCreate wires the
 * back button, subscribes to the ViewModel and starts a fetch with the loader shown; the loaded,
 * update-success and both error observers each hide the loader again. Fetch errors replace the
 * content with an inline error page, while update errors show a snackbar and push the last saved
 * preferences back out. Five account-level error types log out and use the full-screen error
 * container, and the onPositiveAction and onNegativeAction callbacks from BaseActivity retry,
 * refresh the session or leave for the case list.
 */
package com.norvatra.doctor.ui.notificationAndSound;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.ErrorModel;
import com.norvatra.doctor.bean.NotificationPreferences;
import com.norvatra.doctor.ui.caselist.CaseListActivity;

import app.core.DateUtils;
import app.databinding.ActivityNotificationAndSoundBinding;
import ui.error.ErrorType;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.network.Wrapper;
import app.notification.NotificationAndSoundViewModel;
import app.snackbar.SnackbarType;
import app.ui.BaseActivity;
import app.util2.ContextUtils;

public final class NotificationAndSoundActivity extends BaseActivity {
    /**
     * Set in onCreate. Every use still null-checks it, so a helper that runs while it is unset
     * does nothing rather than failing.
     */
    private ActivityNotificationAndSoundBinding binding;

    /**
     * Built on the first getValue call. The three providers below supply this activity's own
     * store, its default factory and its default creation extras, so the ViewModel outlives
     * configuration changes and is the same instance the fragments get from this activity.
     */
    private final Lazy viewModel = new ViewModelLazy<NotificationAndSoundViewModel>(Reflection.getOrCreateKotlinClass(NotificationAndSoundViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityViewModelFactoryProvider(this), new ActivityCreationExtrasProvider(null, this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityNotificationAndSoundBinding.inflate(this.getLayoutInflater());
        // Listeners, observers and the first fetch all act on the inflated binding, so they only
        // need to come after inflate; setContentView can safely come last.
        this.setupListeners();
        this.observeViewModel();
        this.loadPreferences();
        ActivityNotificationAndSoundBinding currentBinding = this.binding;
        this.setContentView(currentBinding != null ? currentBinding.getRoot() : null);
    }

    private final NotificationAndSoundViewModel getNotificationViewModel() {
        return (NotificationAndSoundViewModel) this.viewModel.getValue();
    }

    private final void setupListeners() {
        ActivityNotificationAndSoundBinding currentBinding = this.binding;
        if (currentBinding != null) {
            ImageButton backButton = currentBinding.ivBack;
            if (backButton != null) {
                backButton.setOnClickListener(view -> onBackClicked(this, view));
            }
        }
    }

    // On the first screen of the nav graph the activity closes, elsewhere it goes back within the graph
    private static final void onBackClicked(NotificationAndSoundActivity activity, View view) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_notification_and_sound);
        // If the host fragment is not found, navController stays null and the click does nothing
        // in either branch below.
        NavController navController = fragment != null ? NavHostFragment.findNavController(fragment) : null;
        Integer currentDestinationId = null;
        if (navController != null) {
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null) {
                currentDestinationId = destination.getId();
            }
        }
        if (currentDestinationId != null && currentDestinationId == R.id.notificationAndSoundFragment) {
            activity.finish();
        } else if (navController != null) {
            navController.popBackStack();
        }
    }

    /**
     * Fatal path: calls logout on DateUtils, then shows the error in the full-screen container
     * instead of the inline errorPageContainer that onFetchError uses.
     */
    private final void handleFatalError(ErrorModel error) {
        DateUtils.INSTANCE.logout();
        this.showErrorInLayout(error);
    }

    private final void showErrorInLayout(ErrorModel error) {
        ActivityNotificationAndSoundBinding currentBinding = this.binding;
        if (currentBinding != null) {
            ConstraintLayout container = currentBinding.fullScreenErrorPageContainer;
            if (container != null) {
                this.showErrorView(container, error);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loader takes no layout space.
     */
    private final void setProgressVisible(boolean visible) {
        ActivityNotificationAndSoundBinding currentBinding = this.binding;
        View loader;
        if (currentBinding != null) {
            loader = currentBinding.userPreferencesLoaderLayout;
        } else {
            loader = null;
        }

        if (loader != null) {
            loader.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These observers follow the activity lifecycle, not any fragment view. Each edited
     * preferences value goes straight to updateUserPreferences, and the other four streams end the
     * loading state, and the two error streams also report the error.
     */
    private final void observeViewModel() {
        this.getNotificationViewModel().getEditedPreferences().observe(this, preferences -> onEditedPreferences(this, preferences));
        this.getNotificationViewModel().getPreferencesLiveData().observe(this, preferences -> onPreferencesLoaded(this, preferences));
        this.getNotificationViewModel().getUpdateSuccess().observe(this, result -> onUpdateSuccess(this, result));
        this.getNotificationViewModel().getFetchError().observe(this, model -> onFetchError(this, model));
        this.getNotificationViewModel().getUpdateError().observe(this, model -> onUpdateError(this, model));
    }

    private static final void onEditedPreferences(NotificationAndSoundActivity activity, NotificationPreferences preferences) {
        activity.getNotificationViewModel().updateUserPreferences(preferences);
    }

    private static final void onPreferencesLoaded(NotificationAndSoundActivity activity, NotificationPreferences preferences) {
        activity.setProgressVisible(false);
    }

    private static final void onUpdateSuccess(NotificationAndSoundActivity activity, Wrapper result) {
        activity.setProgressVisible(false);
    }

    private static final void onFetchError(NotificationAndSoundActivity activity, ErrorModel model) {
        activity.setProgressVisible(false);
        ErrorType errorType = model.getErrorViewType();
        // Five account-level types count as fatal; for example PASSWORD_EXPIRED goes to
        // handleFatalError, while any other type is shown inline in errorPageContainer.
        boolean fatal = errorType == ErrorType.AUTHENTICATION_ERROR || errorType == ErrorType.MISSING_LICENCE || errorType == ErrorType.PASSWORD_EXPIRED || errorType == ErrorType.ACCOUNT_SUSPENDED || errorType == ErrorType.ACCOUNT_DEACTIVATED;

        if (!fatal) {
            ActivityNotificationAndSoundBinding currentBinding = activity.binding;
            if (currentBinding != null) {
                ConstraintLayout container = currentBinding.errorPageContainer;
                if (container != null) {
                    activity.showErrorView(container, model);
                }
            }
        } else {
            activity.handleFatalError(model);
        }
    }

    private static final void onUpdateError(NotificationAndSoundActivity activity, ErrorModel model) {
        activity.setProgressVisible(false);
        ErrorType errorType = model.getErrorViewType();
        // Same fatal set as onFetchError, but a non-fatal update error becomes an error snackbar
        // over the current content instead of an error page, so the user stays on the settings.
        boolean fatal = errorType == ErrorType.AUTHENTICATION_ERROR || errorType == ErrorType.MISSING_LICENCE || errorType == ErrorType.PASSWORD_EXPIRED || errorType == ErrorType.ACCOUNT_SUSPENDED || errorType == ErrorType.ACCOUNT_DEACTIVATED;

        if (!fatal) {
            ActivityNotificationAndSoundBinding currentBinding = activity.binding;
            if (currentBinding != null) {
                ConstraintLayout layout = currentBinding.getRoot();
                if (layout != null) {
                    ContextUtils.showSnackBar$default(layout, model.getMessage(), SnackbarType.ERROR_SNACKBAR, null, null, 12, null);
                }
            }
        } else {
            activity.handleFatalError(model);
        }

        // Restore the shown preferences to the last saved state
        MutableLiveData<NotificationPreferences> preferencesLiveData = activity.getNotificationViewModel().getPreferencesLiveData();
        NotificationPreferences currentPreferences = activity.getNotificationViewModel().getCurrentPreferences();
        // postValue queues the value for the main thread, and then every preferencesLiveData
        // observer runs again, including the list rebuilders in both fragments. A null
        // currentPreferences is posted as null.
        preferencesLiveData.postValue(currentPreferences != null ? currentPreferences.deepCopy() : null);
    }

    /**
     * Used for the first load and for retries: it clears any inline error page, shows the loader
     * and asks the ViewModel to fetch. The loaded or fetch-error observer hides the loader again.
     */
    private final void loadPreferences() {
        ActivityNotificationAndSoundBinding currentBinding = this.binding;
        if (currentBinding != null) {
            ConstraintLayout container = currentBinding.errorPageContainer;
            if (container != null) {
                this.hideErrorView(container);
            }
        }

        this.setProgressVisible(true);
        this.getNotificationViewModel().fetchUserPreferences();
    }

    @Override
    public void onPositiveAction(ErrorType errorType) {
        if (errorType == null) {
            this.loadPreferences();
        } else {
            switch (errorType) {
                case AUTHENTICATION_ERROR:
                case MISSING_LICENCE:
                case ACCOUNT_SUSPENDED:
                case ACCOUNT_DEACTIVATED:
                    this.refreshSession();
                    break;
                case PASSWORD_EXPIRED:
                    DateUtils.INSTANCE.navigateToSplash(this);
                    break;
                default:
                    this.loadPreferences();
                    break;
            }
        }
    }

    @Override
    public void onNegativeAction(ErrorType errorType) {
        // errorType is ignored: every negative action opens CaseListActivity, and CLEAR_TOP
        // removes the activities above an existing instance of it in the task. This activity does
        // not call finish itself.
        Intent intent = new Intent(this, CaseListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    /**
     * Function0 that ViewModelLazy uses for creation extras. A non-null producer result wins;
     * otherwise the activity's defaults are used, and since the viewModel field passes a null
     * producer, it always returns the defaults.
     */
    public static final class ActivityCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        final Function0<CreationExtras> extrasProducer;

        final ComponentActivity activity;

        public ActivityCreationExtrasProvider(Function0<CreationExtras> extrasProducer, ComponentActivity activity) {
            super(0);
            this.extrasProducer = extrasProducer;
            this.activity = activity;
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

            return this.activity.getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Gives ViewModelLazy the activity's default factory, read lazily when the ViewModel is first
     * created.
     */
    public static final class ActivityViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        final ComponentActivity activity;

        public ActivityViewModelFactoryProvider(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            return this.activity.getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Points ViewModelLazy at this activity's own ViewModelStore, the same store the fragments
     * read through requireActivity().
     */
    public static final class ActivityViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final ComponentActivity activity;

        public ActivityViewModelStoreProvider(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public final ViewModelStore invoke() {
            return this.activity.getViewModelStore();
        }
    }
}
