/*
 * Wraps one private SharedPreferences file behind typed accessors. init must run before any other
 * member, because prefs is lateinit and a read before it throws. Every write goes through apply,
 * which updates the in-memory values at once and writes to disk asynchronously.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings of the signed-in accounts: the selected account key, the stored
 * accounts (as JSON, read and written by AccountRepository), the app lock flags and times, and
 * small int preferences.
 */
object AccountStore {
    private const val PREFS_NAME = "account_store"
    private const val KEY_SELECTED = "selected_key"
    private const val KEY_ACCOUNTS = "accounts"
    private const val KEY_APP_LOCKED = "app_locked"
    private const val KEY_APP_LOCK_TIME = "app_lock_time"
    private const val KEY_USER_ACTIVITY_TIME = "user_activity_time"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // The application context is used so that the store does not hold an Activity alive.
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getPreferences(): SharedPreferences = prefs

    /**
     * Reads as null when nothing was stored; setting null removes the key, as putString does with
     * a null value.
     */
    var selectedKey: String?
        get() = prefs.getString(KEY_SELECTED, null)
        set(value) = prefs.edit().putString(KEY_SELECTED, value).apply()

    var accountsJson: String?
        get() = prefs.getString(KEY_ACCOUNTS, null)
        set(value) = prefs.edit().putString(KEY_ACCOUNTS, value).apply()

    fun isAppLocked(): Boolean = prefs.getBoolean(KEY_APP_LOCKED, false)

    fun setAppLocked(locked: Boolean) = prefs.edit().putBoolean(KEY_APP_LOCKED, locked).apply()

    /**
     * A blank stored time is treated as no time, so callers get either null or a non-blank string;
     * the user activity time below works the same way.
     */
    fun getAppLockTime(): String? = prefs.getString(KEY_APP_LOCK_TIME, null)?.takeIf { it.isNotBlank() }

    fun setAppLockTime(time: String) = prefs.edit().putString(KEY_APP_LOCK_TIME, time).apply()

    fun getUserActivityTime(): String? =
        prefs.getString(KEY_USER_ACTIVITY_TIME, null)?.takeIf { it.isNotBlank() }

    fun setUserActivityTime(time: String) =
        prefs.edit().putString(KEY_USER_ACTIVITY_TIME, time).apply()

    /**
     * Keys never stored read as 0.
     */
    fun getIntPref(key: String): Int = prefs.getInt(key, 0)

    fun setIntPref(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
