/*
 * Shows a warning dialog in one of three forms: caller-given title, message, button texts and icon
 * name, or one of two typed warnings whose texts come from resources. Companion.create fills the
 * fields and copies them into the arguments bundle. onCreateView restores them when the callback
 * is absent, fills the views by type and observes a view model scoped to this fragment.
 * onViewCreated then sets cancelability and, for the caller-text form only, the button listeners.
 * The view model's navigation event, or an account-level error, logs out and returns to the splash
 * screen.
 */
package com.norvatra.doctor.ui.customDialog.dialogWarning;

import kotlin.jvm.internal.Reflection;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.fragment.app.FragmentActivity;

import app.callback.DialogWarningViewModel;
import app.callback.StringListener;

import com.norvatra.cardioanalyzer.R;

import app.core.DateUtils;
import app.core.SelectedAccountHistory;

import app.databinding.DialogWarningBinding;

import ui.error.ErrorType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.snackbar.SnackbarType;

import app.util2.ContextUtils;
import app.util2.DialogUtils;

public final class DialogWarningFragment extends DialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Assigned in onCreateView; every view method here reads it, so none of them may run before
     * the view exists.
     */
    private DialogWarningBinding binding;
    /**
     * May be null. The caller-text buttons and the emergency-mode button report to it only when it
     * is set.
     */
    private StringListener callback;
    /**
     * Null selects the caller-text form; a non-null value selects the matching resource-based
     * form.
     */
    private WarningType warningType;
    private final Lazy viewModel$delegate;

    /**
     * The empty defaults let the isEmpty checks in configureContent work even on a fragment not
     * built through create.
     */
    private String title = "";
    private String message = "";
    private String action = "";
    private String secondaryText = "";
    private String iconName = "";

    public enum WarningType {
        PASSWORD_EXPIRY,
        EMERGENCY_ACTIVE_MODE
    }

    public static final class Companion {

        private Companion() {
        }

        // Applies Kotlin default arguments: every bit set in mask replaces that argument with null.
        public static DialogWarningFragment create$default(Companion companion, String title, String message,
                String action, String secondaryText, String iconName, StringListener callback,
                WarningType warningType, int mask, Object marker) {
            // Example: mask 0x60 (0x20 | 0x40) nulls callback and warningType, giving a
            // caller-text dialog with no listener.
            return companion.create((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : message,
                    (mask & 4) != 0 ? null : action, (mask & 8) != 0 ? null : secondaryText,
                    (mask & 0x10) != 0 ? null : iconName, (mask & 0x20) != 0 ? null : callback,
                    (mask & 0x40) != 0 ? null : warningType);
        }

        public final DialogWarningFragment create(String title, String message, String action, String secondaryText,
                String iconName, StringListener callback, WarningType warningType) {
            DialogWarningFragment fragment = new DialogWarningFragment();
            fragment.title = title == null ? "" : title;
            fragment.message = message == null ? "" : message;
            fragment.action = action == null ? "" : action;
            fragment.secondaryText = secondaryText == null ? "" : secondaryText;
            fragment.iconName = iconName == null ? "" : iconName;
            fragment.setCallback(callback);
            fragment.setWarningType(warningType);
            // Also kept in the arguments, so a fragment re-created by the system reads them back.
            Bundle args = new Bundle();
            // The array order, title, message, action, secondaryText, iconName, must match the
            // indexes 0 to 4 read back in onCreateView.
            args.putStringArray("texts", new String[]{fragment.title, fragment.message, fragment.action,
                    fragment.secondaryText, fragment.iconName});
            args.putSerializable("warningType", warningType);
            // A listener cannot go into a Bundle, so only whether one was given is kept;
            // onCreateView later looks for a replacement on the host.
            args.putBoolean("hasCallback", callback != null);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Kotlin callers reach the factory here: from Kotlin the nested class Companion hides the
     * static field of the same name.
     */
    public static DialogWarningFragment newInstance(String title, String message, String action, String secondaryText,
            String iconName, StringListener callback, WarningType warningType) {
        return Companion.create(title, message, action, secondaryText, iconName, callback, warningType);
    }

    public DialogWarningFragment() {
        // View model scoped to this fragment, as Kotlin's viewModels() delegate builds it.
        OwnerFragmentSupplier ownerProducer = new OwnerFragmentSupplier(this);
        // LazyThreadSafetyMode.NONE does no locking, so this Lazy must only be read from one
        // thread, as the fragment's UI callbacks are.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerStoreSupplier(ownerProducer));
        // Nothing is built here. The suppliers run on the first getViewModel call, when the owner,
        // store, factory and extras are resolved.
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DialogWarningViewModel.class),
                new ViewModelStoreSupplier(ownerLazy), new DefaultFactorySupplier(this, ownerLazy),
                new CreationExtrasSupplier(null, ownerLazy));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogWarningBinding.inflate(inflater, container, false);
        Bundle args = getArguments();
        // A null callback is taken as a sign of re-creation. A fresh fragment from create with a
        // null callback also rereads its arguments, but they hold the same values, so the result
        // does not change.
        if (callback == null && args != null) {
            String[] texts = args.getStringArray("texts");
            title = texts[0];
            message = texts[1];
            action = texts[2];
            secondaryText = texts[3];
            iconName = texts[4];
            warningType = (WarningType) args.getSerializable("warningType");
            // A re-created dialog reports to the screen that showed it.
            Object host = getParentFragment() != null ? getParentFragment() : getActivity();
            // When hasCallback is false the callback stays null, even if the host implements
            // StringListener.
            if (args.getBoolean("hasCallback") && host instanceof StringListener) {
                callback = (StringListener) host;
            }
        }
        configureContent();
        observeViewModel();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DialogUtils.installUserInteractionCallback(dialog);
        }
        // onViewCreated later passes true to setCancelable for the typed warnings only. The caller-text
        // dialog keeps false.
        setCancelable(false);
        return binding.getRoot();
    }

    public final DialogWarningViewModel getViewModel() {
        // The first call creates the view model in this fragment's ViewModelStore; later calls
        // return that same instance.
        return (DialogWarningViewModel) viewModel$delegate.getValue();
    }

    public final void setCallback(StringListener callback) {
        this.callback = callback;
    }

    public final void setWarningType(WarningType warningType) {
        this.warningType = warningType;
    }

    private void observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and a re-created view registers fresh ones.
        getViewModel().getNavigationEvent().observe(getViewLifecycleOwner(), result -> {
            showLoading(false);
            dismissWarning();
        });
        getViewModel().getErrorModel().observe(getViewLifecycleOwner(), errorModel -> {
            showLoading(false);
            ErrorType errorViewType = errorModel.getErrorViewType();
            if (errorViewType != null) {
                // The listed account errors end the session through dismissWarning. Any other
                // error, or a null type, shows the message in an error snackbar and keeps the
                // dialog open.
                switch (errorViewType) {
                    case AUTHENTICATION_ERROR:
                    case ACCOUNT_DEACTIVATED:
                    case ACCOUNT_SUSPENDED:
                    case MISSING_LICENCE:
                    case PASSWORD_EXPIRED:
                        dismissWarning();
                        return;
                    default:
                        break;
                }
            }
            ContextUtils.showSnackBar$default(binding.getRoot(), errorModel.getMessage(),
                    SnackbarType.ERROR_SNACKBAR, null, null, 12, null);
        });
    }

    private void configureContent() {
        if (warningType == null) {
            binding.titleText.setText(title);
            binding.messageText.setText(message);
            // INVISIBLE keeps the button's space in the layout, so an empty text hides a button
            // without moving the other one.
            binding.buttonNegative.setVisibility(secondaryText.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            binding.buttonPositive.setVisibility(action.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            binding.buttonNegative.setText(secondaryText);
            binding.buttonPositive.setText(action);

            // Handle icon name to drawable resource conversion
            Context context = getContext();
            if (context != null) {
                // getIdentifier returns 0 when no drawable has that name, as with the default
                // empty iconName.
                int resourceId = context.getResources().getIdentifier(
                        iconName,
                        "drawable",
                        context.getPackageName()
                );
                binding.ivIcon.setImageResource(resourceId);
            }
        } else {
            switch (warningType) {
                case PASSWORD_EXPIRY:
                    binding.ivIcon.setImageResource(R.drawable.ic_warning_filled);
                    binding.titleText.setText(getString(R.string.text_password_expiry_popup_header));
                    binding.messageText.setText(message);
                    binding.buttonPositive.setText(getString(R.string.text_reset_password));
                    binding.buttonNegative.setText(getString(R.string.text_later));
                    // The dialog is dismissed first. Then the current account is recorded and the
                    // link is opened with the hosting activity.
                    binding.buttonPositive.setOnClickListener(view -> {
                        dismiss();
                        SelectedAccountHistory.INSTANCE.addCurrentAccount();
                        DateUtils.INSTANCE.openLink(getActivity(), Boolean.FALSE);
                    });
                    binding.buttonNegative.setOnClickListener(view -> {
                        SelectedAccountHistory.INSTANCE.addCurrentAccount();
                        dismiss();
                    });
                    break;
                case EMERGENCY_ACTIVE_MODE:
                    binding.ivIcon.setImageResource(R.drawable.ic_warning_filled);
                    binding.titleText.setText(getString(R.string.text_emergency_mode_title));
                    binding.messageText.setText(getString(R.string.text_emergency_mode_message));
                    binding.buttonPositive.setText(getString(R.string.text_continue));
                    // GONE removes the button's space, unlike the INVISIBLE used for empty texts
                    // in the caller-text form.
                    binding.buttonNegative.setVisibility(View.GONE);
                    binding.buttonPositive.setOnClickListener(view -> {
                        if (callback != null) {
                            // Reports the action text given to create, which the typed form never
                            // shows on screen.
                            callback.onValueChanged(action);
                        }
                        dismiss();
                    });
                    break;
            }
        }
    }

    /**
     * Logout runs even when the fragment is already detached; only the navigation to the splash
     * screen needs an activity.
     */
    private void dismissWarning() {
        dismiss();
        DateUtils appNavigator = DateUtils.INSTANCE;
        appNavigator.logout();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            appNavigator.navigateToSplash(activity);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The typed forms already got their listeners in configureContent, so only the caller-text
        // form sets them here.
        if (warningType == WarningType.EMERGENCY_ACTIVE_MODE || warningType == WarningType.PASSWORD_EXPIRY) {
            setCancelable(true);
        } else {
            binding.buttonPositive.setOnClickListener(clicked -> {
                // Example: if action equals the localized logout text, the dialog stays open with
                // a progress view until the view model emits navigation or an error. In both
                // branches onValueChanged still fires at once.
                if (action.equals(getString(R.string.logout))) {
                    binding.layoutProgress.progressText.setText(getString(R.string.logging_out_message));
                    showLoading(true);
                    getViewModel().logoutUser();
                } else {
                    dismiss();
                }
                if (callback != null) {
                    callback.onValueChanged(action);
                }
            });
            binding.buttonNegative.setOnClickListener(clicked -> {
                if (callback != null) {
                    // The negative button reports the action text, not secondaryText, through
                    // onNameSelected.
                    callback.onNameSelected(action);
                }
                dismiss();
            });
        }
    }

    /**
     * Swaps the content and the progress view; INVISIBLE keeps both sizes, so the dialog does not
     * resize while loading.
     */
    private void showLoading(boolean showLoading) {
        if (showLoading) {
            binding.layoutInfo.setVisibility(View.INVISIBLE);
            binding.layoutProgress.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.layoutInfo.setVisibility(View.VISIBLE);
            binding.layoutProgress.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getTheme() {
        return R.style.AtlasMobile_DialogStyle;
    }
}
