/*
 * Shows a full-screen, non-cancelable dialog that covers the app until a lock condition is met.
 * Companion.create stores the lock mode and records the new fragment as the shared static
 * instance. onCreateView then inflates the binding, fills in the texts for the mode, starts the
 * authentication prompt for the two authentication modes and wires up the action button and key
 * handling. The action button either asks UserAuthenticationManager to authenticate or sends the
 * user to the device security settings, while the back key closes the task. The dialog is
 * dismissed by recheckSecurity on resume, by onUnlock or by onAppPaused.
 */
package app.securitylock;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import app.databinding.UserAuthDialogBinding;
import app.databinding.UserAuthInfoBinding;

import com.norvatra.cardioanalyzer.R;

/**
 * A fragment that provides an overlay screen for users
 *
 */
public final class SecurityLockFragment extends DialogFragment implements KeyEvent.Callback {
    /**
     * Created with a null marker through the Companion constructor that takes a
     * DefaultConstructorMarker, and used as the static entry point for create and the instance
     * accessors.
     */
    public static final Companion companion = new Companion(null);

    private UserAuthDialogBinding binding;
    private LockMode lockMode;
    /**
     * Written by Companion.create and setInstance and read through getInstance; volatile so that a
     * write made on one thread is visible to reads on other threads.
     */
    private static volatile SecurityLockFragment instance;

    public final static SecurityLockFragment getInstance() {
        return instance;
    }

    public final static void setInstance(SecurityLockFragment fragment) {
        instance = fragment;
    }

    // Apply a fragment lock state.
    private final void applyLockState() {
        final UserAuthInfoBinding userAuthInfo;
        UserAuthDialogBinding dialogBinding = this.binding;
        // binding is null until onCreateView inflates it, so calls made before that change nothing.
        if (dialogBinding != null && (userAuthInfo = dialogBinding.userAuthInfoScreen) != null) {
            // A null lockMode leaves the texts as inflated and shows no prompt; both
            // authentication modes take the same path.
            LockMode mode = this.lockMode;
            if (mode != null) {
                switch (mode) {
                    case USER_REQUEST_AUTHENTICATION:
                    case REQUIRED_USER_AUTHENTICATION:
                        this.showAppLocked();

                        final View root = userAuthInfo.getRootView();
                        Intrinsics.checkNotNullExpressionValue(root, "this.root");
                        // When ViewCompat.isLaidOut(root) holds and no layout is pending, the prompt is shown at
                        // once; otherwise it waits for the root's next layout change.
                        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested()) {
                            // Show the authentication prompt
                            UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
                            if (manager != null) {
                                manager.showAuthentication(this.getActivity());
                            }
                        } else {
                            // Wait for the next layout before showing the authentication prompt
                            View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    Intrinsics.checkNotNullParameter(view, "view");
                                    // The listener removes itself first, so the prompt is shown
                                    // once for the first layout change and not again on later
                                    // ones.
                                    view.removeOnLayoutChangeListener(this);
                                    UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
                                    if (manager != null) {
                                        manager.showAuthentication(getActivity());
                                    }
                                }
                            };
                            root.addOnLayoutChangeListener(listener);
                        }
                        break;
                    // No prompt here: the texts ask the user to secure the device, and the action
                    // button, handled in onActionClicked, opens the security settings.
                    case SET_PHONE_SECURITY:
                        userAuthInfo.headerText.setText(this.getString(R.string.text_secure_device));
                        userAuthInfo.subText.setText(this.getString(R.string.text_secure_device_subtitle));
                        userAuthInfo.actionText.setText(this.getString(R.string.text_go_to_settings));
                        break;
                }
            }
        }
    }

    // Shows the app-locked texts.
    private final void showAppLocked() {
        final UserAuthInfoBinding userAuthInfo;
        UserAuthDialogBinding dialogBinding = this.binding;
        if (dialogBinding != null && (userAuthInfo = dialogBinding.userAuthInfoScreen) != null) {
            userAuthInfo.headerText.setText(this.getString(R.string.text_app_is_locked));
            userAuthInfo.subText.setText(this.getString(R.string.text_app_is_locked_subtitle));
            userAuthInfo.actionText.setText(this.getString(R.string.text_unlock));
        }
    }

    // Set up view listeners and key handling.
    private final void setupListeners() {
        final UserAuthInfoBinding userAuthInfo;
        UserAuthDialogBinding dialogBinding = this.binding;
        if (dialogBinding != null && (userAuthInfo = dialogBinding.userAuthInfoScreen) != null) {
            final TextView actionText = userAuthInfo.actionText;
            if (actionText != null) {
                actionText.setOnClickListener(view -> onActionClicked(this, view));
            }
        }

        // The root is made focusable in touch mode before requestFocus, because a view that is not
        // focusable in touch mode cannot take focus while the device is in touch mode; without
        // focus the key listener set below would not receive key events.
        dialogBinding = this.binding;
        ViewGroup root;
        if (dialogBinding != null) {
            root = dialogBinding.getRoot();
        } else {
            root = null;
        }

        if (root != null) {
            root.setFocusableInTouchMode(true);
        }

        dialogBinding = this.binding;
        if (dialogBinding != null) {
            ViewGroup focusRoot = dialogBinding.getRoot();
            if (focusRoot != null) {
                focusRoot.requestFocus();
            }
        }

        dialogBinding = this.binding;
        if (dialogBinding != null) {
            ViewGroup keyRoot = dialogBinding.getRoot();
            if (keyRoot != null) {
                // Each key event is passed to onRootKey, which decides whether it is consumed.
                keyRoot.setOnKeyListener((view, keyCode, event) -> onRootKey(this, view, keyCode, event));
            }
        }

    }

    private static final void onActionClicked(SecurityLockFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        LockMode mode = fragment.lockMode;
        // A null lockMode makes the click do nothing.
        if (mode != null) {
            switch (mode) {
                case USER_REQUEST_AUTHENTICATION:
                case REQUIRED_USER_AUTHENTICATION:
                    // Show the authentication prompt
                    UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
                    if (manager != null) {
                        manager.showAuthentication(fragment.getActivity());
                    }
                    break;
                case SET_PHONE_SECURITY:
                    // Close the dialog and open the device's security settings
                    fragment.dismiss();
                    fragment.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                    break;
            }
        }

    }

    private static final boolean onRootKey(SecurityLockFragment fragment, View v, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only ACTION_DOWN events (action 0) go to onKeyDown; up and other actions return false,
        // so they are left unconsumed.
        return event.getAction() == 0 ? fragment.onKeyDown(keyCode, event) : false;
    }

    public final void recheckSecurity() {
        // Dismiss the dialog once its lock is met: the device secured, or a recent authentication
        UserAuthenticationManager manager = UserAuthenticationManager.Companion.getInstance();
        // A null manager, or a lock that is still unmet, leaves the overlay in place.
        if (manager != null && manager.isSecurityMet(this.lockMode)) dismiss();

    }

    /** The user authenticated: the overlay goes. */
    public final void onUnlock() {
        dismiss();
    }

    /**
     * The overlay goes when the app pauses; on the next resume UserAuthenticationManager checks the
     * lock again and shows a new one if it is still needed.
     */
    public final void onAppPaused() {
        dismiss();
    }

    /**
     * This must be set before onCreateView runs, because applyLockState reads it only there;
     * changing it later does not update the texts or the prompt.
     */
    public final void setLockMode(LockMode lockMode) {
        this.lockMode = lockMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding has to be assigned first, because applyLockState and setupListeners both
        // read this.binding and skip all work while it is null.
        binding = UserAuthDialogBinding.inflate(inflater, container, false);
        // Non-cancelable, so the back key and outside touches cannot dismiss the dialog; the back
        // key is handled by onKeyDown instead.
        setCancelable(false);
        applyLockState();
        setupListeners();
        UserAuthDialogBinding dialogBinding = binding;
        return dialogBinding != null ? dialogBinding.getRoot() : null;
    }

    @Override
    public  void onResume() {
        super.onResume();
        // recheckSecurity runs on every onResume call.
        recheckSecurity();
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK: it finishes this activity and every activity below
        // it with the same affinity instead of revealing the locked app, and the event is
        // consumed.
        if (keyCode == 4) {

            Activity activity = getActivity();
            if (activity != null) {
                activity.finishAffinity();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long presses, repeated keys and key-up events are all reported as unhandled.
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getTheme() {
        // A full-screen theme without an action bar, so the overlay covers the whole app window.
        return R.style.AppTheme_NoActionBar_FullScreen;
    }

    /**
     * SET_PHONE_SECURITY leads the user to device settings, while the two authentication modes
     * show the same texts and prompt in the shown code.
     */
    public enum LockMode {
        SET_PHONE_SECURITY,
        USER_REQUEST_AUTHENTICATION,
        REQUIRED_USER_AUTHENTICATION
    }

    public static final class Companion {
        private Companion() {
        }

        public final SecurityLockFragment getInstance() {
            return SecurityLockFragment.getInstance();
        }

        /**
         * Each call replaces the shared instance with the new fragment, so getInstance returns the
         * fragment created most recently.
         */
        public final SecurityLockFragment create(LockMode lockMode) {
            SecurityLockFragment fragment = new SecurityLockFragment();
            fragment.setLockMode(lockMode);
            setInstance(fragment);
            return fragment;
        }

        public final void setInstance(SecurityLockFragment fragment) {
            SecurityLockFragment.setInstance(fragment);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
