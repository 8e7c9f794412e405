package com.norvatra.doctor.activity;

import aa.m_2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.account.Account;
import chooser.Analytics;
import repository.AccountRepository;

import com.norvatra.doctor.ui.caselist.CaseListActivity;
import com.norvatra.doctor.ui.login.LoginActivity;

import ia.g_2;

import java.util.Map;
import java.util.Set;

import p9.y_2;

import q9.e0_2;
import q9.n_2;

import z9.a_2;

/**
 * Launch router. A stored user opens the case list. Otherwise the account chooser runs, or the
 * first stored account is picked.
 */
public final class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent loginIntent = new Intent(this, LoginActivity.class);
        Intent caseListIntent = new Intent(this, CaseListActivity.class);

        // Stays null unless the case list was already opened above.
        y_2 handled = null;
        AccountRepository repository = AccountRepository.Companion.getRepository();

        // A stored, non-blank user goes straight to the case list.
        String userId = repository.getUserId();
        if (userId != null) {
            String nonBlank = g_2.t(userId) ? null : userId;
            if (nonBlank != null) {
                startActivity(caseListIntent);
                finish();
                handled = y_2.a;
            }
        }

        if (handled == null) {
            Map<String, Account> accounts = repository.getAccounts();

            // Callback given to the account chooser. It opens the login screen.
            final class LoginRedirectAction extends m_2 implements a_2 {
                LoginRedirectAction() {
                    super(0);
                }

                public final void launchLogin() {
                    SplashActivity.this.startActivity(loginIntent);
                }

                @Override
                public Object d() {
                    launchLogin();
                    return y_2.a;
                }
            }

            // Otherwise fall back to the first stored account in key order.
            if (Analytics.showAccountChooser(accounts, new LoginRedirectAction()) == null) {
                Set set = e0_2.d(accounts).keySet();
                Object first = n_2.D(set);
                // Stores the chosen key as the current user id before opening the case list.
                repository.setUserId((String) first);
                startActivity(caseListIntent);
            }
        }

        // Runs on every path, so the splash screen never stays on the back stack, even after the
        // earlier finish.
        finish();
    }
}
