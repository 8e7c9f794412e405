/*
 * Drives the case list screen: it loads cases and their count and parks cases, turning each server
 * reply into LiveData the screen watches. The fetch and park methods check doctor activity,
 * connectivity and a non-blank access token before launching a call in viewModelScope, then store
 * the Result in a private LiveData. Observers registered forever in init read those Results, along
 * with the base class's assign, unassign, unpark, read/unread and case-detail results. They pass
 * the outcomes on to caseResponse, caseCount, message, selectedTaskIds, assignResult2, caseData,
 * error and actionError. buildErrorModel and createCaseActionError turn server error codes into
 * screen-level and action-level models, and unregisterObservers detaches what init attached.
 */
package app.assignment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.core.DateUtils
import app.account.AccountRepository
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
import app.ui.BaseViewModel
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.DoctorApplication
import com.norvatra.doctor.bean.AssignCasesResponse
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.CaseCount
import com.norvatra.doctor.bean.CaseFilters
import com.norvatra.doctor.bean.CaseResponse
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.ErrorModel.BasicErrorModel
import com.norvatra.doctor.bean.ErrorModel.CaseActionErrorModel
import com.norvatra.doctor.bean.Filters
import com.norvatra.doctor.bean.MetaData
import com.norvatra.doctor.bean.MilaDorCases
import com.norvatra.doctor.bean.MilaDorUnParkCasesResponse
import com.norvatra.doctor.bean.ReadUnReadCasesResponse
import com.norvatra.doctor.bean.SortByFilters
import com.norvatra.doctor.bean.TaskDiagnosisData
import com.norvatra.doctor.bean.UnAssignCasesResponse
import kotlinx.coroutines.launch
import ui.error.ErrorType

/**
 * No method here returns a result; every outcome arrives through the LiveData fields below, so
 * callers observe those fields rather than wait on calls.
 */
class CaseListViewModel(application: Application) :
    BaseViewModel(application) {

    val pageSize: Int = 10
    var page : Int = 1
    val loading = MutableLiveData<Boolean>()
    /**
     * Raw list reply, set inside viewModelScope on the main thread; casesObserver unpacks it into
     * caseResponse or error.
     */
    private val casesResponse = MutableLiveData<Result<CaseResponse>>()
    /**
     * Raw count reply, read only by casesCountObserver, which keeps just the count from a success.
     */
    private val casesCountResponse = MutableLiveData<Result<CaseCount>>()

    /**
     * Latest case page on success; it keeps its old value when a fetch fails, because failures go
     * to error instead.
     */
    val caseResponse = MutableLiveData<CaseResponse>()
    /**
     * Set only from a successful count reply; failures leave the last count in place.
     */
    val caseCount = MutableLiveData<Int>()
    /**
     * One-line success text built from plural resources, such as the number of cases parked or
     * assigned.
     */
    val message = MutableLiveData<String>()
    /**
     * Screen-level errors from the list fetch, built by buildErrorModel.
     */
    val error = MutableLiveData<ErrorModel>()
    /**
     * Detail of one case, posted when the base class's caseResult holds a successful Case.
     */
    val caseData = MutableLiveData<Case>()
    /**
     * Park reply, set only by parkCases and read by parkObserver; unpark replies arrive on
     * parkResult instead.
     */
    private val parkResponse = MutableLiveData<Result<MilaDorUnParkCasesResponse>>()

    /**
     * Ids of the tasks an action touched. Park and unpark post the server's success ids as they
     * are, while read/unread maps each entry to its taskId and drops nulls.
     */
    val selectedTaskIds = MutableLiveData<Array<String>>()
    /**
     * Change signal after assign or unassign, posted whenever at least one case succeeded, partial
     * failures included.
     */
    val assignResult2 = MutableLiveData<Wrapper<Unit>>()

    /**
     * The case list screen's tab titles, picked from the config by caseAssignment.
     */
    var tabTitles: Array<String> = emptyArray()

    /**
     * Search is offered once the account's config is loaded.
     */
    fun isSearchEnabled(): Boolean = isConfigLoaded

    /**
     * The server accepted the doctor as active: the app-wide state follows.
     */
    fun callUserSuccessConfirm() {
        DoctorApplication.updateActiveState(ActiveState.ACTIVE)
    }

    /**
     * Counterpart of callUserSuccessConfirm: it sets the app-wide active state to INACTIVE.
     */
    fun onUserInactive() {
        DoctorApplication.updateActiveState(ActiveState.INACTIVE)
    }

    /**
     * Asks the server how many cases match the filters. A null or blank token makes this a no-op
     * with no error posted. Unlike fetchCases there is no connectivity check, and
     * casesCountObserver acts only on a success, so a failed count shows nothing.
     */
    fun fetchCasesCount(filters: Filters) {
        // takeIf turns a blank token into null, so an empty or whitespace-only token counts as
        // missing.
        val token = AccountRepository.getInstance().accessToken?.takeIf { it.isNotBlank() }
        if (token != null) {
            // Start our coroutine scope
            viewModelScope.launch {
                // Assigned inside the coroutine, which viewModelScope runs on the main thread, so
                // setting value directly instead of posting is allowed here.
                casesCountResponse.value =
                    ApiClient().getApi().getCasesCount(token, "ANDROID", CaseFilters(filters))
            }
        }
    }

    /**
     * Loads cases for the given filters and sort order; the reply lands in casesResponse for
     * casesObserver. The checks run in order: no connection sets error to the NETWORK_ERROR model
     * at once, and a missing token goes to onActionFailure, which reports on actionError rather
     * than error.
     */
    fun fetchCases(filters: Filters, sortByFilters: SortByFilters) {
        if (DateUtils.isNetworkConnected(getApplication())) {
            val token = AccountRepository.getInstance().accessToken?.takeIf { it.isNotBlank() }
            if (token != null) {
                // Start our coroutine scope
                viewModelScope.launch {
                    // The API receives the platform tag "ANDROID" and one CaseFilters that holds
                    // both the filters and the sort order.
                    casesResponse.value =
                        ApiClient().getApi().getAllCases(
                            token,
                            "ANDROID",
                            CaseFilters(filters, sortByFilters)
                        )
                }
            } else {
                onActionFailure()
            }
        } else {
            // Set synchronously on the caller's thread; LiveData.value requires the main thread,
            // so fetchCases must be called from it.
            error.value = buildErrorModel(ErrorCode.NETWORK_ERROR.name)
        }
    }

    /**
     * Parks the given cases with an assignee, status and note. The checks run in order: an
     * inactive doctor gets userInactiveError, no connection gets the NETWORK_ERROR action error,
     * and a missing token goes to onActionFailure. Only then is the request sent, and parkObserver
     * handles the reply.
     */
    fun parkCases(
        assignee: String?,
        status: String?,
        note: String?,
        tasks: Array<Case>?
    ) {
        if (isDoctorActive()) {
            if (DateUtils.isNetworkConnected(getApplication())) {
                val token = AccountRepository.getInstance().accessToken?.takeIf { it.isNotBlank() }
                if (token != null) {
                    //Create TaskDiagnosisData list
                    val taskDiagnosisData: MutableList<TaskDiagnosisData> = mutableListOf()
                    // A null tasks array sends an empty task list rather than skipping the
                    // request. Each Case becomes one TaskDiagnosisData with its taskId, status,
                    // observations and critical flag, and the second field is left null.
                    // isCritical is null when the case has no finalclassification.
                    tasks?.forEach {
                        taskDiagnosisData.add(
                            TaskDiagnosisData(
                                it.taskId,
                                null,
                                it.getStatus(),
                                MetaData(it.getObservations()),
                                it.finalclassification?.isCritical
                            )
                        )
                    }
                    // Request body; assignee, status and note pass through unchanged, nulls
                    // included.
                    val milaDorCases = MilaDorCases(
                        assignee,
                        status,
                        note,
                        taskDiagnosisData.toTypedArray()
                    )

                    // Start our coroutine scope
                    viewModelScope.launch {
                        // The caseParkOrDraft endpoint is called with the action "park".
                        parkResponse.value = ApiClient().getApi()
                            .caseParkOrDraft(
                                token,
                                "park",
                                milaDorCases
                            )
                    }
                } else {
                    onActionFailure()
                }
            } else {
                // Uses value, not postValue, so observers see the error before parkCases returns;
                // this also requires the main thread.
                actionError.value = createCaseActionError(ErrorCode.NETWORK_ERROR.name)
            }
        } else {
            // postValue delivers later on the main thread; if another actionError is posted before
            // that runs, only the latest value reaches observers.
            actionError.postValue(userInactiveError)
        }
    }

    /**
     * Routes list replies. A success carrying a CaseResponse goes to caseResponse, and each listed
     * failure type maps its errorCode through buildErrorModel onto error. A success with other
     * data, or a Result type not listed, posts nothing. Example: a NotFoundError with code
     * NOT_FOUND posts the not-found model with a reload button.
     */
    private val casesObserver = Observer<Result<*>> { result ->
        if (result is Result.Success<*> && result.data is CaseResponse) {
            caseResponse.value = result.data as CaseResponse
        } else if (result is NetworkFailure2) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is AuthorizationFailure) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is NotFoundError) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is NetworkError) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is ClientError) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is NetworkFailure) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is GenericError) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is ClientFailure) {
            error.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is LicenceFailure) {
            error.postValue(buildErrorModel(result.error.errorCode))
        }
    }

    /**
     * Only a success with CaseCount data is used; every failure leaves caseCount unchanged and
     * shows nothing.
     */
    private val casesCountObserver = Observer<Result<*>> { result ->
        if (result is Result.Success<*> && result.data is CaseCount) {
            caseCount.value = (result.data as CaseCount).count
        }
    }

    /**
     * Park outcome rules. All succeeded gives a success message plus the succeeded ids. Some
     * failed gives ERROR if none succeeded, or PARTIAL_ERROR if some did, and the succeeded ids
     * are still posted. If both lists are null or empty, a generic error is shown. Example: 3
     * succeeded and 1 failed posts the "failed" plural for 1 as PARTIAL_ERROR and posts the 3 ids.
     * A success whose data is not a MilaDorUnParkCasesResponse posts nothing.
     */
    private val parkObserver = Observer<Result<*>> { result ->
        val resources = getApplication<Application>().resources
        if (result is Result.Success<*>) {
            val milaDorUnParkCasesResponse =
                result.data as? MilaDorUnParkCasesResponse
            milaDorUnParkCasesResponse?.apply {
                val totalSuccess: Int = success?.size ?: 0
                val totalFailed: Int = failed?.size ?: 0
                if (totalSuccess != 0 && totalFailed == 0) {
                    message.postValue(
                        resources.getQuantityString(
                            R.plurals.number_of_cases_parked,
                            totalSuccess, totalSuccess, totalSuccess
                        )
                    )
                    selectedTaskIds.postValue(success)
                } else if (totalFailed != 0) {
                    val messageString: String = resources.getQuantityString(
                        R.plurals.failed_cases_parking,
                        totalFailed, totalFailed, totalFailed
                    )
                    val errorModel: CaseActionErrorModel = if (totalSuccess == 0) {
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    } else {
                        selectedTaskIds.postValue(success)
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR
                        )
                    }
                    actionError.postValue(errorModel)
                } else {
                    actionError.postValue(
                        CaseActionErrorModel(
                            resources.getString(R.string.error_title),
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    )
                }
            }
        } else if (result is NetworkError) {
            // Transport and general failures become action errors through createCaseActionError.
            // Authorization, licence and most not-found codes go through buildErrorModel, whose
            // screen-level model is still posted on actionError.
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is NetworkFailure2) {
            // NetworkFailure2 goes through onActionFailure, and the Result's own errorCode is not
            // passed on.
            onActionFailure()
        } else if (result is ClientError) {
            // MISSING_NOTES is the only client code sent to buildErrorModel, which gives its
            // privilege-error model; every other client code gets an action error. Example:
            // WRONG_FORMAT_ASSIGNMENTS_DETAILS shows the client-error text.
            actionError.postValue(
                if (result.error.errorCode != ErrorCode.MISSING_NOTES.name) createCaseActionError(
                    result.error.errorCode
                ) else buildErrorModel(result.error.errorCode)
            )
        } else if (result is NetworkFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is GenericError) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is ClientFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is AuthorizationFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is NotFoundError) {
            // Three not-found codes are case-specific and get an action message. Any other code,
            // such as NOT_FOUND, gets the full not-found model from buildErrorModel.
            val errorCode = result.error.errorCode
            actionError.postValue(
                if (errorCode == ErrorCode.ASSIGNMENT_USER_NOT_FOUND.name || errorCode == ErrorCode.CASE_MISSING_ASSIGNMENT.name || errorCode == ErrorCode.CASE_UNAVAILABLE.name) createCaseActionError(
                    errorCode
                ) else buildErrorModel(errorCode)
            )
        } else if (result is LicenceFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        }
    }

    /**
     * Same outcome rules as parkObserver, applied to unassign replies, except that success is
     * signalled through assignResult2 rather than by posting ids. Example: 0 succeeded and 2
     * failed posts the failed_cases_unassignment plural for 2 as ERROR and does not post
     * assignResult2. Null or empty lists on both sides give the generic error_title, and a success
     * whose data is not an UnAssignCasesResponse posts nothing.
     */
    private val unAssignObserver = Observer<Result<*>> { result ->
        val resources = getApplication<Application>().resources
        if (result is Result.Success<*>) {
            val cases = result.data as? UnAssignCasesResponse
            cases?.apply {
                val totalSuccess: Int = success?.size ?: 0
                val totalFailed: Int = failed?.size ?: 0
                if (totalSuccess != 0 && totalFailed == 0) {
                    message.postValue(
                        resources.getQuantityString(
                            R.plurals.number_of_cases_unassigned, totalSuccess, totalSuccess, totalSuccess
                        )
                    )
                    assignResult2.postValue(Wrapper(Unit))
                } else if (totalFailed != 0) {
                    val messageString: String = resources.getQuantityString(
                        R.plurals.failed_cases_unassignment, totalFailed, totalFailed, totalFailed
                    )
                    val errorModel: CaseActionErrorModel =
                        if (totalSuccess == 0) CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        ) else {
                            // A partial success still posts assignResult2, because some cases did
                            // change.
                            assignResult2.postValue(Wrapper(Unit))
                            CaseActionErrorModel(
                                messageString,
                                CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR
                            )
                        }
                    actionError.postValue(errorModel)
                } else {
                    actionError.postValue(
                        CaseActionErrorModel(
                            resources.getString(R.string.error_title),
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    )
                }
            }
        } else if (result is NetworkError) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is NetworkFailure2) {
            onActionFailure()
        } else if (result is ClientError) {
            actionError.postValue(
                if (result.error.errorCode != ErrorCode.MISSING_NOTES.name) createCaseActionError(
                    result.error.errorCode
                ) else buildErrorModel(result.error.errorCode)
            )
        } else if (result is NetworkFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is GenericError) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is ClientFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is AuthorizationFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is NotFoundError) {
            // Unlike park and unpark, every not-found code here goes to buildErrorModel.
            actionError.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is LicenceFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        }
    }

    /**
     * Handles assign replies. When all succeed, it posts the assigned plural followed by the first
     * assignee's name, or "you" when that name matches the current user's username ignoring case.
     * Partial or full failure follows the same ERROR/PARTIAL_ERROR split as parkObserver. Example:
     * 3 cases assigned to a user named reviewer1 give the plural for 3 plus " reviewer1!".
     */
    private val assignObserver = Observer<Result<*>> { result ->
        val resources = getApplication<Application>().resources
        if (result is Result.Success<*>) {
            val assignCasesResponse = result.data as? AssignCasesResponse
            assignCasesResponse?.apply {
                val totalSuccess: Int = success?.size ?: 0
                val totalFailed: Int = failed?.size ?: 0
                if (totalSuccess != 0 && totalFailed == 0) {
                    // Only the first success entry's username is read, so the message names a
                    // single assignee even if the entries differ.
                    val name: String? = success?.firstOrNull()?.username
                    val messageSuffix =
                        (if (name.equals(user?.username, true)) "you" else name)
                    message.postValue(
                        resources.getQuantityString(
                            R.plurals.number_of_cases_assigned,
                            totalSuccess,
                            totalSuccess,
                            totalSuccess
                        ) + " $messageSuffix!"
                    )
                    assignResult2.postValue(Wrapper(Unit))
                } else if (totalFailed != 0) {
                    val messageString: String = resources.getQuantityString(
                        R.plurals.failed_cases_assignment,
                        totalFailed, totalFailed, totalFailed
                    )
                    val errorModel: CaseActionErrorModel = if (totalSuccess == 0) {
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    } else {
                        assignResult2.postValue(Wrapper(Unit))
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR
                        )
                    }
                    actionError.postValue(errorModel)
                } else {
                    actionError.postValue(
                        CaseActionErrorModel(
                            resources.getString(R.string.error_title),
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    )
                }
            }
        } else if (result is NetworkError) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is NetworkFailure2) {
            onActionFailure()
        } else if (result is ClientError) {
            actionError.postValue(
                if (result.error.errorCode != ErrorCode.MISSING_NOTES.name) createCaseActionError(
                    result.error.errorCode
                ) else buildErrorModel(result.error.errorCode)
            )
        } else if (result is NetworkFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is GenericError) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is ClientFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is AuthorizationFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is NotFoundError) {
            val errorCode = result.error.errorCode
            // Only ASSIGNMENT_USER_NOT_FOUND gets the action message here; the two case codes that
            // park and unpark accept fall through to buildErrorModel.
            actionError.postValue(
                if (errorCode == ErrorCode.ASSIGNMENT_USER_NOT_FOUND.name) createCaseActionError(
                    errorCode
                ) else buildErrorModel(errorCode)
            )
        } else if (result is LicenceFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        }
    }

    /**
     * Reports a failed action on actionError with a screen-level model. A null code is treated as
     * UNAUTHENTICATED, which gives the session-expired model with a log-in-again button.
     */
    override fun onActionFailure(errorCode: String?) {
        actionError.postValue(buildErrorModel(errorCode ?: ErrorCode.UNAUTHENTICATED.name))
    }

    /**
     * Handles replies on parkResult with the same rules as parkObserver but with the un-parked
     * plurals. Full success posts the count message and the success ids, failures post ERROR or
     * PARTIAL_ERROR, a partial success still posts the success ids, and empty lists give the
     * generic error. Failure routing also matches parkObserver, including the three case-specific
     * not-found codes.
     */
    private val unParkObserver = Observer<Result<*>> { result ->
        val resources = getApplication<Application>().resources
        if (result is Result.Success<*>) {
            val milaDorUnParkCasesResponse =
                result.data as? MilaDorUnParkCasesResponse
            milaDorUnParkCasesResponse?.apply {
                val totalSuccess = success?.size ?: 0
                val totalFailed = failed?.size ?: 0
                if (totalSuccess != 0 && totalFailed == 0) {
                    message.postValue(
                        resources.getQuantityString(
                            R.plurals.number_of_cases_un_parked, totalSuccess, totalSuccess,
                            totalSuccess
                        )
                    )
                    selectedTaskIds.postValue(success)
                } else if (totalFailed != 0) {
                    val messageString = resources.getQuantityString(
                        R.plurals.failed_cases_un_parking, totalFailed, totalFailed,
                        totalFailed
                    )
                    val errorModel: CaseActionErrorModel = if (totalSuccess == 0) {
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    } else {
                        selectedTaskIds.postValue(success)
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR
                        )
                    }
                    actionError.postValue(errorModel)
                } else {
                    actionError.postValue(
                        CaseActionErrorModel(
                            resources.getString(R.string.error_title),
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    )
                }
            }
        } else if (result is NetworkError) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is NetworkFailure2) {
            onActionFailure()
        } else if (result is ClientError) {
            actionError.postValue(
                if (result.error.errorCode != ErrorCode.MISSING_NOTES.name) createCaseActionError(
                    result.error.errorCode
                ) else buildErrorModel(result.error.errorCode)
            )
        } else if (result is NetworkFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is GenericError) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is ClientFailure) {
            actionError.postValue(createCaseActionError(result.error.errorCode))
        } else if (result is AuthorizationFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        } else if (result is NotFoundError) {
            val errorCode = result.error.errorCode
            actionError.postValue(
                if (errorCode == ErrorCode.ASSIGNMENT_USER_NOT_FOUND.name || errorCode == ErrorCode.CASE_MISSING_ASSIGNMENT.name || errorCode == ErrorCode.CASE_UNAVAILABLE.name) createCaseActionError(
                    errorCode
                ) else buildErrorModel(errorCode)
            )
        } else if (result is LicenceFailure) {
            actionError.postValue(buildErrorModel(result.error.errorCode))
        }
    }

    /**
     * Receives the requested action together with its reply, so the message can say read or
     * unread. Every failure here becomes an action error, never a screen-level model. ClientError
     * and AuthorizationFailure go through createCaseActionError, and licence or not-found failures
     * other than CASE_UNAVAILABLE show the failed_to_mark_all text for the action.
     */
    private val readUnReadObserver = Observer<Pair<ReadFilter, Result<*>>> { result ->
        val resources = getApplication<Application>().resources
        val action = result.first
        val res = result.second
        if (res is Result.Success<*>) {
            val readUnReadCasesResponse =
                res.data as? ReadUnReadCasesResponse
            readUnReadCasesResponse?.apply {
                val totalSuccess = success?.size ?: 0
                val totalFailed = failed?.size ?: 0
                if (totalSuccess != 0 && totalFailed == 0) {
                    message.postValue(
                        resources.getQuantityString(
                            when (action) {
                                ReadFilter.READ -> R.plurals.number_of_cases_marked_as_read
                                ReadFilter.UNREAD -> R.plurals.number_of_cases_marked_as_unread
                            },
                            totalSuccess, totalSuccess, totalSuccess
                        )
                    )
                    selectedTaskIds.postValue(
                        success?.mapNotNull {
                            it.taskId
                        }?.toTypedArray()
                    )
                } else if (totalFailed != 0) {
                    val messageString = resources.getQuantityString(
                        when (action) {
                            ReadFilter.READ -> R.plurals.failed_cases_marking_as_read
                            ReadFilter.UNREAD -> R.plurals.failed_cases_marking_as_unread
                        },
                        totalFailed, totalFailed, totalFailed
                    )
                    val errorModel: CaseActionErrorModel = if (totalSuccess == 0) {
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    } else {
                        selectedTaskIds.postValue(
                            failed?.mapNotNull {
                                it.taskId
                            }?.toTypedArray()
                        )
                        CaseActionErrorModel(
                            messageString,
                            CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR
                        )
                    }
                    actionError.postValue(errorModel)
                    selectedTaskIds.postValue(
                        success?.mapNotNull {
                            it.taskId
                        }.orEmpty().toTypedArray()
                    )
                } else {
                    actionError.postValue(
                        CaseActionErrorModel(
                            resources.getString(R.string.error_title),
                            CaseActionErrorModel.CaseActionErrorType.ERROR
                        )
                    )
                }
            }
        } else if (res is NetworkError) {
            actionError.postValue(createCaseActionError(res.error.errorCode))
        } else if (res is NetworkFailure2) {
            onActionFailure()
        } else if (res is ClientError) {
            actionError.postValue(createCaseActionError(res.error.errorCode))
        } else if (res is NetworkFailure) {
            actionError.postValue(createCaseActionError(res.error.errorCode))
        } else if (res is GenericError) {
            actionError.postValue(createCaseActionError(res.error.errorCode))
        } else if (res is ClientFailure) {
            actionError.postValue(createCaseActionError(res.error.errorCode))
        } else if (res is AuthorizationFailure) {
            actionError.postValue(createCaseActionError(res.error.errorCode))
        } else if (res is NotFoundError) {
            // Example: READ with CASE_UNAVAILABLE shows case_not_available_brief, while READ with
            // any other not-found code shows failed_to_mark_all_cases_as_read.
            actionError.postValue(
                if (res.error.errorCode == ErrorCode.CASE_UNAVAILABLE.name) createCaseActionError(
                    res.error.errorCode
                ) else CaseActionErrorModel(
                    when (action) {
                        ReadFilter.READ -> resources.getString(R.string.failed_to_mark_all_cases_as_read)
                        ReadFilter.UNREAD -> resources.getString(R.string.failed_to_mark_all_cases_as_unread)
                    },
                    CaseActionErrorModel.CaseActionErrorType.ERROR
                )
            )
        } else if (res is LicenceFailure) {
            actionError.postValue(
                CaseActionErrorModel(
                    when (action) {
                        ReadFilter.READ -> resources.getString(R.string.failed_to_mark_all_cases_as_read)
                        ReadFilter.UNREAD -> resources.getString(R.string.failed_to_mark_all_cases_as_unread)
                    },
                    CaseActionErrorModel.CaseActionErrorType.ERROR
                )
            )
        }
    }

    /**
     * Only a success with Case data reaches caseData; failures and other data are ignored, so
     * caseData keeps its last case.
     */
    private val caseDetailObserver = Observer<Result<*>> { result ->
        when {
            result is Result.Success<*> -> {
                val case =
                    result.data as? Case
                case?.apply {
                    caseData.postValue(this)
                }
            }
        }
    }

    /**
     * Field initializers run in declaration order before this block, so the observers above
     * already exist here; moving init above them would register them before they are set.
     * observeForever needs no lifecycle owner, so each registration stays until
     * unregisterObservers removes it.
     */
    init {
        casesResponse.observeForever(casesObserver)
        casesCountResponse.observeForever(casesCountObserver)
        unAssignResult.observeForever(unAssignObserver)
        assignResult.observeForever(assignObserver)
        parkResponse.observeForever(parkObserver)
        caseResult.observeForever(caseDetailObserver)
        parkResult.observeForever(unParkObserver)
        readUnReadResult.observeForever(readUnReadObserver)
    }

    /**
     * Must mirror init: an observer added there and not removed here keeps receiving results.
     * super is called so the base class's own version still runs.
     */
    override fun unregisterObservers() {
        super.unregisterObservers()
        casesResponse.removeObserver(casesObserver)
        casesCountResponse.removeObserver(casesCountObserver)
        unAssignResult.removeObserver(unAssignObserver)
        assignResult.removeObserver(assignObserver)
        parkResponse.removeObserver(parkObserver)
        caseResult.removeObserver(caseDetailObserver)
        parkResult.removeObserver(unParkObserver)
        readUnReadResult.removeObserver(readUnReadObserver)

    }

    /**
     * Maps an errorCode string, compared with ErrorCode names, to the model a screen-level error
     * view shows: message, optional title, button text and ErrorType. Null or unknown codes give
     * the reload_message_brief model with a retry button. The inactive-user, missing-licence,
     * expired-password, suspended and deactivated codes return the base class's ready-made models.
     * Example: "UNAUTHORIZED" gives the authorization message, a reload button and
     * AUTHORIZATION_ERROR.
     */
    fun buildErrorModel(errorCode: String?): ErrorModel {
        val resources = getApplication<Application>().resources
        return when {
            // Branches are checked top to bottom and the first matching name wins; among the
            // models built here, only UNAUTHENTICATED and MISSING_NOTES set a title.
            errorCode == ErrorCode.NETWORK_ERROR.name                -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.network_error_message_brief),
                buttonText = resources.getString(R.string.retry), errorViewType = ErrorType.NETWORK_ERROR
            )
            errorCode == ErrorCode.UNAUTHENTICATED.name              -> BasicErrorModel(
                title = resources.getString(R.string.session_expired_title),
                message = resources.getString(R.string.session_expired_message),
                buttonText = resources.getString(R.string.button_text_login_again),
                errorViewType = ErrorType.AUTHENTICATION_ERROR
            )
            errorCode == ErrorCode.UNAUTHORIZED.name                 -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.authorization_error_message_brief),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.AUTHORIZATION_ERROR
            )
            errorCode == ErrorCode.NOT_FOUND.name                    -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.not_found_error_message_brief),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.NOT_FOUND_ERROR
            )
            errorCode == ErrorCode.CLIENT_ERROR.name                 -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.client_error_message_brief),
                buttonText = resources.getString(R.string.retry),
                errorViewType = ErrorType.OTHER_ERROR
            )
            errorCode == ErrorCode.SERVER_ERROR.name                 -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.server_error_message_brief),
                buttonText = resources.getString(R.string.retry),
                errorViewType = ErrorType.OTHER_ERROR
            )
            errorCode == ErrorCode.CONFIG_DATA_MISSING.name          -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.config_data_missing),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.CONFIG_DATA_MISSING_ERROR
            )
            errorCode == ErrorCode.PARSING_ERROR.name                -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.parsing_error_message_brief),
                buttonText = resources.getString(R.string.retry), errorViewType = ErrorType.PARSING_ERROR
            )
            // Both permission codes share one model.
            errorCode == ErrorCode.MISSING_DOMAIN_PERMISSION.name || errorCode == ErrorCode.MISSING_USER_PERMISSION.name -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.permission_error_message_brief),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.PERMISSION_ERROR
            )
            errorCode == ErrorCode.UNAUTHENTICATED_ACTIVE.name       -> userInactiveError
            errorCode == ErrorCode.MISSING_NOTES.name                -> BasicErrorModel(
                title = resources.getString(R.string.privilege_error_title),
                message = resources.getString(R.string.privilege_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.MISSING_NOTES_ERROR
            )
            errorCode == ErrorCode.MISSING_LICENCE.name              -> missingLicenceError
            errorCode == ErrorCode.PASSWORD_EXPIRED.name             -> passwordExpiredError
            errorCode == ErrorCode.ACCOUNT_SUSPENDED.name            -> domainSuspendedError
            errorCode == ErrorCode.ACCOUNT_DEACTIVATED.name          -> domainDeactivatedError
            else                                                     -> BasicErrorModel(
                title = null,
                message = resources.getString(R.string.reload_message_brief),
                buttonText = resources.getString(R.string.retry), errorViewType = ErrorType.OTHER_ERROR
            )
        }
    }

    /**
     * Maps an errorCode to a short message for a failed case action, always with type ERROR; null
     * or unknown codes show error_title. WRONG_FORMAT_ASSIGNMENTS_DETAILS reuses the client-error
     * message, and MISSING_ASSIGNMENTS_DETAILS and UNAUTHORIZED_PARK_OR_DRAFT share
     * missing_assignment_details. Codes such as UNAUTHENTICATED have no branch here and fall to
     * the generic text.
     */
    override fun createCaseActionError(errorCode: String?): CaseActionErrorModel {
        val resources = getApplication<Application>().resources
        return when {
            errorCode == ErrorCode.NETWORK_ERROR.name                      -> CaseActionErrorModel(
                resources.getString(R.string.network_error_message_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.CLIENT_ERROR.name                       -> CaseActionErrorModel(
                resources.getString(R.string.client_error_message_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.SERVER_ERROR.name                       -> CaseActionErrorModel(
                resources.getString(R.string.server_error_message_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.PARSING_ERROR.name                      -> CaseActionErrorModel(
                resources.getString(R.string.parsing_error_message_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.MISSING_ASSIGNMENTS_DETAILS.name        || errorCode == ErrorCode.UNAUTHORIZED_PARK_OR_DRAFT.name -> CaseActionErrorModel(
                resources.getString(R.string.missing_assignment_details),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.WRONG_FORMAT_ASSIGNMENTS_DETAILS.name   -> CaseActionErrorModel(
                resources.getString(R.string.client_error_message_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.ASSIGNMENT_USER_NOT_FOUND.name          -> CaseActionErrorModel(
                resources.getString(R.string.assignment_user_not_found),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.INVALID_TASK_ID.name                    -> CaseActionErrorModel(
                resources.getString(R.string.invalid_task_id_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.CASE_MISSING_ASSIGNMENT.name            -> CaseActionErrorModel(
                resources.getString(R.string.case_missing_assignment_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            errorCode == ErrorCode.CASE_UNAVAILABLE.name                   -> CaseActionErrorModel(
                resources.getString(R.string.case_not_available_brief),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
            else                                                           -> CaseActionErrorModel(
                resources.getString(R.string.error_title),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
        }
    }


}
