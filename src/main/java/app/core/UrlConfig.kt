package app.core

import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.DoctorApplication

/**
 * The backend addresses. They are settings of the app (res/values/config.xml).
 */
object UrlConfig {
    private fun setting(id: Int): String = DoctorApplication.instance.getString(id)

    val apiBaseUrl: String
        get() = setting(R.string.api_base_url)

    /** The Socket.IO session (heartbeat) server. */
    val sessionServerUrl: String
        get() = setting(R.string.session_server_url)

    val forgotPasswordUrl: String
        get() = setting(R.string.forgot_password_url)

    /** The account's token is appended to it. */
    val resetPasswordUrl: String
        get() = setting(R.string.reset_password_url)
}
