package app.tracking

import android.view.View
import app.account.Account
import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.core.AccountStore

/**
 * The account side of analytics: which account is identified, and the account chooser at start.
 */
object Analytics {

    /** With no accounts, runs [onEmpty] (opens login) and returns Unit; otherwise null. */
    @JvmStatic
    fun showAccountChooser(accounts: Map<String, Account>, onEmpty: () -> Unit): Unit? =
        if (accounts.isEmpty()) onEmpty() else null

    /** Adds the signed-in account and selects it. */
    @JvmStatic
    fun identify(store: AccountStore, account: Account) {
        AccountRepository.getInstance().addAccount(account)
    }

    /**
     * Events take their ids from the current account (AnalyticsTracker), so once [key] is logged
     * out nothing of it stays to clear; runs [callback].
     */
    @JvmStatic
    fun reset(key: String?, callback: () -> Unit) {
        callback()
    }

    @JvmStatic
    fun logNotificationView(view: View?) {
        AnalyticsTracker.logEventWithoutParams("notification_view")
    }
}
