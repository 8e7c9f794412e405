package app.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.analytics.TwelveLeadViewerEvent
import app.filter.Direction
import app.filter.FilterStore
import app.securitylock.UserAuthenticationManager
import app.account.AccountRepository
import app.heartbeat.HeartBeatSession
import app.tracking.Analytics
import app.ui.report.EcgInterval
import app.util2.DateFormatter
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.DoctorApplication
import com.norvatra.doctor.activity.SplashActivity
import com.norvatra.doctor.bean.Gender
import com.norvatra.doctor.bean.QtcType
import com.norvatra.doctor.bean.SBradThresholdType
import ecg.ViewerEvent
import java.sql.Timestamp
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    fun isNetworkConnected(context: Context?): Boolean {
        return try {
            // A null context makes this cast fail, so the catch below runs and the method reports
            // connected.
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            netInfo != null && netInfo.isConnected
        } catch (ignored: Exception) {
            // Treated as connected when the connectivity state cannot be read
            true
        }
    }

    /**
     * One Calendar is shared by addPeriod and subtractPeriod. Each call resets its time from the
     * receiver, so neither result depends on an earlier call.
     */
    private val calendar by lazy { Calendar.getInstance() }

    private val monthNames = arrayOf(
        "Jan", "Feb", "Mar", "Apr",
        "May", "Jun", "Jul", "Aug",
        "Sep", "Oct", "Nov", "Dec"
    )

    fun String.isDigitsOnly(): Boolean {
        for (char in this) {
            if (!Character.isDigit(char)) {
                return false
            }
        }
        return true
    }

    fun navigateToSplash(context: Activity) {
        // Applied filters are cleared before the splash screen starts, so it opens with no
        // filters.
        clearCachedState()

        // Navigate to splash screen
        context.startActivity(Intent(context, SplashActivity::class.java))
        context.finish() // Call finish() to close the current activity
    }

    /**
     * Builds a bundle holding the [TwelveLeadViewerEvent] value matching the stored viewer event
     * and the original meta data.
     */
    fun Bundle?.mapEventBundle(): Bundle? {
        var eventName: String? = null
        this?.let {
            // From API 33 the typed getSerializable is used; older versions cast the untyped
            // result instead.
            eventName =
                (if (Build.VERSION.SDK_INT >= 33) it.getSerializable(
                    "event",
                    ViewerEvent::class.java
                ) else it.getSerializable("event") as? ViewerEvent)?.let { event ->
                    TwelveLeadViewerEvent.values()
                        .find { twelveLeadEvent ->
                            twelveLeadEvent.name == event.name
                        }?.value
                }
            // A non-null bundle always produces a result. "event" is null when no stored event
            // exists or no TwelveLeadViewerEvent has the same name, and metaData is copied either
            // way.
            return Bundle().apply {
                putString("event", eventName)
                putBundle("metaData", it.getBundle("metaData"))
            }
        }
        // This is reached only when the receiver bundle is null.
        return null
    }

    fun String?.parseToMillisPlusDay(format: String): Long? =
        this?.let {
            val date = SimpleDateFormat(format, Locale.getDefault()).parse(it)
            // This adds 86,400,000 ms (24 × 60 × 60 × 1000), so a day-only pattern gives the first
            // instant of the following day. An unparsable string throws ParseException.
            date?.time?.plus(86_400_000)
        }

    private fun String?.parseToMillis(format: String): Long? =
        this?.let {
            val date = SimpleDateFormat(format, Locale.getDefault()).parse(it)
            date?.time
        }

    fun Date.subtractPeriod(duration: Period): Date {
        calendar.time = this
        calendar.add(duration.period, -duration.value)
        return calendar.time
    }

    /**
     * For example, 5 minutes gives 5 × 60 × 1000 = 300,000 ms.
     */
    fun Long.minutesToMillis() = this * 60 * 1000

    fun Date.addPeriod(duration: Period): Date {
        calendar.time = this
        calendar.add(duration.period, duration.value)
        return calendar.time
    }

    fun String?.isDateExpired(format: String? = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): Boolean {
        if (this == null || format == null) return false
        // The quoted Z is matched as literal text, so the expiry is read in the device zone.
        // Reaching the expiry millisecond already counts as expired. A null string or format
        // returns false, and an unparsable string throws ParseException.
        val expiryTimeInMillis = parseToMillis(format)
        return expiryTimeInMillis != null && System.currentTimeMillis() >= expiryTimeInMillis
    }

    private fun clearStoredData() {
        AccountStore.setAppLocked(false)
        AccountStore.setAppLockTime("")
        AccountStore.setUserActivityTime("")
        UserAuthenticationManager.getInstance()?.setLastAuthTime(null)
    }

    fun openLink(context: Context?, isForgotPassword: Boolean? = true) {
        context?.let {
            it.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    if (isForgotPassword == true) {
                        Uri.parse(UrlConfig.forgotPasswordUrl)
                    } else when (
                        val l = AccountRepository.getInstance().accessToken
                            ?.takeIf { token -> token.isNotBlank() }
                    ) {
                        // When no password-reset flag is set and the token is missing or blank,
                        // no link is opened.
                        null -> return
                        else -> Uri.parse(
                            UrlConfig.resetPasswordUrl
                                    + l
                        )
                    },
                ),
            )
        }
    }

    fun toggleKeyboard(context: Context) {
        try {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        } catch (e: Exception) {
            // Failures are printed and not rethrown, so a missing input service leaves the
            // keyboard unchanged.
            e.printStackTrace()
        }
    }

    fun String?.parseTriple(): Triple<String, String, String>? {
        return this?.let {
            // The input must look like "10:30 AM", which gives ("10", "30", "AM"). Without a ':'
            // or a space, the index lookups throw IndexOutOfBoundsException.
            val timeParts = it.split(":")
            val firstTimePart = timeParts[0].trim()
            val secondsPart = timeParts[1].substringBefore(" ").trim()
            val parsed = it.split(" ")
            Triple(firstTimePart, secondsPart, parsed[1].trim())
        }
    }

    /**
     * Clears the applied filters.
     */
    fun clearCachedState() {
        FilterStore.getInstance()?.setAppliedFilters(null)
    }

    /**
     * Formats the given date string from one format to another.
     * @param fromFormat The format of the input date string.
     * @param toFormat The format to which the date should be converted.
     * @param dateString The input date string to be formatted.
     * @return The formatted date string or null if [dateString] is empty.
     */
    fun convertDateFormat(fromFormat: String, toFormat: String, dateString: String): String? {
        // Only an empty string returns null. A non-empty string that does not match fromFormat
        // throws ParseException.
        if (dateString.isEmpty()) return null
        val sdf = SimpleDateFormat(fromFormat, Locale.getDefault())
        val date = sdf.parse(dateString)
        val formattedDateTime =
            if (date != null) {
                SimpleDateFormat(toFormat, Locale.getDefault())
                    .format(
                        date,
                    )
            } else {
                null
            }
        return formattedDateTime
    }

    fun String?.convertTimeZone(
        currentFormat: String? = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        formatToConvert: String? = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    ): String? = this?.let {
        // The pattern is parsed in the device zone and printed in UTC, so the text moves by the
        // zone offset. At UTC+5:30, "…T10:00:00.000Z" becomes "…T04:30:00.000Z". The quoted Z is
        // only literal text.
        val simpleDateFormatCurrent = SimpleDateFormat(currentFormat)
        simpleDateFormatCurrent.timeZone = TimeZone.getDefault()
        val currentDateTime = simpleDateFormatCurrent.parse(it)
        val simpleDateFormatConvert = SimpleDateFormat(formatToConvert)
        simpleDateFormatConvert.timeZone = TimeZone.getTimeZone("UTC")
        currentDateTime?.let { date -> simpleDateFormatConvert.format(date) }
    }

    /**
     * Formats a given timestamp in milliseconds to a date string using the specified format.
     *
     * @param millis The timestamp in milliseconds.
     * @param format The date format pattern.
     * @return The formatted date string.
     */
    fun formatMillis(millis: Long, format: String): String =
        SimpleDateFormat(format, Locale.getDefault()).format(millis)

    fun logout() {
        AccountRepository.Companion.apply {
            // The heartbeat session is stopped only when a token is present. Logout and the resets
            // below run in every case.
            getInstance().accessToken?.let {
                HeartBeatSession.getSession(
                    UrlConfig.apiBaseUrl,
                    it,
                )
                    ?.stop()
            }
            getInstance().logout()
            DoctorApplication.reset()
            Analytics.reset(
                key = getInstance().selectedKey,
                ::clearStoredData,
            )
        }
    }

    /**
     * Converts a UTC date string into a local time string with the specified format.
     * @param utcDate The UTC date string to be converted.
     * @param toFormat The format to which the date should be converted.
     * @return The formatted local time string, null if [utcDate] is null or empty, or an empty
     * string if conversion fails.
     */
    fun formatUtcToLocal(utcDate: String?, toFormat: String = "dd-MM-yy, hh:mm aa"): String? {
        // Null or empty input returns null. Any parse or format failure falls through to the empty
        // string below.
        if (utcDate.isNullOrEmpty()) {
            return null
        } else {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(utcDate)

                date?.let {
                    val outputFormat = SimpleDateFormat(toFormat, Locale.getDefault()).apply {
                        // Ensure AM/PM is uppercase
                        dateFormatSymbols = DateFormatSymbols().apply {
                            // These fixed strings keep the marker as AM/PM whatever the device
                            // locale would print.
                            amPmStrings = arrayOf("AM", "PM")
                        }
                    }
                    outputFormat.timeZone =
                        TimeZone.getDefault() // Default time zone (e.g., device's local time zone)
                    return outputFormat.format(date)
                }
            } catch (e: Exception) {
            }
            return ""
        }
    }

    @JvmOverloads
    fun formatTime(
        time: String,
        is24Hour: Boolean? = null,
        outputFormat: String? = "HH:mm'Z'",
    ): String {
        // Neither formatter sets a different zone, so the time is not shifted. Only the layout
        // changes: "02:30 PM" becomes "14:30Z". An unparsable input throws ParseException.
        val fromFormat =
            if (is24Hour == true) SimpleDateFormat("HH:mm") else SimpleDateFormat(
                "hh:mm aa",
            )
        fromFormat.timeZone = TimeZone.getDefault()
        val currentDateTime = fromFormat.parse(time)
        return currentDateTime?.let {
            val formatToConvert = SimpleDateFormat(outputFormat)
            formatToConvert.format(it)
        }.orEmpty()
    }

    fun formatUtcTime(time: String): String {
        return try {
            // Parse and output both use the device zone, so "14:30Z" becomes "02:30 PM". Any
            // failure yields "".
            val fromFormat = SimpleDateFormat("HH:mm'Z'")
            val currentDateTime = fromFormat.parse(time)
            currentDateTime?.let {
                val formatToConvert = SimpleDateFormat("hh:mm aa")
                formatToConvert.timeZone = TimeZone.getDefault()
                formatToConvert.format(it)
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun String.parseHtml(): Spanned =
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

    private fun formatDayAndTime(calendar: Calendar, separator: String): String {
        val day = calendar[Calendar.DAY_OF_MONTH]
        val s = if (day < 10) "0$day" else "$day"
        val today = Calendar.getInstance()

        // 0 = today, 1 = yesterday, -1 = any other day
        var index =
            if (
                day == today.get(Calendar.DAY_OF_MONTH) &&
                calendar[Calendar.MONTH] == today[Calendar.MONTH] &&
                calendar[Calendar.YEAR] == today[Calendar.YEAR]
            ) {
                0
            } else {
                -1
            }
        if (index == -1) { // we need more detail
            // check for yesterday
            today.add(Calendar.DATE, -1)
            if (
                day == today.get(Calendar.DAY_OF_MONTH) &&
                calendar[Calendar.MONTH] == today[Calendar.MONTH] &&
                calendar[Calendar.YEAR] == today[Calendar.YEAR]
            ) {
                index = 1
            }
        }

        val postfix =
            when (index) {
                0 -> "Today"
                1 -> "Yesterday"
                else -> {
                    "$s ${monthNames[calendar[Calendar.MONTH]]}"
                }
            }

        // Calendar.HOUR runs 0–11, so midnight and noon are shown as 12.
        val hours = if (calendar[Calendar.HOUR] == 0) 12 else calendar.get(Calendar.HOUR)

        // For example, with separator "at" this gives "Today at 09:05 PM", or "07 Mar at 12:00 AM"
        // for an older day.
        return postfix + ' ' + separator + ' ' +
                (if (hours < 10) "0$hours" else "$hours") + ':' +
                (if (calendar[Calendar.MINUTE] < 10) "0${calendar[Calendar.MINUTE]}" else "${calendar[Calendar.MINUTE]}") +
                (if (calendar[Calendar.HOUR_OF_DAY] > 11) " PM" else " AM")
    }

    /**
     * Converts a UTC date string to a more readable relative time string.
     *
     * @param dateString The UTC date string to convert.
     * @param separator The text placed between the day and the time.
     * @return A formatted relative time string, or null if [dateString] is null or empty.
     */
    @Synchronized
    fun formatRelativeTimestamp(
        dateString: String?,
        separator: String,
    ): String? {
        if (dateString.isNullOrEmpty()) {
            return null
        } else {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val calendar = Calendar.getInstance()
            try {
                // On a ParseException the calendar keeps the current time, so the result reads as
                // "Today" with the time of the call.
                calendar.time = dateFormat.parse(dateString)!!
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return formatDayAndTime(calendar, separator)
        }
    }

    /**
     * Shifts the date backward or forward by a specified number of days.
     * Forward shifts are capped at the current date.
     * @param date The input date string to be shifted.
     * @param sourceDateFormat The format of the input date string.
     * @param shiftDays The number of days to shift the date.
     * @param direction The direction of the shift (forward or backward).
     * @return The shifted date string or null if shifting fails.
     */
    fun shiftDate(
        date: String?,
        sourceDateFormat: String?,
        shiftDays: Int,
        direction: Direction,
    ): String? {
        var finalDate: String? = null
        val d = date?.let { SimpleDateFormat(sourceDateFormat).parse(it) }
        d?.let {
            when (direction) {
                Direction.FORWARD -> {
                    // A forward shift that would reach the present or the future is replaced by
                    // the current date. Backward shifts have no cap. A null date or a null result
                    // from parse returns null.
                    if (it.addPeriod(createPeriod(shiftDays)).time < Date().time) {
                        finalDate =
                            sourceDateFormat?.let { it1 ->
                                DateFormatter.formatDate(
                                    it.addPeriod(createPeriod(shiftDays)),
                                    it1,
                                )
                            }
                    } else {
                        finalDate =
                            sourceDateFormat?.let { it1 -> DateFormatter.formatDate(Date(), it1) }
                    }
                }

                Direction.BACKWARD -> {
                    finalDate =
                        sourceDateFormat?.let { it1 ->
                            DateFormatter.formatDate(
                                it.subtractPeriod(
                                    createPeriod(shiftDays),
                                ),
                                it1,
                            )
                        }
                }
            }
        }
        return finalDate
    }

    fun createPeriod(days: Int): Period {
        return Period(period = Calendar.DATE, value = days)
    }

    data class Period(
        val period: Int,
        val value: Int,
    )

    fun timeLimitToTimestamp(selectedTimeLimit: String, timeLimitArray: Array<String>): String? {
        /**
         * The position in timeLimitArray picks the window. For example, index 1 is 6 × 3,600,000 =
         * 21,600,000 ms before now. Index 7 means no limit and returns null. A value not in the
         * array gives 0, so the timestamp is the current moment. The largest product, 604,800,000
         * for seven days, still fits in an Int.
         */
        val millis = (
                when (timeLimitArray.indexOf(selectedTimeLimit)) {
                    0 -> 3_600_000 * 3
                    1 -> 3_600_000 * 6
                    2 -> 3_600_000 * 12
                    3 -> 3_600_000 * 24
                    4 -> 3_600_000 * 36
                    5 -> 3_600_000 * 48
                    6 -> 3_600_000 * 24 * 7
                    7 -> {
                        null
                    }

                    else -> 0
                }
                )
        return if (millis == null) {
            null
        } else {
            // Timestamp.toString prints in the device zone, in the form yyyy-mm-dd
            // hh:mm:ss.fffffffff.
            Timestamp(System.currentTimeMillis() - millis).toString()
        }
    }

    /**
     * Returns initials created from [name]
     */
    fun initials(name: String) = name
        .split(" ")
        .fold("") { acc, str ->
            if (acc.length == 2 || str.isEmpty()) acc
            else acc + str.substring(0, 1)
        }
        .let {
            // If the fold collected fewer than two letters, the second character of the first word
            // is appended. For example, "Ab Cd" gives "AC", "Abc" gives "Ab", a single letter "A"
            // stays "A", and "" gives "".
            if (it.length != 2 && name.split(" ").isNotEmpty() && name.split(" ")[0].length >= 2)
                it + name.split(" ")[0].toCharArray()[1] else it
        }

    /**
     * Creates a progress dialog with customized appearance and text.
     *
     * @param context the context used to create the dialog
     * @param title the title text to display in the dialog
     * @return a Dialog instance with appearance and message set
     */
    fun createProgressDialog(context: Context, title: String): Dialog =
        Dialog(context, R.style.AtlasMobile_DialogStyle).apply {
            progressDialog = this
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.progress_dialog)
            // Only touches outside the dialog are ignored here. The back key can still cancel it.
            setCanceledOnTouchOutside(false)
            findViewById<TextView>(R.id.tv_progress_text)?.text = title
        }

    /** The dialog made last by [createProgressDialog]. */
    private var progressDialog: Dialog? = null

    /** Dismisses the dialog made last by [createProgressDialog], if it is showing. */
    fun hideProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }

    /**
     * Hides the keyboard associated with the given view and context.
     *
     * @param view the view from where the keyboard is being triggered
     * @param context the context used to access the system service
     */
    fun hideKeyboard(view: View, context: Context) {
        context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
            (it as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    /**
     * Checks whether the last line in the given TextView is truncated (ellipsized).
     *
     * This extension uses the layout's ellipsis count for the last line
     * to determine if the text is being cut off.
     *
     * @return True if the last line is ellipsized, false otherwise.
     */
    fun TextView.isEllipsized(): Boolean =
        layout?.let { layout -> layout.getEllipsisCount(lineCount - 1) > 0 } ?: false

    /**
     * Determines whether a value falls outside the allowed range for a given ECG interval.
     *
     * The range is looked up with:
     * - the threshold type for VR,
     * - the gender for QT,
     * - the gender and QTc formula type for QTc,
     * and without extra arguments for the other interval types.
     *
     * @param measurementType the ECG interval type to evaluate against
     * @param type the QTc formula type (used for QTc)
     * @param measValue the string value of the measurement to check
     * @param gender the gender of the patient (used for QT and QTc)
     * @param sBradType the threshold type for VR validation (used for VR)
     * @return `true` if the value is outside the allowed range, `false` otherwise
     */
    fun isOutOfRange(
        measurementType: EcgInterval,
        type: QtcType? = null,
        measValue: String,
        gender: Gender? = null,
        sBradType: SBradThresholdType? = null,
    ): Boolean {
        val (min: Float, max: Float) = with(measurementType) {
            when (this) {
                EcgInterval.QTC -> getMinMax(
                    gender = gender,
                    qtcType = type
                )

                EcgInterval.QT -> getMinMax(gender = gender)
                EcgInterval.VR -> getMinMax(sBradThresholdType = sBradType)
                else -> getMinMax()
            }
        }
        // A non-numeric measValue throws NumberFormatException.
        val meas = measValue.toFloat()
        // Both bounds are inclusive: a value equal to min or max counts as in range.
        return !(min <= meas && meas <= max)
    }
}
