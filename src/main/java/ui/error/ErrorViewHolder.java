/*
 * Builds an error page from an ErrorModel and routes its two buttons to an ErrorActionListener.
 * The constructor inflates the layout and copies the model's title, message and both button labels
 * into it. The error type then overrides the header icon and, for account-related types, the
 * texts, using the current and last accounts from AccountRepository. Only after that are the click
 * handlers attached, and they pass the model's error type to the listener's positive or negative
 * action.
 */
package ui.error;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.account.Account;

import app.account.AccountRepository;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.ErrorModel;
import com.norvatra.doctor.bean.UserBean;

import java.util.Locale;

import app.databinding.ErrorPageBinding;

public final class ErrorViewHolder {
    /**
     * Receives every button click; it is final and set once in the constructor.
     */
    private final ErrorActionListener callback;
    private final ErrorModel errorModel;
    private final ErrorPageBinding binding;

    /**
     * Root of the inflated layout; its Context supplies the drawables and strings used by the
     * per-type overrides below.
     */
    private final View rootView;

    public ErrorViewHolder(LayoutInflater layoutInflater,
                           ViewGroup parent,
                           ErrorModel errorModel,
                           ErrorActionListener callback) {
        super();
        this.errorModel = errorModel;
        this.callback = callback;
        this.binding = ErrorPageBinding.inflate(layoutInflater, parent);
        this.rootView = this.binding.getRoot();
        // The model's texts are applied first so each case below only overwrites what it changes;
        // types that change no text, such as NETWORK_ERROR, keep them as given.
        this.binding.errorHeader.setText(this.errorModel.getTitle());
        this.binding.errorMessage.setText(this.errorModel.getMessage());
        this.binding.buttonAction.setText(this.errorModel.getButtonText());
        this.binding.buttonNegative.setText(this.errorModel.getButtonTextNegative());
        // The handlers later read the type from the model again rather than this mapped value, so
        // a null type reaches the listener as null even though it is drawn as OTHER_ERROR.
        ErrorType errorViewType = this.errorModel.getErrorViewType();
        // A missing type is handled like any other unlisted one.
        switch (errorViewType == null ? ErrorType.OTHER_ERROR : errorViewType) {
            // Only this case uses the offline cloud icon; every other branch, default included,
            // puts the warning icon above the header.
            case NETWORK_ERROR:
                binding.errorHeader
                        .setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_cloud_offline),null,null);

                break;
            case MISSING_LICENCE: {
                binding.errorHeader
                        .setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_error_warning), null, null);
                Account currentAccount = AccountRepository.Companion.getInstance().getCurrentAccount();
                UserBean currentUser = currentAccount != null ? currentAccount.getUserData() : null;
                String currentDomainId = currentUser != null ? currentUser.getDomainId() : null;
                // The header becomes the title, a space and the current account's domain id
                // upper-cased with Locale.ROOT, so the result does not follow the device language;
                // for example, title "Licence missing" with domain "ab1" gives "Licence missing
                // AB1".
                String switchedDomainTitle = errorModel.getTitle() + ' ' +
                        (currentDomainId != null ? currentDomainId.toUpperCase(Locale.ROOT) : null);
                binding.errorHeader.setText(switchedDomainTitle);
                // Another stored account adds a "switched to" line with the last account's domain
                // after the model's message, separated by a newline.
                if (AccountRepository.Companion.getInstance().size() > 1) {
                    Account lastAccount = AccountRepository.Companion.getInstance().getLastAccount();
                    UserBean lastUser = lastAccount != null ? lastAccount.getUserData() : null;
                    String lastDomainId = lastUser != null ? lastUser.getDomainId() : null;
                    // The separator is space, newline, space, so the added line starts with a
                    // space; for example, message "M", switched_to_message text S and last domain
                    // "xy" give "M", a line break, then " S XY".
                    String switchedDomainMessage = errorModel.getMessage() + " \n " +
                            rootView.getContext().getString(R.string.switched_to_message) + ' ' +
                            (lastDomainId != null ? lastDomainId.toUpperCase(Locale.ROOT) : null);
                    binding.errorMessage.setText(switchedDomainMessage);
                    // Only when another account exists is the label replaced; otherwise the model's
                    // button text stays.
                    binding.buttonAction
                            .setText(rootView.getContext().getString(R.string.button_text_Continue));
                }
            }

                break;
            case PASSWORD_EXPIRED: {
                binding.errorHeader
                        .setCompoundDrawablesWithIntrinsicBounds(null,
                                ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_error_warning), null,null);
                // This case always relabels the positive button, while the other account cases
                // relabel it only when more than one account is stored.
                binding.buttonAction
                        .setText(rootView.getContext().getString(R.string.text_reset_password));
                Account currentAccount = AccountRepository.Companion.getInstance().getCurrentAccount();
                UserBean currentUser = currentAccount != null ? currentAccount.getUserData() : null;
                String currentDomainId = currentUser != null ? currentUser.getDomainId() : null;
                String errorMessage = this.errorModel.getTitle() + ' ' +
                        (currentDomainId != null ? currentDomainId.toUpperCase(Locale.ROOT) : null);
                this.binding.errorHeader.setText(errorMessage);
                // Adds one pixel of extra space between message lines and leaves the multiplier at
                // 1; no other case changes the spacing.
                binding.errorMessage.setLineSpacing(1.0F, 1.0F);
                // The negative button is shown as a domain switch only when more than one account
                // is stored, and hidden otherwise; no other case sets its visibility, so there it
                // keeps the layout's own setting.
                if (AccountRepository.Companion.getInstance().size() > 1) {
                    binding.buttonNegative.setVisibility(View.VISIBLE);
                    binding.buttonNegative
                            .setText(rootView.getContext().getString(R.string.text_switch_domain));
                } else
                    binding.buttonNegative.setVisibility(View.GONE);
            }
                break;

            case AUTHENTICATION_ERROR : {
                binding.errorHeader
                        .setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_error_warning), null,null);
                Account currentAccount = AccountRepository.Companion.getInstance().getCurrentAccount();
                UserBean currentUser = currentAccount != null ? currentAccount.getUserData() : null;
                String currentDomainId = currentUser != null ? currentUser.getDomainId() : null;
                String switchedDomainTitle = errorModel.getTitle() + ' ' +
                        (currentDomainId != null ? currentDomainId.toUpperCase(Locale.ROOT) : null);
                binding.errorHeader.setText(switchedDomainTitle);
                if (AccountRepository.Companion.getInstance().size() > 1) {
                    Account lastAccount = AccountRepository.Companion.getInstance().getLastAccount();
                    UserBean lastUser = lastAccount != null ? lastAccount.getUserData() : null;
                    String lastDomainId = lastUser != null ? lastUser.getDomainId() : null;
                    // Unlike the other account cases, this drops the model's message and shows the
                    // switched-to line alone.
                    String switchedDomainMessage = rootView.getContext().getString(R.string.switched_to_message) + ' ' +
                            (lastDomainId != null ? lastDomainId.toUpperCase(Locale.ROOT) : null);
                    binding.errorMessage.setText(switchedDomainMessage);
                    binding.buttonAction.setText(rootView.getContext().getString(R.string.button_text_Continue));
                }
            }
            break;
            // Both statuses share one branch and render like MISSING_LICENCE: a header with the
            // domain added and, when another account is stored, the appended switched-to line and
            // the Continue label.
            case  ACCOUNT_DEACTIVATED,
            ACCOUNT_SUSPENDED: {
                binding.errorHeader.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_error_warning), null,null);
                Account currentAccount = AccountRepository.Companion.getInstance().getCurrentAccount();
                UserBean currentUser = currentAccount != null ? currentAccount.getUserData() : null;
                String currentDomainId = currentUser != null ? currentUser.getDomainId() : null;
                String switchedDomainTitle = errorModel.getTitle() + ' ' +
                        (currentDomainId != null ? currentDomainId.toUpperCase(Locale.ROOT) : null);
                binding.errorHeader.setText(switchedDomainTitle);

                if (AccountRepository.Companion.getInstance().size() > 1) {
                    Account lastAccount = AccountRepository.Companion.getInstance().getLastAccount();
                    UserBean lastUser = lastAccount != null ? lastAccount.getUserData() : null;
                    String lastDomainId = lastUser != null ? lastUser.getDomainId() : null;
                    String switchedDomainMessage = errorModel.getMessage() + " \n " +
                            rootView.getContext().getString(R.string.switched_to_message) + ' ' +
                            (lastDomainId != null ? lastDomainId.toUpperCase(Locale.ROOT) : null);
                    binding.errorMessage.setText(switchedDomainMessage);
                    binding.buttonAction.setText(rootView.getContext().getString(R.string.button_text_Continue));
                }
                break;
            }

            // Reached for OTHER_ERROR, a null type and any type not listed above; only the icon
            // changes, so all of the model's texts stay.
            default:
                binding.errorHeader.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_error_warning), null,null);

        }
        // The handlers are attached last, once the layout is filled; both read the model's type at
        // click time.
        setupClickListeners();
    }

    private void setupClickListeners() {
        ErrorViewHolder holder=this;
        binding.buttonAction.setOnClickListener(view ->   onPositiveClick(holder,view));
        binding.buttonNegative.setOnClickListener(view ->   onNegativeClick(holder,view));
    }

    /**
     * Forwards the model's error type unchanged to the listener's negative action; the clicked
     * view is not used.
     */
    private static void onNegativeClick(ErrorViewHolder errorViewHolder, View view) {
        errorViewHolder.callback.onNegativeAction(errorViewHolder.errorModel.getErrorViewType());
    }

    /**
     * Forwards the model's error type unchanged to the listener's positive action; the clicked
     * view is not used.
     */
    private static void onPositiveClick(ErrorViewHolder errorViewHolder, View view) {
        errorViewHolder.callback.onPositiveAction(errorViewHolder.errorModel.getErrorViewType());
    }
}
