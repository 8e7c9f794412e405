/*
 * Backs a time-zone settings screen: it loads the user's region preferences from the backend, lets
 * the screen stage changes, sends them back, and turns every outcome into LiveData the screen can
 * observe. Network results flow into two private LiveData fields whose forever-observers,
 * registered at construction and removed in onCleared, route them to onFetchResult or
 * onUpdateResult. A successful fetch sets both the server baseline (currentPreferences) and the
 * displayed state; user actions only write a staged copy to pendingPreferencesLiveData until
 * updateUserRegion sends it. Failures become ErrorModel values, full-page ones for fetches and
 * brief ones for updates. The time-zone lookup list must be supplied through setTimeZoneList
 * before parseTimeZoneList or formatCityNames can use it.
 */
package pelrotro

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.network.ErrorCode
import app.network.Result
import app.network.Wrapper
import app.network.AuthorizationFailure
import app.network.ClientError
import app.network.ClientFailure
import app.network.GenericError
import app.network.LicenceFailure
import app.network.NetworkError
import app.network.NetworkFailure
import app.network.NetworkFailure2
import app.network.NotFoundError
import app.account.Account
import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.analytics.TimezoneEvent
import app.core.DateUtils
import com.google.gson.Gson
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.LocalTimeZoneListData
import com.norvatra.doctor.bean.RegionPreferences
import com.norvatra.doctor.bean.RegionPreferencesUpdateResponse
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.json.JSONArray
import ui.error.ErrorType

class LanguageAndRegionViewModel(application: Application) : AndroidViewModel(application) {
    
    /**
     * Read once when the view model is built, so a later account change is not seen;
     * fetchUserRegion and updateUserRegion both take their token from it.
     */
    private val userSession: Account? = AccountRepository.getInstance().currentAccount

    /**
     * Public and writable by the screen; nothing in this class posts to it.
     */
    val timeZoneListLiveData = MutableLiveData<LocalTimeZoneListData>()

    /**
     * Receives raw fetch results; its forever-observer hands each one to onFetchResult.
     */
    private val regionPreferencesLiveData = MutableLiveData<Result<RegionPreferences>>()
    /**
     * Receives raw update results; its forever-observer hands each one to onUpdateResult.
     */
    private val updateResponseLiveData = MutableLiveData<Result<RegionPreferencesUpdateResponse>>()
    /**
     * Full-page error models for fetch failures, and also for the connectivity and token checks in
     * updateUserRegion.
     */
    val fetchErrorLiveData = MutableLiveData<ErrorModel>()
    private val updateErrorLiveData = MutableLiveData<ErrorModel>()
    /**
     * Fires once per successful update; the Wrapper lets the screen tell a new event from a
     * re-delivered one.
     */
    private val updateEventLiveData = MutableLiveData<Wrapper<Unit>>()
    /**
     * The preferences the screen shows; getSettingItems and both staging methods read from it.
     */
    private val regionPreferencesState = MutableLiveData<RegionPreferences?>()
    /**
     * Edits staged by setAutomaticTimeZone or selectTimeZone that have not yet been confirmed by
     * the server.
     */
    private val pendingPreferencesLiveData = MutableLiveData<RegionPreferences?>()
    /**
     * The last state known to match the server, kept as a deep copy so later edits to the
     * displayed object cannot change it.
     */
    var currentPreferences: RegionPreferences? = null
        private set
    /**
     * Lookup table of zone names, cities and countries; it stays null until setTimeZoneList is
     * called.
     */
    var timeZoneList : List<LocalTimeZoneListData>? = null
        private set

    /**
     * Kept in fields so onCleared can remove exactly the same instances that init registered.
     */
    private val fetchObserver = Observer<Result<RegionPreferences>> { onFetchResult(it) }
    private val updateObserver = Observer<Result<RegionPreferencesUpdateResponse>> { onUpdateResult(it) }

    init {

        // A ViewModel has no LifecycleOwner, so observeForever is used; the matching
        // removeObserver calls in onCleared keep these observers from outliving the view model.
        regionPreferencesLiveData.observeForever(fetchObserver)
        updateResponseLiveData.observeForever(updateObserver)
    }

    /**
     * Builds a list of items to display in the settings list.
     */
    fun getSettingItems(): List<TimezoneListItem> {
        // The rows come out in a fixed order: automatic toggle, time-zone row, then the footer.
        val items = mutableListOf<TimezoneListItem>()

        // A missing state or time zone reads as off, since the comparison is with true.
        val isAutoOn = regionPreferencesState.value?.timeZone?.auto == true
        items.add(TimezoneListItem.TimezoneOptionItem(
            "Set time zone automatically",
            isAutoOn,
            null,
            null,
            TimezoneOption.SET_AUTOMATIC_TIMEZONE
        ))

        val isManualVisible = regionPreferencesState.value?.timeZone?.auto == true
        items.add(TimezoneListItem.TimezoneOptionItem(
            "Time zone",
            isManualVisible,
            formatCityNames(regionPreferencesState.value?.timeZone?.value),
            null,
            TimezoneOption.SET_MANUAL_TIMEZONE
        ))

        val footerText = "Norvatra uses your time zone to send summary and notification emails, for times in your activity feeds, and for reminders."
        items.add(TimezoneListItem.TimezoneFooterItem(footerText))

        return items
    }

    /**
     * Joins the cities of every entry whose timeZoneName equals the input, case-sensitively, and
     * appends the first match's country in parentheses. For example, two matches with cities "A"
     * and "B" and country "X" give "A, B (X)". With no list or no match the result is an empty
     * string.
     */
    private fun formatCityNames(input: String?): String {
        var location = ""
        var country = ""

        timeZoneList?.let {
            val zones = it
                .filter { detail ->
                    detail.timeZoneName.equals(
                        input,
                        false
                    )
                }

            zones.forEach { detail ->
                if (location.isNotEmpty()) {
                    location += ", "
                }
                location += detail.city
                // Only the first matching entry's country is kept; later matches add their city
                // alone.
                if (country.isEmpty()) {
                    country = detail.country
                }
            }
        }

        // Parentheses are added only when at least one city was written, so a lone country is
        // never wrapped.
        val countryPart = if (location.isNotEmpty()) " ($country)" else country
        return "$location$countryPart"
    }

    /**
     * Takes a fetch result, set with value on the main thread in fetchUserRegion, and either
     * stores the preferences or posts an error model. Every failure type is handled the same way:
     * its errorCode goes through buildErrorModel into fetchErrorLiveData.
     */
    private fun onFetchResult(result: Result<RegionPreferences>) {
        when (result) {

            is Result.Success -> {
                // A success without data leaves all state as it was and reports no error.
                val data = result.data ?: return
                // The baseline gets its own deep copy while the displayed state holds the fetched
                // object, so the two never share one instance.
                currentPreferences = data.deepCopy()
                regionPreferencesState.value = data
            }

            is NetworkFailure2 -> {

                val err = result.error

                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is AuthorizationFailure -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is NotFoundError -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is NetworkError -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is ClientError -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is NetworkFailure -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is GenericError -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is ClientFailure -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }

            is LicenceFailure -> {
                val err = result.error
                fetchErrorLiveData.postValue(
                    buildErrorModel(err.errorCode)
                )
            }
        }
    }

    /**
     * Handles the server's answer to updateUserRegion. On success the staged edits become the new
     * baseline and the new displayed state; on failure a brief error model goes to
     * updateErrorLiveData and both the baseline and the staged value stay as they were.
     */
    private fun onUpdateResult(result: Result<RegionPreferencesUpdateResponse>) {
        when (result) {

            is Result.Success -> {
                // The response body is only checked for presence; its contents are not read.
                result.data ?: return
                // The staged value is taken as the source of truth for what the server now holds;
                // if nothing is staged, both the baseline and the displayed state become null.
                val updatedPrefs = pendingPreferencesLiveData.value?.deepCopy()
                currentPreferences = updatedPrefs
                // A second deep copy is made so the displayed state and the baseline are separate
                // objects.
                regionPreferencesState.value = updatedPrefs?.deepCopy()
                // Set only after the state update, so observers of the event already see the new
                // preferences.
                updateEventLiveData.value = Wrapper(Unit)
            }

            is NetworkFailure2 -> {

                val err = result.error

                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )

            }

            is AuthorizationFailure -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }

            is NotFoundError -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }

            is NetworkError -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }

            is ClientError -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }

            is NetworkFailure -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }

            is GenericError -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }

            is ClientFailure -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }

            is LicenceFailure -> {
                val err = result.error
                updateErrorLiveData.postValue(
                    buildBriefErrorModel(err.errorCode)
                )
            }
        }
    }

    /**
     * Stages turning automatic mode on or off without sending it; updateUserRegion does the
     * sending. When on, the device's default zone id is used, mapped through zoneAliases (for
     * example "Asia/Calcutta" becomes "Asia/Kolkata"); when off, the stored zone value is kept.
     */
    fun setAutomaticTimeZone(isOn: Boolean) {
        val newTimeZoneId = if (isOn) {
            val id = TimeZone.getDefault().id
            AnalyticsTracker.logEventWithoutParams(TimezoneEvent.SET_AUTOMATICALLY.value)
            zoneAliases[id] ?: id
        } else {
            regionPreferencesState.value?.timeZone?.value
        }

        // If no preferences or time zone are loaded yet, this gives null and the staged value is
        // cleared.
        val updated = regionPreferencesState.value?.timeZone?.modifyCurrentPreferences(
            isOn,
            newTimeZoneId
        )
        // Written with value, so this must run on the main thread.
        pendingPreferencesLiveData.value = updated
    }

    /**
     * Stages a zone picked from the list; picking one always turns automatic mode off.
     */
    fun selectTimeZone(timeZoneListData: LocalTimeZoneListData) {
        AnalyticsTracker.logEventWithoutParams(TimezoneEvent.SELECTED_FROM_TIME_ZONE_LIST.value)
        val updated = regionPreferencesState.value?.timeZone?.modifyCurrentPreferences(
            false,
            timeZoneListData.timeZoneName
        )
        pendingPreferencesLiveData.value = updated
    }

    /**
     * Parses a JSON array string and appends each element, converted with Gson, to timeZoneList.
     * Nothing is added while timeZoneList is null, so setTimeZoneList must first supply a list
     * that accepts additions. Malformed input makes JSONArray throw.
     */
    fun parseTimeZoneList(jsonString: String) {

        val array = JSONArray(jsonString)

        for (i in 0 until array.length()) {

            (timeZoneList as MutableList<LocalTimeZoneListData>?)?.add(
                Gson().fromJson(
                    array.get(i).toString(),
                    LocalTimeZoneListData::class.java
                )
            )

        }
    }

    fun setTimeZoneList(list : List<LocalTimeZoneListData>?){
        // Replaces the whole lookup list; passing null turns off both parsing and city-name
        // lookup.
        timeZoneList = list
    }

    override fun onCleared() {
        super.onCleared()
        regionPreferencesLiveData.removeObserver(fetchObserver)
        updateResponseLiveData.removeObserver(updateObserver)
    }

    /**
     * Maps an update error code, matched by ErrorCode enum name, to a compact model: most cases
     * carry only a short message with no title or button. Session expiry and missing licence still
     * get titled models with a button, because the user has to act on them. Codes with no case
     * here, such as PASSWORD_EXPIRED, fall to the generic reload message.
     */
    private fun buildBriefErrorModel(errorCode: String): ErrorModel {
        val res = getApplication<Application>().resources

        return when (errorCode) {

            ErrorCode.NETWORK_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.network_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.NETWORK_ERROR
                )
            }

            // Same full model as in buildErrorModel, since an expired session needs the
            // login-again button even in a brief context.
            ErrorCode.UNAUTHENTICATED.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.session_expired_title),
                    message = res.getString(R.string.session_expired_message),
                    buttonText = res.getString(R.string.button_text_login_again),
                    errorViewType = ErrorType.AUTHENTICATION_ERROR
                )
            }

            ErrorCode.UNAUTHORIZED.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.authorization_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.AUTHORIZATION_ERROR
                )
            }

            ErrorCode.NOT_FOUND.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.not_found_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.NOT_FOUND_ERROR
                )
            }

            ErrorCode.CLIENT_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.client_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }

            ErrorCode.SERVER_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.server_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }

            ErrorCode.PARSING_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.parsing_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.PARSING_ERROR
                )
            }

            // Both permission codes share one message and view type.
            ErrorCode.MISSING_DOMAIN_PERMISSION.name,
            ErrorCode.MISSING_USER_PERMISSION.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.permission_error_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.PERMISSION_ERROR
                )
            }
            // Only update errors have this case; in buildErrorModel the same code falls to the
            // generic error.
            ErrorCode.INVALID_TIMEZONE.name -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.invalid_timezone_error),
                    buttonText = null,
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }
            ErrorCode.MISSING_LICENCE.name -> {
                createMissingLicenceError()
            }

            else -> {
                ErrorModel.BasicErrorModel(
                    title = null,
                    message = res.getString(R.string.reload_message_brief),
                    buttonText = null,
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }
        }
    }

    /**
     * Maps a fetch error code, matched by ErrorCode enum name, to a full-page model with a title,
     * a message and a button, most often Reload. Account-level codes (licence, password,
     * suspension, deactivation) are built by the dedicated helpers below; any unknown code gets a
     * generic titled reload error.
     */
    private fun buildErrorModel(errorCode: String): ErrorModel {
        val res = getApplication<Application>().resources

        return when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.network_error_title),
                    message = res.getString(R.string.network_error_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.NETWORK_ERROR
                )
            }

            ErrorCode.UNAUTHENTICATED.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.session_expired_title),
                    message = res.getString(R.string.session_expired_message),
                    buttonText = res.getString(R.string.button_text_login_again),
                    errorViewType = ErrorType.AUTHENTICATION_ERROR
                )
            }

            ErrorCode.UNAUTHORIZED.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.authorization_error_title),
                    message = res.getString(R.string.authorization_error_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.AUTHORIZATION_ERROR
                )
            }

            ErrorCode.NOT_FOUND.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.not_found_error_title),
                    message = res.getString(R.string.not_found_error_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.NOT_FOUND_ERROR
                )
            }

            ErrorCode.CLIENT_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.error_title),
                    message = res.getString(R.string.client_error_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }

            ErrorCode.SERVER_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.error_title),
                    message = res.getString(R.string.server_error_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }

            ErrorCode.PARSING_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.parsing_error_title),
                    message = res.getString(R.string.parsing_error_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.PARSING_ERROR
                )
            }

            ErrorCode.MISSING_DOMAIN_PERMISSION.name,
            ErrorCode.MISSING_USER_PERMISSION.name -> {
                ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.permission_error_title),
                    message = res.getString(R.string.permission_error_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.PERMISSION_ERROR
                )
            }

            ErrorCode.MISSING_LICENCE.name -> {
               createMissingLicenceError()
            }

            ErrorCode.PASSWORD_EXPIRED.name -> {
                createPasswordExpiredError()
            }

            ErrorCode.ACCOUNT_SUSPENDED.name -> {
                createSuspendedError()
            }

            ErrorCode.ACCOUNT_DEACTIVATED.name -> {
                createDeactivatedError()
            }

            else -> {
               ErrorModel.BasicErrorModel(
                    title = res.getString(R.string.error_title),
                    message = res.getString(R.string.reload_message),
                    buttonText = res.getString(R.string.button_text_reload),
                    errorViewType = ErrorType.OTHER_ERROR
                )
            }
        }
    }


    /**
     * Shared by both mappers, so licence errors look the same whether they come from a fetch or an
     * update.
     */
    private fun createMissingLicenceError(): ErrorModel {
        val res = getApplication<Application>().resources

        return ErrorModel.BasicErrorModel(
            title = res.getString(R.string.missing_licence_error_title),
            message = res.getString(R.string.missing_licence_error_message),
            buttonText = res.getString(R.string.button_text_Ok),
            errorViewType = ErrorType.MISSING_LICENCE
        )
    }

    /**
     * The only model here with a second, negative button, which offers switching domain next to
     * resetting the password.
     */
    private fun createPasswordExpiredError(): ErrorModel {
        val res = getApplication<Application>().resources

        return ErrorModel.BasicErrorModel(
            title = res.getString(R.string.password_expired_error_page_header_message),
            message = res.getString(R.string.password_expired_error_page_message),
            buttonText = res.getString(R.string.text_reset_password),
            errorViewType = ErrorType.PASSWORD_EXPIRED,
            buttonTextNegative = res.getString(R.string.text_switch_domain)
        )
    }
    /**
     * Suspension and deactivation both offer only a go-to-login button and differ by their texts
     * and view type.
     */
    private fun createSuspendedError(): ErrorModel {
        val res = getApplication<Application>().resources

        return ErrorModel.BasicErrorModel(
            title = res.getString(R.string.domain_suspended_error_page_header),
            message = res.getString(R.string.domain_suspended_error_page_message),
            buttonText = res.getString(R.string.text_go_to_login),
            errorViewType = ErrorType.ACCOUNT_SUSPENDED
        )
    }
    private fun createDeactivatedError(): ErrorModel {
        val res = getApplication<Application>().resources

        return ErrorModel.BasicErrorModel(
            title = res.getString(R.string.domain_deatviated_error_page_header),
            message = res.getString(R.string.domain_deatviated_error_page_message),
            buttonText = res.getString(R.string.text_go_to_login),
            errorViewType = ErrorType.ACCOUNT_DEACTIVATED
        )
    }

    /**
     * Fetches the current user's region preferences from the backend.
     */
    fun fetchUserRegion() {
        // viewModelScope runs on the main thread, so the LiveData below can be set with value and
        // their observers run at once.
        viewModelScope.launch {

            // Checked before any request, so when offline a network error model is shown and no
            // call is made.
            if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
                fetchErrorLiveData.value = buildErrorModel(ErrorCode.NETWORK_ERROR.name)
                return@launch
            }

            // With no account or token, a session-expired model is shown in place of a request.
            val token = userSession?.userData?.token ?: run {
                fetchErrorLiveData.value = buildErrorModel(ErrorCode.UNAUTHENTICATED.name)
                return@launch
            }

            // A new ApiClient is built for each call; the result goes to the private LiveData so
            // that onFetchResult handles it.
            val result = ApiClient().api.getUserRegion(token)
            regionPreferencesLiveData.value = result
        }
    }

    /**
     * Sends staged preferences to the server. Serialising both sides with Gson compares the whole
     * object tree without depending on equals, so {auto=false, value=Z} staged against the same
     * baseline sends nothing. The offline and missing-token checks report through
     * fetchErrorLiveData, not updateErrorLiveData.
     */
    fun updateUserRegion(prefs: RegionPreferences?) {
        // The screen's observers get the last staged value again when it comes back from the zone
        // list; a value that the server already holds is not sent again behind a newer one.
        if (prefs != null && Gson().toJson(prefs) == Gson().toJson(currentPreferences)) return
        viewModelScope.launch {
            if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
                fetchErrorLiveData.value = buildErrorModel(ErrorCode.NETWORK_ERROR.name)
                return@launch
            }

            val token = userSession?.userData?.token ?: run {
                fetchErrorLiveData.value = buildErrorModel(ErrorCode.UNAUTHENTICATED.name)
                return@launch
            }

            // The response is routed through updateResponseLiveData, so onUpdateResult alone
            // decides what a success or failure changes.
            val result = prefs?.let { ApiClient().api.updateUserRegion(token, it) }
            updateResponseLiveData.value = result
        }
    }
    /**
     * The getters return the mutable LiveData itself, so callers can also write to it.
     */
    fun getPendingPreferences(): MutableLiveData<RegionPreferences?> = pendingPreferencesLiveData

    fun getRegionPreferences(): MutableLiveData<RegionPreferences?> = regionPreferencesState

    fun getUpdateEvent(): MutableLiveData<Wrapper<Unit>> = updateEventLiveData

    fun getUpdateError(): MutableLiveData<ErrorModel> = updateErrorLiveData

    companion object {
        /**
         * Maps zone ids that the device may report in an older form to the form stored on the
         * server; ids with no entry are sent unchanged.
         */
        private val zoneAliases: Map<String, String> = hashMapOf(
            "Asia/Calcutta" to "Asia/Kolkata")

    }
}
