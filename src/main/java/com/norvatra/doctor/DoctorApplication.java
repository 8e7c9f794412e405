/*
 * Holds process-wide state: a LiveData with the signed-in user's active state, a session flag, a
 * lifecycle flag and the running application instance. onCreate stores the instance, adds a
 * process lifecycle observer and starts the account, feature, authentication, data-store,
 * analytics and notification-channel singletons. setUserActive and updateStateForUser both go
 * through applyLoginState. On a change to inactive, applyLoginState stops the account's heartbeat
 * session and may open a dialog before posting the new state. reset and clearSessionData swap in a
 * new INACTIVE LiveData object, so observers still attached to the old object receive no further
 * changes. The Companion forwards to these static members and holds no state of its own.
 */
package com.norvatra.doctor;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.AnalyticsTracker;
import app.analytics.AppDataStore;
import app.analytics.NotificationChannelHelper;
import app.assignment.ActiveState;
import app.core.NewFeatureStore;
import app.core.UrlConfig;
import app.securitylock.UserAuthenticationManager;
import app.state.RequestStatus;

import app.account.AccountRepository;

import com.norvatra.doctor.ui.dialogActivity.DialogActivity;

import app.heartbeat.HeartBeatSession;

public class DoctorApplication extends Application {

    public static final Companion Companion = new Companion(null);
    /**
     * Starts as INACTIVE. resetActiveState replaces the whole object, so code that kept a
     * reference to an earlier object keeps reading that one.
     */
    private static MutableLiveData<ActiveState> activeState = new MutableLiveData<>(ActiveState.INACTIVE);

    private static boolean lifecycleEnabled = true;
    private static boolean sessionFlag = false;
    /**
     * Assigned in onCreate through Companion.setInstance and null before that.
     */
    public static DoctorApplication instance;


    public static final boolean isLifecycleEnabled() {
        return lifecycleEnabled;
    }

    public static final void setLifecycleEnabled(boolean value) {
        lifecycleEnabled = value;
    }

    public static final MutableLiveData<ActiveState> getActiveState() {
        return activeState;
    }

    public static final void setActiveState(MutableLiveData<ActiveState> value) {
        activeState = value;
    }

    public static final boolean isSessionFlag() {
        return sessionFlag;
    }

    public static final void setSessionFlag(boolean value) {
        sessionFlag = value;
    }

    // On becoming inactive, stops the heartbeat session and shows the inactive-user dialog
    // if the user was active before.
    private final void applyLoginState(boolean isActive) {
        // Nothing changes while no account token is stored.
        String userLogged = AccountRepository.getInstance().getAccessToken();
        if (userLogged != null) {
            ActiveState activeState2 = isActive ? ActiveState.ACTIVE : ActiveState.INACTIVE;

            if (activeState2 == ActiveState.INACTIVE) {
                // The session is looked up by API base URL and token; null means there is none to
                // stop.
                HeartBeatSession session = HeartBeatSession.Companion.getSession(UrlConfig.INSTANCE.getApiBaseUrl(), userLogged);
                if (session != null) {
                    session.stop();
                }
                // The dialog opens only on an ACTIVE to INACTIVE change, so repeated inactive
                // reports show it at most once.
                if (activeState.getValue() == ActiveState.ACTIVE) {
                    Intent i = new Intent(this, DialogActivity.class);
                    i.putExtra("DialogType", RequestStatus.USER_INACTIVE);
                    i.setFlags(67108864 | 268435456);
                    startActivity(i);
                }
            }

            // Always posted: getValue does not yet hold a value posted a moment before, so a check
            // against it could drop a change back.
            activeState.postValue(activeState2);
        }
    }

    /**
     * Back to INACTIVE in a new LiveData object, with the session flag off: after login and logout.
     */
    public static void reset() {
        // resetActiveState installs a new object rather than posting INACTIVE, which detaches
        // every observer of the previous one.
        Companion.resetActiveState();
        setSessionFlag(false);
    }

    /**
     * Before switching account: stops the current account's heartbeat session and resets the state.
     */
    public static void clearSessionData() {
        // The token is read before reset, so the session that gets stopped belongs to the account
        // still selected.
        String token = AccountRepository.getInstance().getAccessToken();
        if (token != null) {
            HeartBeatSession session = HeartBeatSession.Companion.getSession(UrlConfig.INSTANCE.getApiBaseUrl(), token);
            if (session != null) {
                session.stop();
            }
        }
        reset();
    }

    /**
     * The state the server accepted.
     */
    public static void updateActiveState(ActiveState state) {
        // Posts the state directly, without the heartbeat stop or dialog that applyLoginState
        // adds. postValue may be called from any thread and delivers on the main thread.
        activeState.postValue(state);
    }

    public static ActiveState currentState() {
        // Returns the last value already set, not one still pending from postValue.
        return activeState.getValue();
    }

    public final void setUserActive(boolean isActive) {
        applyLoginState(isActive);
    }

    /**
     * The state is applied only when userToken equals the current account token. username is not used.
     */
    public final void updateStateForUser(String username, String userToken, boolean isActive) {
        String currentUserId = AccountRepository.getInstance().getAccessToken();
        // With no stored token, or a token that differs, the call does nothing, including when
        // userToken is null.
        if (currentUserId != null && currentUserId.equals(userToken)) {
            applyLoginState(isActive);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored first, before any of the initializers below run.
        Companion.setInstance(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());

        AccountRepository.getInstance().initialize(this);
        NewFeatureStore.INSTANCE.init(this);
        UserAuthenticationManager.Companion.getOrCreate(this);
        AppDataStore.Companion.getOrCreateInstance(this).initialize();
        AnalyticsTracker.INSTANCE.setAnalytics(com.google.firebase.analytics.ktx.AnalyticsKt.getAnalytics(com.google.firebase.ktx.Firebase.INSTANCE));
        NotificationChannelHelper.INSTANCE.createDefaultChannel(this);
    }

    /**
     * Static-style accessors that forward to DoctorApplication's static fields and methods.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final boolean isLifecycleEnabled() {
            return DoctorApplication.isLifecycleEnabled();
        }

        public final DoctorApplication getInstance() {
            return DoctorApplication.instance;
        }

        public final MutableLiveData<ActiveState> getActiveState() {
            return DoctorApplication.getActiveState();
        }

        public final boolean isSessionFlag() {
            return DoctorApplication.isSessionFlag();
        }

        public final void resetActiveState() {
            // A new object with INACTIVE, not a value change on the current one, so existing
            // observers are not notified.
            setActiveState(new MutableLiveData<>(ActiveState.INACTIVE));
        }

        public final void setSessionFlag(boolean z) {
            DoctorApplication.setSessionFlag(z);
        }

        public final void setLifecycleEnabled(boolean isEnabled) {
            DoctorApplication.setLifecycleEnabled(isEnabled);
        }

        public final void setInstance(DoctorApplication doctorApplication) {
            DoctorApplication.instance = doctorApplication;
        }

        public final void setActiveState(MutableLiveData<ActiveState> liveData) {
            DoctorApplication.setActiveState(liveData);
        }
    }
}
