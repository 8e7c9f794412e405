/*
 * Keeps the signed-in accounts in insertion order in memory and mirrors them to AccountStore as
 * one Gson JSON string, which initialize reads back after AccountStore.init. Each change to the
 * map is followed by save, which rewrites the whole string. The selected key goes through
 * AccountStore on its own and is read back on each access, so currentAccount and accessToken
 * follow it at once. Until initialize runs, the map is empty.
 */
package app.account

import android.content.Context
import app.core.AccountStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.UserBeanKt

/**
 * The signed-in accounts, keyed by UserBeanKt.accountKey(domain, username), and the selected one.
 * The selected account KEY and the auth TOKEN are kept apart: the token is the selected account's
 * UserBean token. Accounts and selection are kept in AccountStore, so a restart keeps them.
 */
class AccountRepository private constructor() {

    private val gson = Gson()
    /**
     * LinkedHashMap keeps insertion order, which lastAccount and getAccountIndex rely on;
     * re-adding an existing key replaces the value but keeps its place.
     */
    private val accountMap = LinkedHashMap<String, Account>()

    val accountStore: AccountStore
        get() = AccountStore

    /** The account switched to by findAccount, until clearPending. */
    var pendingAccount: Account? = null
        private set

    fun initialize(context: Context) {
        AccountStore.init(context)
        accountMap.clear()
        AccountStore.accountsJson?.let { json ->
            val type = object : TypeToken<LinkedHashMap<String, Account>>() {}.type
            // A malformed or mismatched JSON string is caught by runCatching and leaves the map
            // empty; initialize does not throw for it.
            runCatching { gson.fromJson<LinkedHashMap<String, Account>>(json, type) }
                .getOrNull()?.let { accountMap.putAll(it) }
        }
    }

    var selectedKey: String?
        get() = AccountStore.selectedKey
        set(value) {
            AccountStore.selectedKey = value
        }

    val accounts: Map<String, Account>
        get() = accountMap

    val currentAccount: Account?
        get() = selectedKey?.let { accountMap[it] }

    val accessToken: String?
        get() = currentAccount?.userData?.token

    /**
     * The newest-added account that is not selected: with keys A, B, C and C selected this gives
     * B; null when only the selected account exists.
     */
    val lastAccount: Account?
        get() = accountMap.filterKeys { it != selectedKey }.values.lastOrNull()

    fun size(): Int = accountMap.size

    /**
     * -1 for a null or unknown key.
     */
    fun getAccountIndex(key: String?): Int = accountMap.keys.indexOf(key)

    fun findAccount(key: String?): Account? {
        val account = key?.let { accountMap[it] } ?: return null
        // Picking the already-selected key returns its account without marking it pending; a null
        // or unknown key returns null and leaves the selection alone.
        if (key != selectedKey) {
            selectedKey = key
            pendingAccount = account
        }
        return account
    }

    fun clearPending() {
        pendingAccount = null
    }

    fun addAccount(account: Account) {
        // The key comes from the account's user data, so adding the same user again replaces the
        // stored account, and the added account becomes selected.
        val key = UserBeanKt.accountKey(account.userData)
        accountMap[key] = account
        save()
        selectedKey = key
    }

    fun saveConfigData(config: AppConfigData) {
        // With no selected account nothing is changed or saved.
        currentAccount?.let {
            it.configData = config
            save()
        }
    }

    fun logout() {
        // With nothing selected no account is removed, but the store is still rewritten and the
        // pending account cleared.
        selectedKey?.let { accountMap.remove(it) }
        save()
        selectedKey = null
        pendingAccount = null
    }

    private fun save() {
        // The whole map is serialized each time; the selection is not part of this string.
        AccountStore.accountsJson = gson.toJson(accountMap)
    }

    companion object {
        private val repository = AccountRepository()

        @JvmStatic
        fun getInstance(): AccountRepository = repository
    }
}
