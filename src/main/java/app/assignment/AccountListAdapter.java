/*
 * Shows a list of Account entries in a RecyclerView, one row per list element, and reports row
 * taps to a caller-supplied listener. onCreateViewHolder inflates the row binding and wraps it in
 * an AccountViewHolder. onBindViewHolder takes the account at the position and hands it to bind,
 * which fills the name, the upper-cased domain id and the initials, and installs the click
 * handler. The constructor's list backs both the row count and the binding.
 */
package app.assignment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.Account;
import app.core.DateUtils;
import app.databinding.ItemAccountBinding;

import java.util.List;
import java.util.Locale;

public final class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {

    private final OnAccountClickListener clickListener;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder both read it, so its size
     * bounds the valid positions.
     */
    private List<Account> accounts;
    /**
     * Set from the parent on each onCreateViewHolder call, and null until the first row is
     * created.
     */
    private Context context;

    public AccountListAdapter(List<Account> logoutDataList, OnAccountClickListener onAccountClickListener) {
        Intrinsics.checkNotNullParameter(logoutDataList, "logoutDataList");
        Intrinsics.checkNotNullParameter(onAccountClickListener, "onAccountClickListener");
        this.accounts = logoutDataList;
        this.clickListener = onAccountClickListener;
    }

    /**
     * Static accessor through which the holder's click handler reaches the listener of the owning
     * adapter.
     */
    public static final OnAccountClickListener getClickListener(AccountListAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public void onBindViewHolder(AccountListAdapter.AccountViewHolder holder, int position) {
        Account user = accounts.get(position);
        holder.bind(user);
    }

    @Override
    public AccountListAdapter.AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.context = parent.getContext();
        ItemAccountBinding itemAccountBinding = ItemAccountBinding.inflate(LayoutInflater.from(context), parent, false);
        Intrinsics.checkNotNullExpressionValue(itemAccountBinding, "inflate(LayoutInflater.f…(context), parent, false)");
        View root = itemAccountBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return new AccountViewHolder(root, itemAccountBinding);

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public interface OnAccountClickListener {
        void onAccountClick(View view, Account account);
    }

    public final class AccountViewHolder extends RecyclerView.ViewHolder {
        private final ItemAccountBinding binding;

        public AccountViewHolder(View itemView, ItemAccountBinding binding) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }


        /**
         * Runs on a row tap. It passes the holder's whole item view, not the tapped child,
         * together with the account captured when bind ran.
         */
        private static final void onAccountItemClick(AccountListAdapter this$0, AccountViewHolder this$1, Account $account, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            Intrinsics.checkNotNullParameter($account, "$account");
            OnAccountClickListener listener = AccountListAdapter.getClickListener(this$0);
            View itemView = this$1.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            listener.onAccountClick(itemView, $account);
        }

        public final void bind(Account account) {
            String upperCase;
            Intrinsics.checkNotNullParameter(account, "account");
            // A null name is shown as "UN" and also feeds the initials below, so in that case the
            // initials come from "UN".
            String name = account.getUserData().getName();
            if (name == null) {
                name = "UN";
            }
            String domainId = account.getUserData().getDomainId();
            String upperDomainId = null;
            // Locale.ROOT keeps the upper-casing independent of the device language. A null domain
            // id leaves upperDomainId null, which sets the title to empty text.
            if (domainId != null) {
                upperCase = domainId.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                upperDomainId = upperCase;
            }
            binding.subtitle.setText(name);
            binding.title.setText(upperDomainId);
            TextView textView = binding.value;
            DateUtils dateUtils = DateUtils.INSTANCE;
            upperCase = name.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            textView.setText(dateUtils.initials(upperCase));
            // Set anew on every bind, so a recycled row's handler refers to the account the row
            // currently shows.
            binding.getRoot().setOnClickListener((view) -> {onAccountItemClick(AccountListAdapter.this, this, account, view);
            });
        }


    }
}
