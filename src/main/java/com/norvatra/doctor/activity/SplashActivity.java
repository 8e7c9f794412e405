/*
 * Chooses the first screen at launch and shows no layout of its own. A stored, non-blank selected
 * key opens the case list. Otherwise the stored accounts and a callback that opens login are
 * handed to Analytics.showAccountChooser. When that returns null, the first account key in sorted
 * order becomes the selection and the case list opens. The splash finishes in every branch.
 */
package com.norvatra.doctor.activity;

import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.account.Account;
import app.tracking.Analytics;
import app.account.AccountRepository;

import com.norvatra.doctor.ui.caselist.CaseListActivity;
import com.norvatra.doctor.ui.login.LoginActivity;

import kotlin.text.StringsKt;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

public final class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent loginIntent = new Intent(this, LoginActivity.class);
        Intent caseListIntent = new Intent(this, CaseListActivity.class);

        // Stays null unless the selected-key branch started the case list, and so acts as the
        // handled flag.
        Unit handled = null;
        AccountRepository repository = AccountRepository.getInstance();

        // A stored, non-blank user goes straight to the case list.
        String userId = repository.getSelectedKey();
        if (userId != null) {
            String nonBlank = StringsKt.isBlank(userId) ? null : userId;
            if (nonBlank != null) {
                startActivity(caseListIntent);
                finish();
                handled = Unit.INSTANCE;
            }
        }

        if (handled == null) {
            Map<String, Account> accounts = repository.getAccounts();

            // Wraps the start of the login screen as a Function0 so showAccountChooser can decide
            // whether and when to call it.
            final class LoginRedirectAction extends Lambda implements Function0 {
                LoginRedirectAction() {
                    super(0);
                }

                public final void launchLogin() {
                    SplashActivity.this.startActivity(loginIntent);
                }

                @Override
                public Object invoke() {
                    launchLogin();
                    return Unit.INSTANCE;
                }
            }

            // Otherwise fall back to the first stored account in key order.
            if (Analytics.showAccountChooser(accounts, new LoginRedirectAction()) == null) {
                // Keys are sorted in natural order, so keys "b" and "a" select "a". first throws
                // NoSuchElementException if the key set is empty.
                Set set = MapsKt.toSortedMap(accounts).keySet();
                Object first = CollectionsKt.first(set);
                repository.setSelectedKey((String) first);
                startActivity(caseListIntent);
            }
        }

        // Finishes the splash in every branch, so Back never returns to it.
        finish();
    }
}
