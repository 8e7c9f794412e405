package app.core

/**
 * The accounts that already acknowledged the password-expiry popup, by account key.
 */
object SelectedAccountHistory {
    private const val KEY_HISTORY = "selected_account_history"

    private fun history(): Set<String> =
        AccountStore.getPreferences().getStringSet(KEY_HISTORY, null) ?: emptySet()

    fun addCurrentAccount() {
        val key = AccountStore.selectedKey ?: return
        AccountStore.getPreferences().edit().putStringSet(KEY_HISTORY, history() + key).apply()
    }

    /** Null when no account is selected. */
    fun isCurrentInHistory(): Boolean? = AccountStore.selectedKey?.let { history().contains(it) }
}
