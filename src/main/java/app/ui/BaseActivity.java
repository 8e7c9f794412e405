/*
 * Shared base for the app's screens. It wires in-app updates, error views, snackbars, dialogs and
 * account switching on top of the heartbeat activity. initUpdateManager asks the update helper
 * whether an update exists, fetches releases into a lazily built UpdateViewModel and registers an
 * install listener. The view model's update state then decides whether a flexible or an immediate
 * update starts, and the result launchers registered at construction route update and sign-in
 * results back. The errorShown flag, set and cleared only by showErrorView and hideErrorView,
 * blocks back navigation and the user-inactive dialog while an error view is up.
 */
package app.ui;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.CaseActions;
import com.norvatra.doctor.bean.CriticalBannerData;
import com.norvatra.doctor.bean.ErrorModel;
import com.norvatra.doctor.bean.UserBean;
import com.norvatra.doctor.bean.UserBeanKt;
import com.norvatra.doctor.ui.customDialog.dialogWarning.DialogWarningFragment;
import com.norvatra.doctor.ui.dialogActivity.DialogActivity;

import app.account.Account;
import app.analytics.CaseNotificationType;
import app.banner.BannerRepository;
import app.banner.BannerState;
import app.callback.StringListener;
import app.core.AppUpdateHelper;
import app.core.DateUtils;
import app.dialog.MessageDialogFragment;
import app.account.AccountRepository;
import app.securitylock.SecurityLockFragment;
import app.securitylock.UserAuthenticationManager;
import app.snackbar.ErrorActionCallback;
import app.snackbar.SnackbarManager;
import app.snackbar.SnackbarType;
import app.state.RequestStatus;
import app.tracking.Analytics;
import app.update.UpdateType;
import app.update.UpdateViewModel;

import ui.error.ErrorActionListener;
import ui.error.ErrorType;
import ui.error.ErrorViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Subclasses get empty defaults for the error, name and value callbacks and override only the ones
 * they need.
 */
public abstract class BaseActivity extends HeartBeatActivity implements
        ErrorActionListener, app.snackbar.ErrorActionListener, StringListener {

    /**
     * Null until initUpdateManager runs. Every update path checks it for null, so update handling
     * stays off in activities that never call that method.
     */
    private AppUpdateHelper updateManager;
    /**
     * True from a successful showErrorView until hideErrorView. While it is true, further
     * showErrorView calls, back presses and the user-inactive dialog are ignored.
     */
    private boolean errorShown;
    /**
     * Resolved on the first getValue() through the store, factory and extras providers, so the
     * view model is created in and reused from this activity's ViewModelStore.
     */
    private final Lazy<UpdateViewModel> viewModel;
    private final ActivityResultLauncher<IntentSenderRequest> updateResultLauncher;
    private final ActivityResultLauncher<Intent> authResultLauncher;

    /**
     * The result launchers are registered here, during construction, because the Activity Result
     * API requires registration before the activity is started. The view model is built only on
     * the first getUpdateViewModel() call.
     */
    public BaseActivity() {
        // The store, factory and extras all come from this activity. The null passed to
        // CreationExtrasProvider makes it use the activity's default extras.
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        viewModel = new ViewModelLazy<UpdateViewModel>(Reflection.getOrCreateKotlinClass(UpdateViewModel.class),
                new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(null, this));
        updateResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                result -> onUpdateResult(this, result));
        authResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onSignInResult(result));
    }

    /**
     * The helper is created only on the first call. Every call still goes through
     * setupInAppUpdate, which registers an install listener and an update-state observer.
     */
    public final void initUpdateManager() {
        if (updateManager == null) {
            updateManager = new AppUpdateHelper(this);
        }
        AppUpdateHelper helper = this.updateManager;
        if (helper != null) {
            // Runs when an update is available. It only asks the view model to fetch releases; the
            // resulting update state later drives onUpdateStateChanged.
            Function0<Unit> onUpdateAvailable = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    this.fetch();
                    return Unit.INSTANCE;
                }

                public final void fetch() {
                    BaseActivity.this.getUpdateViewModel().fetchReleases();
                }
            };
            // Nothing is done when no update exists or when the check fails.
            Function0<Unit> onUpdateNotAvailable = NoOpAction.instance;
            Function0<Unit> onAppUpdateFailed = NoOpCallback.instance;
            helper.checkForUpdate(onUpdateAvailable, onUpdateNotAvailable, onAppUpdateFailed);
        }

        this.setupInAppUpdate();
    }

    private void setupInAppUpdate() {
        final InstallStateUpdatedListener listener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                // Reacts to the Play Core install status codes
                switch (state.installStatus()) {
                    // Acts only while the state is FLEXIBLE and the application's session flag is
                    // still false. Setting the flag makes the download check and the toast happen
                    // once, not on every later status-2 callback.
                    case 2: {
                        if (BaseActivity.this.getUpdateViewModel().getUpdateState().getValue() == UpdateType.FLEXIBLE) {
                            DoctorApplication.Companion app = DoctorApplication.Companion;
                            if (!app.isSessionFlag()) {
                                AppUpdateHelper helper = BaseActivity.this.getUpdateManager();
                                if (helper != null) {
                                    helper.checkDownloadedUpdate();
                                }

                                app.setSessionFlag(true);
                                Toast.makeText(BaseActivity.this, BaseActivity.this.getString(R.string.text_downloading_update), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                    // Detaches this listener from the helper, so no further install states reach
                    // it.
                    case 4: {
                        if (BaseActivity.this.getUpdateManager() != null) {
                            AppUpdateHelper helper = BaseActivity.this.getUpdateManager();
                            if (helper != null) {
                                helper.unregisterInstallListener(this);
                            }
                        }
                        break;
                    }
                    // Asks the helper to complete the installation.
                    case 11: {
                        AppUpdateHelper helper = BaseActivity.this.getUpdateManager();
                        if (helper != null) {
                            helper.completeUpdate();
                        }
                    }
                }

            }
        };
        AppUpdateHelper helper = this.updateManager;
        if (helper != null) {
            helper.registerInstallListener(listener);
        }

        // The observer is bound to this activity's lifecycle, so it gets states only while the
        // activity is started and is removed on destroy.
        this.getUpdateViewModel().getUpdateState().observe(this, updateType -> onUpdateStateChanged(this, updateType));
    }

    /**
     * Fills in defaults before calling showSnackBar. Bit 4 of mask resets callback to null, bit 8
     * resets duration to -2, and a non-null marker is rejected. For example, mask 12 resets both
     * and calls showSnackBar(errorModel, view, null, -2).
     */
    public static void showSnackBar$default(BaseActivity activity, ErrorModel errorModel, View view, ErrorActionCallback callback, Integer duration, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSnackBar");
        } else {
            if ((mask & 4) != 0) {
                callback = null;
            }

            if ((mask & 8) != 0) {
                duration = -2;
            }

            activity.showSnackBar(errorModel, view, callback, duration);
        }
    }


    /**
     * FLEXIBLE starts an update with 0 only while the application's lifecycle flag is on, and it
     * clears the flag first so a later FLEXIBLE emission does not start it again. IMMEDIATE starts
     * with 1 on each emission. Any other state does nothing.
     */
    private static void onUpdateStateChanged(BaseActivity activity, UpdateType updateType) {
        AppUpdateHelper helper;
        if (updateType == UpdateType.FLEXIBLE) {
            if (!DoctorApplication.Companion.isLifecycleEnabled()) {
                return;
            }

            DoctorApplication.Companion.setLifecycleEnabled(false);
            helper = activity.updateManager;
            if (helper == null) {
                return;
            }

            helper.startUpdate(0);
        } else if (updateType == UpdateType.IMMEDIATE) {
            helper = activity.updateManager;
            if (helper == null) {
                return;
            }

            helper.startUpdate(1);
        }

    }

    @Override
    public void onValueChanged(String buttonText) {
    }

    @Override
    public void onErrorRetry(ErrorType errorType, ErrorActionCallback callback) {
    }

    @Override
    public void onNameSelected(String buttonText) {
    }

    /**
     * Empties and hides the container and resets errorShown, so a later showErrorView can inflate
     * again.
     */
    public final void hideErrorView(ViewGroup parent) {
        parent.removeAllViews();
        parent.setVisibility(View.GONE);
        this.errorShown = false;
    }

    /**
     * Inflates into parent only when no error view is up. A second call before hideErrorView is
     * ignored, even with a different ErrorModel.
     */
    public final void showErrorView(ViewGroup parent, ErrorModel errorModel) {
        if (!this.errorShown) {
            LayoutInflater layoutInflater = this.getLayoutInflater();
            new ErrorViewHolder(layoutInflater, parent, errorModel, this);
            parent.setVisibility(View.VISIBLE);
            this.errorShown = true;
        }

    }

    @Override
    public void onPositiveAction(ErrorType errorType) {
    }

    /**
     * Delegates to the interface's default error handling. onPositiveAction stays empty for
     * subclasses to override.
     */
    @Override
    public void onNegativeAction(ErrorType errorType) {
        ErrorActionListener.DefaultImpls.handleErrorType(this, errorType);
    }

    /**
     * Builds, but does not show, a popup anchored at the end of view; the caller must call show().
     * Actions are added in list order, titled by their value. DRAFT needs showDraft, the two
     * read-state actions need showReadActions, and every other action is added. For [DRAFT,
     * MARK_AS_READ] with showDraft true and showReadActions false, only the draft item appears.
     */
    public final PopupMenu showCaseActionsMenu(ArrayList<CaseActions> caseActions, View view, boolean showDraft, boolean showReadActions) {
        PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END, 0, R.style.AtlasMobile_MenuPopup);
        Menu menu = popupMenu.getMenu();

        for (CaseActions action : caseActions) {
            if (action == CaseActions.DRAFT) {
                if (!showDraft) {
                    continue;
                }
            } else if ((action == CaseActions.MARK_AS_READ || action == CaseActions.MARK_AS_UNREAD) && !showReadActions) {
                continue;
            }

            menu.add(action.getValue());
        }

        MenuBuilder menuBuilder;
        Menu popupItems = popupMenu.getMenu();
        // Icons are turned on only through MenuBuilder. If the menu is another type, the items
        // stay without icons.
        if (popupItems instanceof MenuBuilder) {
            menuBuilder = (MenuBuilder) popupItems;
        } else {
            menuBuilder = null;
        }

        if (menuBuilder != null) {
            menuBuilder.setOptionalIconsVisible(true);
            // Give every visible item the icon of the case action with the same title
            for (MenuItemImpl item : menuBuilder.getVisibleItems()) {
                // Items keep only their title, so the action is found again by comparing that
                // title with every CaseActions value. The first match supplies the icon.
                ArrayList<CaseActions> matchingActions = new ArrayList<>();

                for (CaseActions action : CaseActions.values()) {
                    if (Objects.equals(action.getValue(), String.valueOf(item.getTitle()))) {
                        matchingActions.add(action);
                    }
                }

                item.setIcon(ContextCompat.getDrawable(this, matchingActions.get(0).getIcon()));
            }
        }

        return popupMenu;
    }

    /**
     * The first access creates the view model through the lazy; later calls return the same
     * instance.
     */
    public final UpdateViewModel getUpdateViewModel() {
        return this.viewModel.getValue();
    }

    public final AppUpdateHelper getUpdateManager() {
        return this.updateManager;
    }

    public final ActivityResultLauncher<IntentSenderRequest> getUpdateResultLauncher() {
        return this.updateResultLauncher;
    }

    public final ActivityResultLauncher<Intent> getAuthResultLauncher() {
        return this.authResultLauncher;
    }

    public final boolean isErrorShown() {
        return this.errorShown;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks for an already downloaded update each time the screen comes back.
        AppUpdateHelper helper = this.updateManager;
        if (helper != null) {
            helper.checkDownloadedUpdate();
        }

        // The authentication manager is bound to this activity only when an account is signed in.
        if (AccountRepository.getInstance().getCurrentAccount() != null) {
            UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
            if (manager != null) {
                manager.setActivity(this);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lock fragments are gathered from the fragments currently added to this activity's
        // manager, and then each one is told that the app paused.
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        ArrayList<SecurityLockFragment> lockFragments = new ArrayList<>();

        for (Fragment fragment : fragments) {
            if (fragment instanceof SecurityLockFragment) {
                lockFragments.add((SecurityLockFragment) fragment);
            }
        }

        for (SecurityLockFragment lockFragment : lockFragments) {
            lockFragment.onAppPaused();
        }

    }

    /**
     * While an error view is shown, the back press is swallowed; hideErrorView has to run first.
     */
    @Override
    public void onBackPressed() {
        if (!this.errorShown) {
            super.onBackPressed();
        }

    }

    /**
     * Overridable. The default only finishes this activity, and onUpdateResult calls it when an
     * immediate update is not accepted.
     */
    public void finishFlow() {
        this.finish();
    }

    /**
     * Sends the user back through the splash screen, as the no-argument resolveNotificationUser
     * does after logout.
     */
    public final void refreshSession() {
        DateUtils.INSTANCE.navigateToSplash(this);
    }

    /**
     * Uses the real metrics of the default display, which are not reduced for window decorations.
     * With no display, both values are 0 from the fresh DisplayMetrics.
     */
    public final Pair<Integer, Integer> getScreenSize() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (display != null) {
            display.getRealMetrics(displayMetrics);
        }

        return new Pair<>(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private static void onUpdateResult(BaseActivity activity, ActivityResult result) {
        // The update type is read when the result arrives, not when the flow was launched.
        UpdateType updateType = activity.getUpdateViewModel().getUpdateState().getValue();
        if (updateType == UpdateType.FLEXIBLE) {
            // 0: the user cancelled the flexible update
            if (result.getResultCode() == 0) {
                // Turning the lifecycle flag off keeps onUpdateStateChanged from starting the
                // flexible update again.
                DoctorApplication.Companion.setLifecycleEnabled(false);
            }
        } else if (updateType == UpdateType.IMMEDIATE) {
            // An immediate update that did not finish with RESULT_OK ends the flow
            if (result.getResultCode() != -1) {
                activity.finishFlow();
            }
        }

    }

    /**
     * Any code other than -1 is reported to the manager as a cancelled prompt.
     */
    private static void onSignInResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
            if (manager != null) {
                manager.onAuthSucceeded();
            }
        } else {
            UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
            if (manager != null) {
                manager.onPromptCancelled();
            }
        }

    }

    /**
     * Notification types other than the three mapped ones still open the dialog, with a null
     * DialogType extra.
     */
    public final void showCaseUpdateDialog(CaseNotificationType caseUpdateType, Case selectedCase) {
        Intent caseIntent = new Intent(this.getApplicationContext(), DialogActivity.class);
        RequestStatus dialogType;
        switch (caseUpdateType) {
        case CASE_UNASSIGNED:
            dialogType = RequestStatus.UNASSIGNED;
            break;
        case CASE_SKIPPED:
            dialogType = RequestStatus.SKIPPED;
            break;
        case CASE_TIMEDOUT:
            dialogType = RequestStatus.TIMEDOUT;
            break;
        default:
            dialogType = null;
            break;
        }

        caseIntent.putExtra("DialogType", dialogType);
        caseIntent.putExtra("selectedCase", selectedCase);
        caseIntent.setFlags(335544320);
        this.startActivity(caseIntent);
    }

    /**
     * Title and content come from the same critical-banner LiveData value, read twice. If the
     * repository, state, LiveData or value is missing, that field is null and the dialog is still
     * shown.
     */
    public final void showCriticalBanner() {
        MessageDialogFragment.Factory factory = MessageDialogFragment.FACTORY;
        MessageDialogFragment.BannerType bannerType = MessageDialogFragment.BannerType.SHOW_CRITICAL_BANNER_INFO;
        String content = null;
        String title;
        BannerRepository repository = BannerRepository.Companion.getInstance();
        BannerState bannerState;
        LiveData<CriticalBannerData> criticalBanner;
        CriticalBannerData bannerData;
        if (repository != null && (bannerState = repository.getBannerState()) != null
                && (criticalBanner = bannerState.getCriticalBanner()) != null
                && (bannerData = criticalBanner.getValue()) != null) {
            title = bannerData.getTitle();
        } else {
            title = null;
        }

        BannerRepository contentRepository = BannerRepository.Companion.getInstance();
        if (contentRepository != null) {
            BannerState contentState = contentRepository.getBannerState();
            if (contentState != null) {
                LiveData<CriticalBannerData> contentBanner = contentState.getCriticalBanner();
                if (contentBanner != null) {
                    CriticalBannerData contentData = contentBanner.getValue();
                    if (contentData != null) {
                        content = contentData.getContent();
                    }
                }
            }
        }

        factory.create(content, this.getString(R.string.button_text_Ok), bannerType, title).show(this.getSupportFragmentManager(), "javaClass");
    }

    public final void showCustomDialog(String title, String message, String positiveButtonText, String negativeButtonText, String iconName, StringListener callback) {
        DialogWarningFragment.Companion.create$default(DialogWarningFragment.Companion, title, message, positiveButtonText, negativeButtonText, iconName, callback, null, 64, null).show(this.getSupportFragmentManager(), "CUSTOM DIALOG SHOW");
    }

    public final void showInfoDialog(String title, String message) {
        MessageDialogFragment.Factory.createWithDefaults(MessageDialogFragment.FACTORY, title, message, null, null, 12, null).show(this.getSupportFragmentManager(), "INFO DIALOG SHOW");
    }

    /**
     * Makes this activity the manager's listener before showing. A null duration or a missing
     * manager means nothing is shown, although the listener is still set whenever the manager
     * exists.
     */
    public final void showSnackBar(ErrorModel errorModel, View view, ErrorActionCallback callback, Integer duration) {
        SnackbarManager manager = SnackbarManager.Companion.getInstance();
        if (manager != null) {
            manager.setListener(this);
        }
        if (duration != null) {
            int durationValue = duration;
            if (manager != null) {
                manager.show(view, durationValue, errorModel, SnackbarType.ERROR_SNACKBAR, callback);
            }
        }

    }

    /**
     * Skipped while an error view is shown. Otherwise it opens DialogActivity with the
     * USER_INACTIVE type and no case extra.
     */
    public void showUserInactiveDialog() {
        if (!this.errorShown) {
            Intent userLogoutIntent = new Intent(this.getApplicationContext(), DialogActivity.class);
            userLogoutIntent.putExtra("DialogType", RequestStatus.USER_INACTIVE);
            userLogoutIntent.setFlags(335544320);
            this.startActivity(userLogoutIntent);
        }

    }

    /**
     * Picks the account a notification-opened screen should use. With a notification_user extra,
     * the account found for that key is returned; if the key differs from the current account's
     * key, or there is no current account, cached state is cleared and the view is logged. For
     * current "a" and extra "b", it clears, logs and returns b's account. Without the extra, a
     * pending account only triggers logging, pending is cleared, and the current account is
     * returned.
     */
    public final Account resolveNotificationUser(View view) {
        Account currentAccount = AccountRepository.getInstance().getCurrentAccount();
        String targetNotificationUser = this.getIntent().getStringExtra("notification_user");
        if (targetNotificationUser != null) {
            UserBean configData;
            String currentAccountKey;
            if (currentAccount != null && (configData = currentAccount.getUserData()) != null) {
                currentAccountKey = UserBeanKt.accountKey(configData);
            } else {
                currentAccountKey = null;
            }
            Account targetAccount = AccountRepository.getInstance().findAccount(targetNotificationUser);
            if (!Objects.equals(currentAccountKey, targetNotificationUser)) {
                DateUtils.INSTANCE.clearCachedState();
                Analytics.logNotificationView(view);
            }

            return targetAccount;
        } else {
            if (AccountRepository.getInstance().getPendingAccount() != null) {
                Analytics.logNotificationView(view);
            }

            AccountRepository.getInstance().clearPending();
            return currentAccount;
        }
    }

    /**
     * The current account can no longer be used (session expired, licence missing, domain
     * suspended or deactivated): it is logged out here and the app switches to the last account,
     * or goes to login when none is left.
     */
    public final void resolveNotificationUser() {
        // Taken before logout() runs, so the account to switch to is read before the logout.
        Account lastAccount = AccountRepository.getInstance().getLastAccount();
        DateUtils.INSTANCE.logout();
        if (lastAccount != null) {
            AccountRepository.getInstance().setSelectedKey(UserBeanKt.accountKey(lastAccount.getUserData()));
        }
        DateUtils.INSTANCE.navigateToSplash(this);
    }
}
