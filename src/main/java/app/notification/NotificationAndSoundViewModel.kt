/*
 * Backs a notification settings screen: it loads the user's notification preferences from the API,
 * turns them into SettingsItem lists for an overview screen and a per-category detail screen, and
 * passes edits and saves on. Fetch and update calls post their raw Result into two private
 * LiveData channels that the view model observes itself. Those observers turn successes into
 * preferencesLiveData, currentPreferences and updateSuccess, and turn failures into ErrorModel
 * values on fetchError or updateError. The list builders and edit methods all read
 * preferencesLiveData.value, so they reflect real values only after fetchUserPreferences has
 * succeeded. Edit methods publish their results on editedPreferences and never call the API
 * themselves.
 */
package app.notification

import app.account.AccountRepository
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.network.AuthorizationFailure
import app.network.ClientError
import app.network.ClientFailure
import app.network.ErrorCode
import app.network.GenericError
import app.network.LicenceFailure
import app.network.NetworkError
import app.network.NetworkFailure
import app.network.NetworkFailure2
import app.network.NotFoundError
import app.network.Result
import app.network.Wrapper
import app.core.AccountStore
import app.core.DateUtils
import app.util2.DateFormatter
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.NotificationPreferences
import com.norvatra.doctor.bean.NotificationPreferencesUpdateResponse
import com.norvatra.doctor.bean.NotificationSchedule
import com.norvatra.doctor.bean.NotificationScheduleType
import com.norvatra.doctor.bean.UserNotificationDetails
import com.norvatra.doctor.bean.ViewPrivilege
import java.util.Date
import kotlinx.coroutines.launch
import ui.error.ErrorType

/**
 * Extends AndroidViewModel because the error builders and connectivity checks reach the
 * Application through getApplication(). A new instance holds no preferences until
 * fetchUserPreferences completes.
 */
class NotificationAndSoundViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once when the view model is created, so a later change of current account or its config
     * is not seen here. A null config sends getAvailableNotificationTypes down the
     * non-case-assignment branch.
     */
    private val appConfig: AppConfigData? = AccountRepository.getInstance().currentAccount?.configData
    val dateFormat = "dd-MM-yyyy"
    /**
     * Standard date-pattern syntax with a quoted literal %s after the day: a day of 22 comes out
     * as the month, "22%s," and the year, and applyDaySuffix later replaces %s with the ordinal
     * suffix.
     */
    private val monthDayFormat = "MMM d'%s,' yyyy"
    /**
     * Default summary under switch rows, also used for the reminder row when no times are stored.
     */
    private val tapToChangeText = "Tap to change"

    /**
     * Raw results of the API calls. The view model observes both itself (see init) and never
     * exposes them, so the UI sees only the processed outputs below.
     */
    private val fetchPreferencesResult = MutableLiveData<Result<NotificationPreferences>>()
    private val updatePreferencesResult = MutableLiveData<Result<NotificationPreferencesUpdateResponse>>()

    /**
     * The public getters below return these same objects, so callers can both observe and set
     * them. fetchError carries full-screen errors, updateError carries inline errors, and
     * updateSuccess gets a new Wrapper for each successful save.
     */
    private var _fetchError = MutableLiveData<ErrorModel>()
    private var _updateError = MutableLiveData<ErrorModel>()
    private var _updateSuccess = MutableLiveData<Wrapper<Unit>>()

    val fetchError: MutableLiveData<ErrorModel> get() = _fetchError
    val updateError: MutableLiveData<ErrorModel> get() = _updateError
    val updateSuccess: MutableLiveData<Wrapper<Unit>> get() = _updateSuccess

    /**
     * Working preferences that every builder and edit method reads. Within this class it is posted
     * only by a successful fetch, though updateNotificationSchedule changes its contents in place.
     */
    val preferencesLiveData = MutableLiveData<NotificationPreferences>()
    private val editedPreferencesLiveData = MutableLiveData<NotificationPreferences>()
    val editedPreferences: MutableLiveData<NotificationPreferences> get() = editedPreferencesLiveData
    /**
     * Deep copy taken when preferences are fetched, and refreshed from preferencesLiveData after
     * each successful save. This gives a baseline that later edits to the working object do not
     * alter. Only this class can assign it.
     */
    var currentPreferences: NotificationPreferences? = null
        private set

    /**
     * Observers are kept in fields so that onCleared can remove the same instances.
     */
    private val fetchPreferencesObserver = Observer<Result<NotificationPreferences>> { result ->
        handleFetchResult(result)
    }

    private val updatePreferencesObserver = Observer<Result<NotificationPreferencesUpdateResponse>> { result ->
        handleUpdateResult(result)
    }

    /**
     * observeForever needs no LifecycleOwner, so these observers stay active for the whole life of
     * the view model. LiveData delivers to them on the main thread, which is why the handlers may
     * use setValue.
     */
    init {
        fetchPreferencesResult.observeForever(fetchPreferencesObserver)
        updatePreferencesResult.observeForever(updatePreferencesObserver)
    }

    /**
     * Detaches the two observers registered in init; without this step they would stay attached
     * after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        fetchPreferencesResult.removeObserver(fetchPreferencesObserver)
        updatePreferencesResult.removeObserver(updatePreferencesObserver)
    }

    /**
     * Builds the top-level list: a cases header, one switch per type from
     * getAvailableNotificationTypes, a divider, and an Others section holding the schedule row.
     * Example: with case assignment on and viewPrivilege ALL there are six types, giving 10 items;
     * with case assignment off there are three, giving 7. Before preferences load, every switch
     * state is null.
     */
    fun buildNotificationList(): List<SettingsItem> {
        val list = mutableListOf<SettingsItem>()

        // Cases header
        list.add(SettingsItem.Header2("Notifications for Cases"))

        // Get notification preferences
        val notificationPrefs = preferencesLiveData.value?.userNotificationDetails

        // Dynamically add notification types based on the app configuration
        val availableNotifications = getAvailableNotificationTypes()

        // Each type yields one SwitchItem. The reminder branch adds its own item and skips the
        // shared add below, and types not matched here add nothing.
        availableNotifications.forEach { notificationType ->
            val isEnabled = when (notificationType) {
                NotificationOptionType.CASE_ARRIVAL -> notificationPrefs?.isCaseArrivalEnabled()
                NotificationOptionType.CASE_SKIPPED -> notificationPrefs?.isCaseSkippedEnabled()
                NotificationOptionType.CASE_TIMEDOUT -> notificationPrefs?.isCaseTimedoutEnabled()
                NotificationOptionType.CASE_ASSIGNED -> notificationPrefs?.isCaseAssignedEnabled()
                NotificationOptionType.CASE_UNASSIGNED -> notificationPrefs?.isCaseUnassignedEnabled()
                // The reminder row's summary lists the formatted reminder times joined by ", ";
                // with none stored it falls back to the default hint.
                NotificationOptionType.CASE_ASSIGNMENT_REMINDER -> {
                    // Show reminder time summary instead of the default hint
                    val reminderTimes = getReminderTimes()
                    val summary = if (reminderTimes.isEmpty()) tapToChangeText else reminderTimes.joinToString(", ")
                    list.add(SettingsItem.SwitchItem(
                        notificationType.value,
                        summary,
                        notificationPrefs?.isCaseAssignmentReminderEnabled(),
                        null,
                        notificationType
                    ))
                    // Without this early return, the shared add below would put a second reminder
                    // row in the list.
                    return@forEach  // Skip adding to list again
                }
                else -> return@forEach
            }

            // Shared row for the plain toggle types; isEnabled is null when preferences haven't
            // loaded.
            list.add(
                SettingsItem.SwitchItem(
                    notificationType.value,
                    tapToChangeText,
                    isEnabled,
                    null,
                    notificationType
                )
            )
        }


        // Divider
        list.add(SettingsItem.Divider())

        // Others header
        list.add(SettingsItem.Header2("Others"))
        // The schedule row carries no switch state, only the summary text, and is tagged
        // NOTIFICATION_SCHEDULE.
        list.add(SettingsItem.SwitchItem(
            "Notification Schedule",
            getScheduleSummary(),
            null,
            null,
            NotificationOptionType.NOTIFICATION_SCHEDULE
        ))

        return list
    }


    /**
     * Decides which case notification types the overview shows, and in what order, from the config
     * cached at construction.
     */
    private fun getAvailableNotificationTypes(): List<NotificationOptionType> {
        val types = mutableListOf<NotificationOptionType>()
        // Compared with == true, so a null config or a null flag counts as disabled.
        val isCaseAssignment = appConfig?.caseAssignment == true
        if (isCaseAssignment) {
            // Add notifications based on viewPrivilege
            val viewPrivilege = appConfig?.viewPrivilege
            // Arrival appears only for ALL or SELF_AND_UNDIAGNOSED. Any other privilege, including
            // null, drops that row and leaves five types.
            if (viewPrivilege == ViewPrivilege.ALL || viewPrivilege == ViewPrivilege.SELF_AND_UNDIAGNOSED) {
                types.add(NotificationOptionType.CASE_ARRIVAL)
            }

            // Always allowed regardless of viewPrivilege
            types.add(NotificationOptionType.CASE_SKIPPED)
            types.add(NotificationOptionType.CASE_TIMEDOUT)

            // Assignment-related types are offered only when case assignment is on.
            types.add(NotificationOptionType.CASE_ASSIGNED)
            types.add(NotificationOptionType.CASE_UNASSIGNED)
            types.add(NotificationOptionType.CASE_ASSIGNMENT_REMINDER)
        } else {
            // Case assignment disabled: show arrival, skipped and timed out
            types.add(NotificationOptionType.CASE_ARRIVAL)
            types.add(NotificationOptionType.CASE_SKIPPED)
            types.add(NotificationOptionType.CASE_TIMEDOUT)
        }

        return types
    }




    /**
     * Builds the detail screen for one category: a master switch with an On/Off summary and a hint
     * footer. Only when the category is enabled and preferences are loaded does it add the
     * category-specific section and an App Notification switch. Counts: a disabled category gives
     * 2 items, CASE_SKIPPED enabled gives 3, CASE_ARRIVAL enabled gives 6, and the reminder
     * enabled with two stored times gives 8.
     */
    fun buildNotificationItems(category: NotificationOptionType?): List<SettingsItem> {
        val list = mutableListOf<SettingsItem>()

        val notificationPrefs = preferencesLiveData.value?.userNotificationDetails
        // Null when preferences haven't loaded; both null and false show "Off".
        val isEnabled = notificationPrefs?.isNotificationEnabled(category)
        list.add(
            SettingsItem.SwitchItem(
                "Notifications for ${category?.value}",
                if (isEnabled == true) "On" else "Off",
                isEnabled,
                null,
                category
            )
        )

        list.add(SettingsItem.Footer(
            getNotificationHint(category))
        )

        // A null or false state hides every sub-option, so an unloaded screen shows only the
        // switch and the hint.
        if(isEnabled == true && notificationPrefs != null) {

            when (category) {
                // Reminder section: an Add Time action, one removable row per stored time, then a
                // footer.
                NotificationOptionType.CASE_ASSIGNMENT_REMINDER -> {
                    list.add(SettingsItem.Header2("Set Reminder Time"))
                    list.add(
                        SettingsItem.ActionItem(
                            "Add Time",
                            NotificationOptionType.ADD_REMINDER_TIME
                        )
                    )

                    // Action titles here are the raw stored strings, whereas the overview summary
                    // runs each time through DateUtils.formatUtcTime.
                    notificationPrefs.isCaseAssignmentReminderTime().forEach { time ->
                        list.add(
                            SettingsItem.ActionItem(
                                time,
                                NotificationOptionType.REMOVE_REMINDER_TIME
                            )
                        )
                    }

                    list.add(SettingsItem.Footer(
                        "Reminder about assigned cases will be sent at the specified times in a day."
                    ))
                }

                // These three types share a critical-only toggle, and the footer wording follows
                // the toggle state.
                NotificationOptionType.CASE_ARRIVAL,
                NotificationOptionType.CASE_ASSIGNED,
                NotificationOptionType.CASE_UNASSIGNED -> {
                    // Toggle only for critical cases
                    val criticalOnlyEnabled = notificationPrefs.isNotificationEnabledForCriticalOnly(category)
                    list.add(SettingsItem.Header2("Select Case Type"))

                    list.add(
                        SettingsItem.ToggleItem(
                            criticalOnlyEnabled,
                            category
                        )
                    )

                    list.add(
                        SettingsItem.Footer(
                            getCriticalHintText(category, criticalOnlyEnabled)
                        )
                    )
                }

                else -> {}
            }

            // Of the category's delivery channels, only the app channel is shown as a switch,
            // tagged APP_NOTIFICATION rather than with the category itself.
            val categoryFocus = notificationPrefs.getNotificationCategories(category)

            list.add(
                SettingsItem.SwitchItem(
                    "App Notification",
                    null,
                    categoryFocus.app,
                    null,
                    NotificationOptionType.APP_NOTIFICATION
                )
            )
        }


        return list
    }

    /**
     * Builds the schedule row's summary. Example: EVERYDAY with both times gives the type value
     * followed by "(start - end)". A CUSTOM schedule with no dates and no times gives " ( - )". No
     * schedule at all gives "( - )".
     */
    private fun getScheduleSummary(): String {
        val prefs = preferencesLiveData.value?.userNotificationDetails
        val schedule = prefs?.notificationSchedule

        val startTime = schedule?.startTime
        val endTime = schedule?.endTime
        // Both ends must be present; if either time is missing the range shows " - " instead of
        // half a range.
        val timeRange = if (schedule != null && startTime != null && endTime != null) {
            DateUtils.formatUtcTime(startTime) + " - " +
                    DateUtils.formatUtcTime(endTime)

        } else {
            " - "
        }


        return when (val type = schedule?.notificationScheduleValue) {
            NotificationScheduleType.EVERYDAY, NotificationScheduleType.WEEKDAYS -> "${type?.value} ($timeRange)"

            NotificationScheduleType.CUSTOM -> {
                // The date range needs both dates and successful formatting. If any of these is
                // missing, the lets yield null and the range becomes empty.
                val dateRange = schedule?.startDate?.let { start ->
                    schedule.endDate?.let { end ->
                        val formattedDates = getScheduleDates(start, end)
                        formattedDates?.let { it.first + " - " + it.second }
                    }
                } ?: ""
                "$dateRange ($timeRange)"
            }

            else -> "($timeRange)"
        }
    }


    /**
     * A success with data stores a deep-copied baseline in currentPreferences and posts the
     * original to preferencesLiveData; a success with null data is ignored. Each listed failure
     * becomes a full-screen error, and a failure whose error is null posts nothing.
     */
    private fun handleFetchResult(result: Result<NotificationPreferences>) {
        when (result) {
            is Result.Success -> {
                result.data?.let { userPreferences ->
                    currentPreferences = userPreferences.deepCopy()
                    preferencesLiveData.postValue(userPreferences)
                }
            }

            is NetworkFailure,
            is NetworkFailure2,
            is AuthorizationFailure,
            is NotFoundError,
            is NetworkError,
            is ClientError,
            is GenericError,
            is ClientFailure,
            is LicenceFailure -> {
                // Each failure type has its own error field, so the smart cast is repeated per
                // type; the else makes the expression fall back to null.
                val errorModel = when (result) {
                    is NetworkFailure2 -> result.error
                    is AuthorizationFailure -> result.error
                    is NotFoundError -> result.error
                    is NetworkError -> result.error
                    is ClientError -> result.error
                    is GenericError -> result.error
                    is ClientFailure -> result.error
                    is LicenceFailure -> result.error
                    is NetworkFailure -> result.error
                    else -> null
                } ?: return

                // Only the error code is used, and the page text comes from local string
                // resources. setValue is allowed here because the observer runs on the main
                // thread.
                val fullScreenErrorModel = buildFullScreenError(errorModel.errorCode)
                fetchError.value = fullScreenErrorModel
            }
        }
    }


    /**
     * Maps an error code string to a full-page ErrorModel by comparing it with ErrorCode enum
     * names; for example, "UNAUTHENTICATED" gives the session-expired page with a login-again
     * button. Licence and account-state codes use the dedicated builders below, and any unmatched
     * code gets a generic reload page.
     */
    private fun buildFullScreenError(errorCode: String): ErrorModel {
        val context = getApplication<Application>()
        val resources = context.resources
        val errorModel  = when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.network_error_title),
                    message = resources.getString(R.string.network_error_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.NETWORK_ERROR
                )
            }

            ErrorCode.UNAUTHENTICATED.name -> {
                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.session_expired_title),
                    message = resources.getString(R.string.session_expired_message),
                    buttonText = resources.getString(R.string.button_text_login_again),
                    errorViewType = ErrorType.AUTHENTICATION_ERROR
                )
            }

            ErrorCode.UNAUTHORIZED.name -> {
                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.authorization_error_title),
                    message = resources.getString(R.string.authorization_error_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.AUTHORIZATION_ERROR
                )

            }

            ErrorCode.NOT_FOUND.name -> {
                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.not_found_error_title),
                    message = resources.getString(R.string.not_found_error_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.NOT_FOUND_ERROR
                )
            }

            ErrorCode.CLIENT_ERROR.name -> {

                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.error_title),
                    message = resources.getString(R.string.client_error_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.OTHER_ERROR
                )

            }

            ErrorCode.SERVER_ERROR.name -> {

                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.error_title),
                    message = resources.getString(R.string.server_error_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.OTHER_ERROR
                )

            }

            ErrorCode.PARSING_ERROR.name -> {

                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.parsing_error_title),
                    message = resources.getString(R.string.parsing_error_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.PARSING_ERROR
                )

            }

            ErrorCode.MISSING_DOMAIN_PERMISSION.name,
            ErrorCode.MISSING_USER_PERMISSION.name -> {

                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.permission_error_title),
                    message = resources.getString(R.string.permission_error_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.PERMISSION_ERROR
                )
            }

            ErrorCode.MISSING_LICENCE.name -> {
                buildMissingLicenceError()
            }

            ErrorCode.PASSWORD_EXPIRED.name -> {
               buildPasswordExpiredError()

            }

            ErrorCode.ACCOUNT_DEACTIVATED.name -> {
                buildDeactivatedError()

            }

            ErrorCode.ACCOUNT_SUSPENDED.name -> {
                buildSuspendedError()

            }

            else -> {
                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.error_title),
                    message = resources.getString(R.string.reload_message),
                    buttonText = resources.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }
        }

        return errorModel
    }

    /**
     * Inline version used for save failures, where most codes give a message-only model with a
     * null title and button. UNAUTHENTICATED and MISSING_LICENCE keep their full titled models.
     * PASSWORD_EXPIRED, ACCOUNT_DEACTIVATED and ACCOUNT_SUSPENDED have no case here, so they fall
     * to the brief reload message.
     */
    private fun buildInlineError(errorCode: String): ErrorModel {
        val context = getApplication<Application>()
        val resources = context.resources
        val errorModel  = when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.network_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.NETWORK_ERROR
                )
            }

            // Same full model as the page version, so an expired session during a save still
            // offers a login button.
            ErrorCode.UNAUTHENTICATED.name -> {
                ErrorModel.BasicErrorModel(
                    title = resources.getString(R.string.session_expired_title),
                    message = resources.getString(R.string.session_expired_message),
                    buttonText = resources.getString(R.string.button_text_login_again),
                    errorViewType = ErrorType.AUTHENTICATION_ERROR
                )
            }

            ErrorCode.UNAUTHORIZED.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.authorization_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.AUTHORIZATION_ERROR
                )

            }

            ErrorCode.NOT_FOUND.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.not_found_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.NOT_FOUND_ERROR
                )
            }

            ErrorCode.CLIENT_ERROR.name -> {

                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.client_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.OTHER_ERROR
                )

            }

            ErrorCode.SERVER_ERROR.name -> {

                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.server_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.OTHER_ERROR
                )

            }

            ErrorCode.PARSING_ERROR.name -> {

                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.parsing_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.PARSING_ERROR
                )

            }

            ErrorCode.MISSING_DOMAIN_PERMISSION.name,
            ErrorCode.MISSING_USER_PERMISSION.name -> {

                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.permission_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.PERMISSION_ERROR
                )
            }

            ErrorCode.MISSING_LICENCE.name -> {
                buildMissingLicenceError()
            }

            else -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = resources.getString(R.string.reload_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }
        }

        return errorModel
    }

    /**
     * The only builder that sets a second, negative button: reset password is the main action and
     * switch domain the other.
     */
    private fun buildPasswordExpiredError() :ErrorModel{
        val context = getApplication<Application>()
        val resources = context.resources
        return ErrorModel.BasicErrorModel(
            title = resources.getString(R.string.password_expired_error_page_header_message),
            message = resources.getString(R.string.password_expired_error_page_message),
            buttonText = resources.getString(R.string.text_reset_password),
            errorViewType = ErrorType.PASSWORD_EXPIRED,
            buttonTextNegative = resources.getString(R.string.text_switch_domain)
        )
    }
    /**
     * The deactivated and suspended pages share the go-to-login button and differ only in text and
     * errorViewType.
     */
    private fun buildDeactivatedError(): ErrorModel {
        val context = getApplication<Application>()
        val resources = context.resources
        return ErrorModel.BasicErrorModel(
            title = resources.getString(R.string.domain_deatviated_error_page_header),
            message = resources.getString(R.string.domain_deatviated_error_page_message),
            buttonText = resources.getString(R.string.text_go_to_login),
            errorViewType = ErrorType.ACCOUNT_DEACTIVATED
        )
    }

    private fun buildSuspendedError() :ErrorModel{
        val context = getApplication<Application>()
        val resources = context.resources
        return ErrorModel.BasicErrorModel(
            title = resources.getString(R.string.domain_suspended_error_page_header),
            message = resources.getString(R.string.domain_suspended_error_page_message),
            buttonText = resources.getString(R.string.text_go_to_login),
            errorViewType = ErrorType.ACCOUNT_SUSPENDED
        )
    }

    /**
     * Shared by the page and inline builders, so a missing licence shows the full titled model
     * with an OK button on both paths.
     */
    private fun buildMissingLicenceError() :ErrorModel{
        val context = getApplication<Application>()
        val resources = context.resources
        return ErrorModel.BasicErrorModel(
            title = resources.getString(R.string.missing_licence_error_title),
            message = resources.getString(R.string.missing_licence_error_message),
            buttonText = resources.getString(R.string.button_text_Ok),
            errorViewType = ErrorType.MISSING_LICENCE
        )
    }

    /**
     * A success with data refreshes the currentPreferences baseline from the working preferences,
     * not from the response body, then posts a new Wrapper to updateSuccess. Failures become
     * inline errors on updateError.
     */
    private fun handleUpdateResult(result: Result<NotificationPreferencesUpdateResponse>) {
        when (result) {
            is Result.Success -> {
                result.data?.let {
                    // A deep copy keeps the baseline independent of later edits to the working
                    // object.
                    currentPreferences = preferencesLiveData.value?.deepCopy()

                    // Signal success to UI
                    updateSuccess.postValue(Wrapper(Unit))
                }
            }

            is NetworkFailure,
            is NetworkFailure2,
            is AuthorizationFailure,
            is NotFoundError,
            is NetworkError,
            is ClientError,
            is GenericError,
            is ClientFailure,
            is LicenceFailure -> {
                val errorModel = when (result) {
                    is NetworkFailure2 -> result.error
                    is AuthorizationFailure -> result.error
                    is NotFoundError -> result.error
                    is NetworkError -> result.error
                    is ClientError -> result.error
                    is GenericError -> result.error
                    is ClientFailure -> result.error
                    is LicenceFailure -> result.error
                    is NetworkFailure -> result.error
                    else -> null
                } ?: return

                // Save failures returned by the API use the brief inline form. Failures caught
                // before the request in updateUserPreferences are posted as full-screen errors on
                // fetchError instead.
                val inlineError = buildInlineError(errorModel.errorCode)
                updateError.value = inlineError
            }
        }
    }

    /**
     * Loads preferences in viewModelScope, so the job is cancelled along with the view model. With
     * no connection, or a null or blank access token, it posts a full-screen error and skips the
     * request. Otherwise the API result is posted to fetchPreferencesResult and handled by
     * handleFetchResult.
     */
    fun fetchUserPreferences() {
        viewModelScope.launch {
            // Connectivity is checked first, so an offline device gets the network page even when
            // the token is also missing.
            if (!DateUtils.isNetworkConnected(getApplication())) {
                val errorModel = buildFullScreenError(ErrorCode.NETWORK_ERROR.name)
                fetchError.postValue(errorModel)
                return@launch
            }

            // A blank token is treated like a missing one and produces the session-expired page.
            val token = AccountRepository.getInstance().accessToken?.takeIf { !it.isBlank() }
                ?: run {
                    val errorModel = buildFullScreenError(ErrorCode.UNAUTHENTICATED.name)
                    fetchError.postValue(errorModel)
                    return@launch
                }

            // postValue hands the result over to the main thread, where the observer registered in
            // init processes it.
            fetchPreferencesResult.postValue(ApiClient().getApi()
                .getUserPreferences(token, "mobile"))
        }
    }

    /**
     * Saves the given preferences after the same connectivity and token checks as
     * fetchUserPreferences. The API call is made only when a preferences object is passed, and its
     * result goes to handleUpdateResult.
     */
    fun updateUserPreferences(userNotificationPreferences: NotificationPreferences?) {
        viewModelScope.launch {
            if (!DateUtils.isNetworkConnected(getApplication())) {
                val errorModel = buildFullScreenError(ErrorCode.NETWORK_ERROR.name)
                fetchError.postValue(errorModel)
                return@launch
            }

            val token = AccountRepository.getInstance().accessToken?.takeIf { !it.isBlank() }
                ?: run {
                    val errorModel = buildFullScreenError(ErrorCode.UNAUTHENTICATED.name)
                    fetchError.postValue(errorModel)
                    return@launch
                }

            updatePreferencesResult.postValue(userNotificationPreferences?.let {
                ApiClient().getApi().updateUserPreferences(token, "mobile", it)
            })
        }
    }

    /**
     * Fixed English hint for each case type; null and any other type get an empty footer.
     */
    private fun getNotificationHint(option : NotificationOptionType?): String {
        return when (option) {
            NotificationOptionType.CASE_ARRIVAL -> "Enable this if you want to receive notification when a case is arrived at the domain."
            NotificationOptionType.CASE_SKIPPED -> "Enable this if you want to receive notification when a case is skipped in the domain."
            NotificationOptionType.CASE_TIMEDOUT -> "Enable this if you want to receive notification when a case is timed-out in the domain."
            NotificationOptionType.CASE_ASSIGNED -> "Enable this if you want to receive notification when a case is assigned to you."
            NotificationOptionType.CASE_UNASSIGNED -> "Enable this if you want to receive notification when a case is unassigned from you."
            NotificationOptionType.CASE_ASSIGNMENT_REMINDER -> "Enable this if you want to receive reminder about assigned cases at the specific times."
            else -> {""}
        }
    }

    /**
     * A null criticalOnly counts as false, so the footer then describes all cases. Types other
     * than these three get an empty string.
     */
    private fun getCriticalHintText(option: NotificationOptionType?, criticalOnly: Boolean?): String {
        return when (option) {
            NotificationOptionType.CASE_ARRIVAL -> if (criticalOnly == true) {
                "You will receive arrival notifications only for critical cases."
            } else {
                "You will receive arrival notifications for all the cases."
            }

            NotificationOptionType.CASE_ASSIGNED -> if (criticalOnly == true) {
                "You will receive assignment notifications only for critical cases."
            } else {
                "You will receive assignment notifications for all the cases."
            }

            NotificationOptionType.CASE_UNASSIGNED -> if (criticalOnly == true) {
                "You will receive un-assignment notifications only for critical cases."
            } else {
                "You will receive un-assignment notifications for all the cases."
            }

            else -> ""
        }
    }


    /**
     * Formats each stored reminder time with DateUtils.formatUtcTime for the overview summary, and
     * returns an empty list when preferences or times are missing.
     */
    private fun getReminderTimes(): List<String> {
        val times = mutableListOf<String>()

        val preferences = preferencesLiveData.value
        val userNotificationDetails = preferences?.userNotificationDetails
        val reminderTimes = userNotificationDetails?.isCaseAssignmentReminderTime()

        reminderTimes?.forEach { time ->
            times.add(DateUtils.formatUtcTime(time))
        }

        return times
    }


    /**
     * Formats both dd-MM-yyyy dates for display; for example, a start day of 22 becomes the month,
     * "22nd," and the year. Returns null if either date fails to convert, and getScheduleSummary
     * then shows no date range.
     */
    fun getScheduleDates(startDate: String, endDate: String): Pair<String, String>? {
        val start = DateUtils.convertDateFormat(dateFormat, monthDayFormat, startDate)?.let { applyDaySuffix(it, startDate) } ?: return null
        val end = DateUtils.convertDateFormat(dateFormat, monthDayFormat, endDate)?.let { applyDaySuffix(it, endDate) } ?: return null
        return Pair(start, end)

    }

    /**
     * Fills the %s placeholder left by monthDayFormat with an English ordinal suffix, reading the
     * day number from the same input string. Returns null if the day can't be parsed.
     */
    private fun applyDaySuffix(formatted: String, date: String): String? {
        val day = DateUtils.convertDateFormat(dateFormat, "d", date)?.toIntOrNull() ?: return null
        // 11 to 13 are checked first because they end in 1 to 3 but take "th". So 11 gives th, 13
        // gives th, 21 gives st, 22 gives nd and 23 gives rd.
        val suffix = if (day in 11..13) "th" else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        // replace swaps every %s, and monthDayFormat contains exactly one.
        return formatted.replace("%s", suffix)
    }
    /**
     * Returns null, not false, when preferences haven't loaded, so callers must treat null on its
     * own.
     */
    fun isReminderTimeExists(time : String) : Boolean ?{
        return preferencesLiveData.value?.userNotificationDetails?.isCaseAssignmentReminderTimeExists(time)
    }

    /**
     * Each edit method reads the working preferences, applies the change through the details
     * object, and posts the returned preferences on editedPreferences; before preferences load it
     * posts null. None of them calls the API, since saving is a separate updateUserPreferences
     * call.
     */
    fun addReminderTime(time: String) {
        val prefs = preferencesLiveData.value?.userNotificationDetails
        val updatedNotificationDetails = prefs?.addCaseAssignmentReminderTime(time)
        editedPreferencesLiveData.postValue(updatedNotificationDetails)
    }

    fun removeReminderTime(time: String) {
        val prefs = preferencesLiveData.value?.userNotificationDetails
        val updatedNotificationDetails = prefs?.removeCaseAssignmentReminderTime(time)
        editedPreferencesLiveData.postValue(updatedNotificationDetails)
    }

    fun setCriticalOnly(type: NotificationOptionType?, criticalOnly: Boolean) {
        val prefs = preferencesLiveData.value?.userNotificationDetails
        val updatedNotificationDetails = prefs?.modifyCurrentPreferencesForCriticalOption(type, criticalOnly)
        editedPreferencesLiveData.postValue(updatedNotificationDetails)
    }

    /**
     * Both types go unchanged to modifyCurrentPreferencesForSwitch; this class adds no checks of
     * its own.
     */
    fun switchNotificationType(
        currentType: NotificationOptionType?,
        switchType: NotificationOptionType?,
        isOn: Boolean
    ) {
        val prefs = preferencesLiveData.value?.userNotificationDetails
        val updatedNotificationDetails = prefs?.modifyCurrentPreferencesForSwitch(currentType, switchType, isOn)
        editedPreferencesLiveData.postValue(updatedNotificationDetails)
    }

    /**
     * Unlike the other edit methods, this one writes a new NotificationSchedule straight into the
     * loaded details object. That changes preferencesLiveData's value without a post and leaves
     * currentPreferences untouched. It then posts on editedPreferences a NotificationPreferences
     * whose details are built from the schedule argument alone.
     */
    fun updateNotificationSchedule(
        startDate: String?,
        endDate: String?,
        startTime : String?,
        endTime: String?,
        schedule: NotificationScheduleType?
    ) {
        // A null schedule type keeps the current one, whose daysArray fills the new schedule's
        // days; if both are null, the days are null.
        val notificationSchedule = schedule ?: (preferencesLiveData.value?.userNotificationDetails?.notificationSchedule?.notificationScheduleValue)

        val daysArray = notificationSchedule?.daysArray
        val preferences = preferencesLiveData.value?.userNotificationDetails
        // Skipped when preferences haven't loaded, in which case the schedule read back below is
        // null.
        preferences?.notificationSchedule = NotificationSchedule(startDate, endDate, daysArray, startTime, endTime)
        val schedule = preferencesLiveData.value?.userNotificationDetails?.notificationSchedule

        val preference = UserNotificationDetails(
            notificationSchedule = schedule
        )
        editedPreferencesLiveData.postValue(NotificationPreferences(
            preference
        ))
    }


    /**
     * Stored through AccountStore under a fixed key; nothing in this class reads it back.
     */
    fun saveVolume(volume: Int) {
        AccountStore.setIntPref("ecgs_notifications_volume", volume)
    }

    /**
     * Each date falls back to today on its own, so a schedule with only a start date returns that
     * start paired with today.
     */
    fun getDefaultScheduleDates(): Pair<String, String> {
        val todayDate = DateFormatter.formatDate(Date(), dateFormat) // "dd-MM-yyyy"
        val schedule = preferencesLiveData.value?.userNotificationDetails?.notificationSchedule

        return Pair(
            schedule?.startDate ?: todayDate,
            schedule?.endDate ?: todayDate
        )
    }





}
