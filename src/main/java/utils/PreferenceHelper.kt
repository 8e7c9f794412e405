package utils

import android.content.Context
import com.norvatra.doctor.DoctorApplication

/**
 * Plain values kept in the app's default preferences file.
 */
object PreferenceHelper {
    private const val PREFERENCES = "app_preferences"

    fun saveString(key: String, value: String) {
        DoctorApplication.instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }
}
