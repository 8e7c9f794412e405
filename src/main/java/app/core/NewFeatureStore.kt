package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * One-time flags of new-feature highlights: runIfNew runs its action the first time a tag is seen.
 */
object NewFeatureStore {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("new_feature_store", Context.MODE_PRIVATE)
    }

    /** [default] is taken as the stored "already shown" value of a tag never stored. */
    fun runIfNew(tag: String, default: Boolean, action: () -> Unit) {
        if (!prefs.getBoolean(tag, default)) {
            prefs.edit().putBoolean(tag, true).apply()
            action()
        }
    }
}
