/*
 * Base ViewModel that loads the selected account's app config, reports the doctor's active or
 * inactive state to the server, and sends case actions (assign, unassign, unpark, read or unread,
 * fetch details), publishing each outcome through LiveData for screens to observe. Requests run in
 * viewModelScope and post their Result into LiveData. Config and user-state results go through two
 * private LiveData that this class observes forever; those observers turn successes into side
 * effects (saving config, lock flags, popups, the heartbeat session) and failures into ErrorModel
 * values. The access token is read from AccountRepository on every call, and a missing or blank
 * token stops a request before it is sent. Subclasses hook in through onActionFailure,
 * createCaseActionError and unregisterObservers.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.assignment.ActiveState
import app.assignment.ReadFilter
import app.core.AccountStore
import app.core.DateUtils
import app.core.SelectedAccountHistory
import app.core.UrlConfig
import app.network.ApiClient
import app.network.ClientError
import app.network.ErrorCode
import app.network.AuthorizationFailure
import app.network.GenericError
import app.network.LicenceFailure
import app.network.NetworkError
import app.network.NetworkErrorModel
import app.network.NotFoundError
import app.network.ClientFailure
import app.network.Result
import app.network.NetworkFailure
import app.network.NetworkFailure2
import app.securitylock.UserAuthenticationManager
import app.heartbeat.HeartBeatSession
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.DoctorApplication
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.AssignCases
import com.norvatra.doctor.bean.AssignCasesResponse
import com.norvatra.doctor.bean.AssignmentData
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.MilaDorUnParkCasesResponse
import com.norvatra.doctor.bean.ReadUnReadCases
import com.norvatra.doctor.bean.ReadUnReadCasesResponse
import com.norvatra.doctor.bean.UnAssignCases
import com.norvatra.doctor.bean.UnAssignCasesResponse
import com.norvatra.doctor.bean.UnParkCases
import com.norvatra.doctor.bean.UserBean
import kotlinx.coroutines.launch
import org.json.JSONObject
import ui.error.ErrorType

/**
 * Open so screen ViewModels can inherit the config, user-state and case-action plumbing and
 * override the error hooks near the end of the class.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set to true only by onConfigFetched after a non-empty config has been saved, and never reset
     * in this class; read through isConfigLoaded.
     */
    private var configLoaded = false

    /**
     * The value is read from the repository on every access, so appConfig, checkEmergencyMode
     * and checkPasswordExpiry see the config most recently saved by onConfigFetched, or null.
     */
    private val appConfigLazy: AppConfigData?
        get() = AccountRepository.getInstance().currentAccount?.configData

    // User of the account that was selected when this ViewModel was created.
    val user: UserBean? = AccountRepository.getInstance().currentAccount?.userData

    /**
     * Receives the config the repository holds after onConfigFetched saves it; masking_ephi_json
     * also reads its current value.
     */
    val configLiveData = MutableLiveData<AppConfigData>()
    /**
     * Set to the requested state only after the server accepts the update.
     */
    val userStateLiveData = MutableLiveData<ActiveState>()
    /**
     * Receives the mapped failure of a user-state update, either from createErrorModel or built
     * inline in onUserStateUpdated.
     */
    val userStateErrorLiveData = MutableLiveData<ErrorModel>()

    /**
     * Pairs the requested state with the server's result so the observer knows which state it is
     * confirming.
     */
    private val userStateResult = MutableLiveData<Pair<ActiveState, Result<Any>>>()
    /**
     * Fed only by fetchConfigData; onConfigResult consumes it through configObserver.
     */
    private val configResult = MutableLiveData<Result<AppConfigData>>()
    /**
     * Receives errors from config loading: offline, missing token, empty config or a failed
     * request. updateUserStateToServer also posts its missing-token error here.
     */
    val configError = MutableLiveData<ErrorModel>()

    /**
     * These hold the raw Result of each case request; observers decide how to show success or
     * failure.
     */
    val unAssignResult = MutableLiveData<Result<UnAssignCasesResponse>>()
    val assignResult = MutableLiveData<Result<AssignCasesResponse>>()
    val parkResult = MutableLiveData<Result<MilaDorUnParkCasesResponse>>()
    /**
     * The ReadFilter travels with the result so observers know whether cases were marked read or
     * unread.
     */
    val readUnReadResult = MutableLiveData<Pair<ReadFilter, Result<ReadUnReadCasesResponse>>>()
    val caseResult = MutableLiveData<Result<Case>>()

    /**
     * Receives the guard failures of case actions: inactive doctor, empty selection for unassign,
     * or no network.
     */
    val actionError = MutableLiveData<ErrorModel>()
    /**
     * Used only by getCaseDetails when offline, with a full error model rather than a case-action
     * one.
     */
    val networkError = MutableLiveData<ErrorModel>()
    /**
     * Typed Any because it gets either an ErrorModel (expired password) or a String (expiry
     * warning), so observers must check the type.
     */
    val popupMessage = MutableLiveData<Any>()
    /**
     * Mirrors the config's emergencyMode after each successful config load.
     */
    val emergencyFlag = MutableLiveData<Boolean>()

    /**
     * The observers are kept in fields so the same instances can be passed to removeObserver in
     * onCleared.
     */
    private val configObserver = Observer<Result<AppConfigData>> { result ->
        onConfigResult(result)
    }

    private val userStateObserver = Observer<Pair<ActiveState, Result<Any>>> { pair ->
        onUserStateUpdated(pair)
    }

    /**
     * observeForever attaches without a lifecycle owner, so these observers stay active until
     * onCleared removes them.
     */
    init {
        configResult.observeForever(configObserver)
        userStateResult.observeForever(userStateObserver)
    }

    /**
     * A success whose data is a non-empty AppConfigData is saved and applied. An empty config
     * becomes a parsing error. A failure is unwrapped to its NetworkErrorModel and mapped by its
     * errorCode.
     */
    private fun onConfigResult(result: Result<AppConfigData>) {
        when (result) {
            is Result.Success<*> -> {
                // If the success carries something other than AppConfigData, the cast yields null
                // and nothing is reported.
                val data = result.data as? AppConfigData
                if (data != null) {
                    // A config that reports itself empty is not saved; it is shown as a parsing
                    // error.
                    if (data.isEmpty()) {
                        configError.value = createErrorModel(ErrorCode.PARSING_ERROR.name)
                    } else {
                        onConfigFetched(data)
                    }
                }
            }
            else -> {
                // Result types that extractConfigError does not recognise leave configError
                // unchanged.
                val error = extractConfigError(result) ?: return
                configError.value = createErrorModel(error.errorCode)
            }
        }
    }

    /**
     * On success, the app-wide state is updated before userStateLiveData, so observers that call
     * isDoctorActive already see the new state. Each failure type maps to its own error model;
     * most are brief messages with no title or button.
     */
    private fun onUserStateUpdated(pair: Pair<ActiveState, Result<Any>>) {
        val state = pair.first
        // Needed for the inline error models built in the failure branches.
        val resources = getApplication<Application>().resources
        when (val result = pair.second) {
            is Result.Success<*> -> {
                // isDoctorActive reads this global state, so the case actions below start or stop
                // passing their inactive check from here on.
                DoctorApplication.updateActiveState(state)
                // The server's inactive push stopped the session; active again, the heartbeats need it.
                if (state == ActiveState.ACTIVE) createSession()?.start()
                userStateLiveData.value = state
            }
            is NetworkFailure2 -> {
                // Expired password and deactivated account become full-page errors; any other code
                // in this failure type is shown as an expired session with a login-again button.
                val errorCode = result.error.errorCode
                userStateErrorLiveData.value = when (errorCode) {
                    ErrorCode.PASSWORD_EXPIRED.name -> createErrorModel(ErrorType.PASSWORD_EXPIRED.name)
                    ErrorCode.ACCOUNT_DEACTIVATED.name -> createErrorModel(ErrorType.ACCOUNT_DEACTIVATED.name)
                    else -> ErrorModel.BasicErrorModel(
                        resources.getString(R.string.session_expired_title),
                        resources.getString(R.string.session_expired_message),
                        resources.getString(R.string.button_text_login_again),
                        ErrorType.AUTHENTICATION_ERROR
                    )
                }
            }
            is AuthorizationFailure -> {
                // Missing licence and suspended account get dedicated models; other codes get a
                // brief authorization message with no title or button.
                val errorCode = result.error.errorCode
                userStateErrorLiveData.value = when (errorCode) {
                    ErrorCode.MISSING_LICENCE.name -> createErrorModel(ErrorCode.MISSING_LICENCE.name)
                    ErrorCode.ACCOUNT_SUSPENDED.name -> createErrorModel(ErrorType.ACCOUNT_SUSPENDED.name)
                    else -> ErrorModel.BasicErrorModel(
                        null,
                        resources.getString(R.string.authorization_error_title),
                        null,
                        ErrorType.AUTHORIZATION_ERROR
                    )
                }
            }
            is NotFoundError -> userStateErrorLiveData.value = ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.not_found_error_message_brief),
                null,
                ErrorType.NOT_FOUND_ERROR
            )
            is NetworkError -> userStateErrorLiveData.value = ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.network_error_message_brief),
                null,
                ErrorType.NETWORK_ERROR
            )
            is ClientError -> userStateErrorLiveData.value = ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.client_error_message_brief),
                null,
                ErrorType.OTHER_ERROR
            )
            is NetworkFailure -> userStateErrorLiveData.value = ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.server_error_message_brief),
                null,
                ErrorType.OTHER_ERROR
            )
            is GenericError -> userStateErrorLiveData.value = ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.error_title),
                null,
                ErrorType.OTHER_ERROR
            )
            is ClientFailure -> userStateErrorLiveData.value = ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.parsing_error_message_brief),
                null,
                ErrorType.OTHER_ERROR
            )
            else -> userStateErrorLiveData.value = ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.error_title),
                null,
                ErrorType.OTHER_ERROR
            )
        }
    }

    /**
     * Unwraps the error model from each known failure type; a success or any other type gives
     * null. LicenceFailure is listed here, whereas onUserStateUpdated handles it in its else
     * branch.
     */
    private fun extractConfigError(result: Result<AppConfigData>): NetworkErrorModel? {
        return when (result) {
            is NetworkFailure2 -> result.error
            is AuthorizationFailure -> result.error
            is NotFoundError -> result.error
            is NetworkError -> result.error
            is ClientError -> result.error
            is NetworkFailure -> result.error
            is GenericError -> result.error
            is ClientFailure -> result.error
            is LicenceFailure -> result.error
            else -> null
        }
    }

    /**
     * Order matters: the config is saved first so that appConfigLazy, and with it
     * checkPasswordExpiry and checkEmergencyMode, read the new values.
     */
    private fun onConfigFetched(config: AppConfigData) {
        AccountRepository.getInstance().saveConfigData(config)
        configLoaded = true
        // The value posted is what the repository holds after saving, not the argument itself;
        // with no current account, nothing is posted.
        AccountRepository.getInstance().currentAccount?.configData?.let {
            configLiveData.postValue(it)
        }
        // Lock settings are copied from UserAuthenticationManager, not from the config argument.
        applyConfigFlags()
        // The expiry popup is checked only when an account key is selected and the current account
        // is not yet in the history. Comparing with false means any result other than false skips
        // the check.
        if (AccountStore.selectedKey != null &&
            SelectedAccountHistory.isCurrentInHistory() == false) {
            checkPasswordExpiry()
        }
        // Runs last, so the emergency flag is set from the config that was just saved.
        checkEmergencyMode()
    }

    /**
     * If UserAuthenticationManager.getInstance() returns null, neither AccountStore value changes.
     * The lock time is stored as the decimal string of its Long value, so 300 is stored as "300".
     */
    private fun applyConfigFlags() {
        UserAuthenticationManager.getInstance()?.let {
            AccountStore.setAppLocked(it.hasInactivityLockout())
        }
        UserAuthenticationManager.getInstance()?.getMinSessionLockOutTime()?.let {
            AccountStore.setAppLockTime(it.toLong().toString())
        }
    }

    /**
     * A missing or false emergencyMode sets the flag to false; with no saved config the flag is
     * left as it was.
     */
    private fun checkEmergencyMode() {
        val config = appConfigLazy ?: return
        emergencyFlag.value = config.emergencyMode == true
    }

    /**
     * A negative difference means the password has expired, and the expiry model is shown whatever
     * the warning flag says. Otherwise a warning appears only when passwordResetWarning is true: 0
     * gives the "today" text, and 3 gives the plural text with quantity and argument 3.
     */
    private fun checkPasswordExpiry() {
        val resources = getApplication<Application>().resources
        val config = appConfigLazy ?: return
        // With no config or no time difference, no popup is shown.
        val diff = config.passwordResetTimeDifference?.toInt() ?: return
        when {
            diff < 0 -> popupMessage.value = passwordExpiredError
            config.passwordResetWarning == true -> {
                val msg = when (diff) {
                    0 -> resources.getString(R.string.text_password_expiring_today_popup_message)
                    else -> resources.getQuantityString(
                        R.plurals.text_password_expiry_popup_message, diff, diff
                    )
                }
                // Set with setValue, so this path runs on the main thread, which the
                // observer-driven call from onConfigFetched provides.
                popupMessage.value = msg
            }
        }
    }

    // Request body telling the server whether ePHI fields are to be masked.
    private val masking_ephi_json: JSONObject
        get() = JSONObject().apply { put("enable", configLiveData.value?.maskEphiInformation?.enable ?: 0) }

    /**
     * Public read of the repository config; it is null until a config has been saved for the
     * current account.
     */
    val appConfig: AppConfigData? get() = appConfigLazy
    /**
     * Reads the app-wide state that onUserStateUpdated writes, not a field of this ViewModel.
     */
    fun isDoctorActive(): Boolean = DoctorApplication.currentState() == ActiveState.ACTIVE
    val isConfigLoaded: Boolean get() = configLoaded
    /**
     * False when no config is loaded or caseAssignment is null.
     */
    val isCaseAssignmentEnabled: Boolean get() = appConfig?.caseAssignment == true
    /**
     * Needs all three: case assignment on, doctor currently active, and the unassign-on-inactive
     * flag true. Any null counts as false.
     */
    val isUnassignOnInactive: Boolean get() = appConfig?.caseAssignment == true && isDoctorActive() && (appConfig?.unassignOnInactive == true)
    /**
     * Same rule as above with the logout flag; an inactive doctor never qualifies.
     */
    val isUnassignOnLogout: Boolean get() = appConfig?.caseAssignment == true && isDoctorActive() && (appConfig?.unassignOnLogout == true)

    /**
     * Called with no argument by the case actions when the access token is missing or blank; the
     * base version does nothing.
     */
    open fun onActionFailure(errorCode: String? = null) {}
    /**
     * Built again from resources on each access, so it follows the current locale.
     * createErrorModel returns it for MISSING_LICENCE.
     */
    val missingLicenceError: ErrorModel
        get() {
            val resources = getApplication<Application>().resources
            return ErrorModel.BasicErrorModel(
                resources.getString(R.string.missing_licence_error_title),
                resources.getString(R.string.missing_licence_error_message),
                resources.getString(R.string.button_text_Ok),
                ErrorType.MISSING_LICENCE
            )
        }

    /**
     * Offers a reset-password primary button and a switch-domain negative button. Shared by
     * createErrorModel and checkPasswordExpiry.
     */
    val passwordExpiredError: ErrorModel
        get() {
            val app = getApplication<Application>()
            val res = app.resources
            return ErrorModel.BasicErrorModel(
                res.getString(R.string.password_expired_error_page_header_message),
                res.getString(R.string.password_expired_error_page_message),
                res.getString(R.string.text_reset_password),
                ErrorType.PASSWORD_EXPIRED,
                buttonTextNegative = res.getString(R.string.text_switch_domain)
            )
        }

    /**
     * Shown by assign, unassign, unpark and read or unread when isDoctorActive is false; its
     * button offers to become active.
     */
    val userInactiveError: ErrorModel
        get() {
            val app = getApplication<Application>()
            val res = app.resources
            return ErrorModel.BasicErrorModel(
                res.getString(R.string.text_error),
                res.getString(R.string.user_inactive_error_message),
                res.getString(R.string.button_text_active),
                ErrorType.USER_NOT_ACTIVE_ERROR
            )
        }

    /**
     * Returned by createErrorModel for ACCOUNT_DEACTIVATED; the button leads back to login.
     */
    val domainDeactivatedError: ErrorModel
        get() {
            val app = getApplication<Application>()
            val res = app.resources
            return ErrorModel.BasicErrorModel(
                res.getString(R.string.domain_deatviated_error_page_header),
                res.getString(R.string.domain_deatviated_error_page_message),
                res.getString(R.string.text_go_to_login),
                ErrorType.ACCOUNT_DEACTIVATED
            )
        }

    /**
     * Returned by createErrorModel for ACCOUNT_SUSPENDED; it has the same layout as the
     * deactivated model.
     */
    val domainSuspendedError: ErrorModel
        get() {
            val app = getApplication<Application>()
            val res = app.resources
            return ErrorModel.BasicErrorModel(
                res.getString(R.string.domain_suspended_error_page_header),
                res.getString(R.string.domain_suspended_error_page_message),
                res.getString(R.string.text_go_to_login),
                ErrorType.ACCOUNT_SUSPENDED
            )
        }

    /**
     * A null or blank token yields no session. Each call returns the one session of this token.
     */
    private fun createSession(): HeartBeatSession? {
        val key = AccountRepository.getInstance().accessToken
            ?.takeIf { it.isNotBlank() } ?: return null
        // The heartbeat endpoint comes from UrlConfig.apiBaseUrl; the session is keyed by the
        // current access token.
        return HeartBeatSession.create(UrlConfig.apiBaseUrl, key)
    }

    /**
     * Returns null without calling onCheckResult when there is no token; otherwise it starts the
     * status check and returns Unit, so callers can tell whether the check began.
     */
    fun checkSession(onCheckResult: (Boolean) -> Unit): Unit? {
        val session = createSession() ?: return null
        session.checkStatus { onCheckResult(it) }
        return Unit
    }

    /**
     * Null when there is no usable token; otherwise it returns what status() returns on the
     * token's session.
     */
    fun sessionStatus(): Unit? = createSession()?.status()

    /**
     * Case actions pass ErrorCode.NETWORK_ERROR.name when offline. The base version ignores the
     * code and returns an empty message of type OTHER, so the text shown comes from subclasses
     * that override it.
     */
    open fun createCaseActionError(code: String?): ErrorModel.CaseActionErrorModel {
        return ErrorModel.CaseActionErrorModel(
            "",
            ErrorModel.CaseActionErrorModel.CaseActionErrorType.OTHER
        )
    }

    /**
     * Compares the code with ErrorCode names in order; the first match wins. A null or unknown
     * code gets the generic reload model. For example, "UNAUTHENTICATED" gives the session-expired
     * model with a login-again button.
     */
    private fun createErrorModel(errorCode: String?): ErrorModel {
        val res = getApplication<Application>().resources
        return when {
            errorCode == ErrorCode.NETWORK_ERROR.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.network_error_title),
                res.getString(R.string.network_error_message),
                res.getString(R.string.button_text_reload),
                ErrorType.NETWORK_ERROR
            )
            errorCode == ErrorCode.UNAUTHENTICATED.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.session_expired_title),
                res.getString(R.string.session_expired_message),
                res.getString(R.string.button_text_login_again),
                ErrorType.AUTHENTICATION_ERROR
            )
            errorCode == ErrorCode.UNAUTHORIZED.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.authorization_error_title),
                res.getString(R.string.authorization_error_message),
                res.getString(R.string.button_text_reload),
                ErrorType.AUTHORIZATION_ERROR
            )
            errorCode == ErrorCode.NOT_FOUND.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.not_found_error_title),
                res.getString(R.string.not_found_error_message),
                res.getString(R.string.button_text_reload),
                ErrorType.NOT_FOUND_ERROR
            )
            errorCode == ErrorCode.CLIENT_ERROR.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.error_title),
                res.getString(R.string.client_error_message),
                res.getString(R.string.button_text_reload),
                ErrorType.OTHER_ERROR
            )
            errorCode == ErrorCode.SERVER_ERROR.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.error_title),
                res.getString(R.string.server_error_message),
                res.getString(R.string.button_text_reload),
                ErrorType.OTHER_ERROR
            )
            errorCode == ErrorCode.PARSING_ERROR.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.parsing_error_title),
                res.getString(R.string.parsing_error_message),
                res.getString(R.string.button_text_reload),
                ErrorType.PARSING_ERROR
            )
            // Both permission codes share one model.
            errorCode == ErrorCode.MISSING_DOMAIN_PERMISSION.name || errorCode == ErrorCode.MISSING_USER_PERMISSION.name -> ErrorModel.BasicErrorModel(
                res.getString(R.string.permission_error_title),
                res.getString(R.string.permission_error_message),
                res.getString(R.string.button_text_reload),
                ErrorType.PERMISSION_ERROR
            )
            // The four account-level codes reuse the full-page getters above, not reload models.
            errorCode == ErrorCode.MISSING_LICENCE.name -> missingLicenceError
            errorCode == ErrorCode.PASSWORD_EXPIRED.name -> passwordExpiredError
            errorCode == ErrorCode.ACCOUNT_DEACTIVATED.name -> domainDeactivatedError
            errorCode == ErrorCode.ACCOUNT_SUSPENDED.name -> domainSuspendedError
            else -> ErrorModel.BasicErrorModel(
                res.getString(R.string.error_title),
                res.getString(R.string.reload_message),
                res.getString(R.string.button_text_reload),
                ErrorType.OTHER_ERROR
            )
        }
    }

    /**
     * Checks run in order: no network posts NETWORK_ERROR, then a missing or blank token posts
     * UNAUTHENTICATED; only then is the request sent. postValue is used because the values are set
     * from inside the coroutine.
     */
    fun fetchConfigData() {
        viewModelScope.launch {
            if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
                configError.postValue(createErrorModel(ErrorCode.NETWORK_ERROR.name))
                return@launch
            }

            val key = AccountRepository.getInstance().accessToken
                ?.takeIf { it.isNotBlank() }
            if (key == null) {
                configError.postValue(createErrorModel(ErrorCode.UNAUTHENTICATED.name))
                return@launch
            }

            // The result is not handled here; it goes to configResult, and configObserver passes
            // it to onConfigResult.
            configResult.postValue(ApiClient().getApi().getConfig(key, "mobile"))
        }
    }

    /**
     * No connectivity check is made here, so offline failures come back as a Result and are mapped
     * by onUserStateUpdated. The requested state is sent as userState.binaryValue.
     */
    fun updateUserStateToServer(userState: ActiveState) {
        viewModelScope.launch {
            val key = AccountRepository.getInstance().accessToken
                ?.takeIf { it.isNotBlank() }
            if (key == null) {
                configError.postValue(createErrorModel(ErrorCode.UNAUTHENTICATED.name))
                return@launch
            }
            val result = ApiClient().getApi().updateUserState(key, userState.binaryValue)
            userStateResult.postValue(Pair(userState, result))
        }
    }

    /**
     * Guards run in order: inactive doctor, then no network, then a missing token, which goes to
     * onActionFailure. A null caseList is not rejected and sends an empty assignment array.
     */
    fun assignCases(assigneeId: String?, caseList: Array<Case>?, taskStatus: String?) {
        if (!isDoctorActive()) {
            // Set with setValue, so callers must be on the main thread, while the later guards use
            // postValue.
            actionError.value = userInactiveError
            return
        }
        if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
            actionError.postValue(createCaseActionError(ErrorCode.NETWORK_ERROR.name))
            return
        }
        val key = AccountRepository.getInstance().accessToken
            ?.takeIf { it.isNotBlank() } ?: run { onActionFailure(); return }

        // Every case gets the same taskStatus; two selected cases give two AssignmentData entries.
        // A null taskId is kept as it is.
        val assignments = caseList.orEmpty().map {
            AssignmentData(caseId = it.taskId, taskStatus = taskStatus)
        }.toTypedArray()
        val request = AssignCases(assigneeId, assignments)

        viewModelScope.launch {
            assignResult.postValue(ApiClient().getApi().caseAssign(key, request))
        }
    }

    /**
     * Unlike assign and unpark, a null or empty selection is rejected with a please-select message
     * before the network check.
     */
    fun unAssignCases(assigneeId: String?, caseList: Array<Case>?) {
        if (!isDoctorActive()) {
            actionError.value = userInactiveError
            return
        }
        if (caseList.isNullOrEmpty()) {
            actionError.value = ErrorModel.CaseActionErrorModel(
                getApplication<Application>().resources.getString(R.string.please_select_a_case),
                ErrorModel.CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            return
        }
        if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
            actionError.postValue(createCaseActionError(ErrorCode.NETWORK_ERROR.name))
            return
        }
        val key = AccountRepository.getInstance().accessToken
            ?.takeIf { it.isNotBlank() } ?: run { onActionFailure(); return }

        // Cases without a taskId are dropped; if none has one, an empty id array is sent.
        val caseIds = caseList.mapNotNull { it.taskId }.toTypedArray()
        val request = UnAssignCases(assigneeId, caseIds)

        viewModelScope.launch {
            unAssignResult.postValue(ApiClient().getApi().caseUnAssign(key, request))
        }
    }

    /**
     * Uses the same guards as assignCases, and a null list sends an empty id array; the server's
     * response goes to parkResult.
     */
    fun unParkCases(caseList: Array<Case>?) {
        if (!isDoctorActive()) {
            actionError.value = userInactiveError
            return
        }
        if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
            actionError.postValue(createCaseActionError(ErrorCode.NETWORK_ERROR.name))
            return
        }
        val key = AccountRepository.getInstance().accessToken
            ?.takeIf { it.isNotBlank() } ?: run { onActionFailure(); return }

        val caseIds = caseList.orEmpty().mapNotNull { it.taskId }.toTypedArray()
        val request = UnParkCases(caseIds)

        viewModelScope.launch {
            parkResult.postValue(ApiClient().getApi().caseUnPark(key, request))
        }
    }

    /**
     * Has no active-doctor check. Offline it reports a full createErrorModel model on networkError
     * instead of actionError.
     */
    fun getCaseDetails(caseId: String) {
        if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
            networkError.postValue(createErrorModel(ErrorCode.NETWORK_ERROR.name))
            return
        }
        val key = AccountRepository.getInstance().accessToken
            ?.takeIf { it.isNotBlank() } ?: run { onActionFailure(); return }

        viewModelScope.launch {
            // The masking flag is read when the request is built; if configLiveData has no value
            // yet, 0 is sent.
            caseResult.postValue(ApiClient().getApi().getCaseById(
                key = key, mode = "mobile", id = caseId, maskPhi = masking_ephi_json
            ))
        }
    }

    /**
     * Uses the same guards as unParkCases. The lowercase name of the ReadFilter constant is sent
     * as the action, and the filter is paired with the result.
     */
    fun readUnReadCases(caseList: Array<Case>?, action: ReadFilter) {
        if (!isDoctorActive()) {
            actionError.value = userInactiveError
            return
        }
        if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
            actionError.postValue(createCaseActionError(ErrorCode.NETWORK_ERROR.name))
            return
        }
        val key = AccountRepository.getInstance().accessToken
            ?.takeIf { it.isNotBlank() } ?: run { onActionFailure(); return }

        val refs = caseList.orEmpty().mapNotNull { it.taskId }.toTypedArray()
        val request = ReadUnReadCases(refs)

        viewModelScope.launch {
            readUnReadResult.postValue(Pair(action, ApiClient().getApi().caseReadOrUnRead(key, action.name.lowercase(), request)))
        }
    }

    fun logoutSession() {
        // The session of the current token is stopped, only while the doctor is active.
        if (isDoctorActive()) {
            // With no usable token createSession returns null, so nothing is stopped.
            createSession()?.stop()
        }
    }

    /**
     * The forever observers are removed here because no lifecycle would detach them; otherwise
     * they would keep running and keep a reference to this cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        configResult.removeObserver(configObserver)
        userStateResult.removeObserver(userStateObserver)
        unregisterObservers()
    }

    /** Subclasses remove the observers they attached with observeForever; called from onCleared. */
    open fun unregisterObservers() {}

}
