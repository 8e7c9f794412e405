/*
 * Holds the case detail screen's state in LiveData fields and plain setters, and turns server
 * replies into those fields. At construction it observes the base model's case, assign, unassign,
 * park and read results forever, and removes those observers in onCleared. Each reply becomes a
 * value, an action message or an error model. The suggestion flow runs in order: with a case set,
 * fetchStatements loads the statement catalog and builds the machine and THA items,
 * fetchCriticalCodes flags critical codes, and updateSuggestionsState marks the suggestions the
 * diagnosis text already holds. Display helpers read the current case to build the patient,
 * vitals, history, measurement and status rows.
 */
package app.ui.report

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.assignment.ReadFilter
import app.core.DateUtils
import app.network.ApiClient
import app.network.AuthorizationFailure
import app.network.ClientError
import app.network.ClientFailure
import app.network.ErrorCode
import app.network.GenericError
import app.network.LicenceFailure
import app.network.NetworkError
import app.network.NetworkErrorModel
import app.network.NetworkFailure
import app.network.NetworkFailure2
import app.network.NotFoundError
import app.network.Result
import app.network.Wrapper
import app.ui.BaseViewModel
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.AssignCasesResponse
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.ErrorModel.BasicErrorModel
import com.norvatra.doctor.bean.ErrorModel.CaseActionErrorModel
import com.norvatra.doctor.bean.MeasurementAdapterData
import com.norvatra.doctor.bean.MetaData
import com.norvatra.doctor.bean.MilaDorCases
import com.norvatra.doctor.bean.MilaDorUnParkCasesResponse
import com.norvatra.doctor.bean.ReadUnReadCasesResponse
import com.norvatra.doctor.bean.Suggestion
import com.norvatra.doctor.bean.SuggestionsAdapterData
import com.norvatra.doctor.bean.TaskDiagnosisData
import com.norvatra.doctor.bean.UnAssignCasesResponse
import com.norvatra.doctor.bean.UpdateCase
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity.DeviceType
import kotlinx.coroutines.launch
import suggestion.SuggestionType
import ui.error.ErrorType

/**
 * State and server calls of the case detail screen: the case, its diagnosis, the machine and THA
 * suggestions built from the statements of the case's algorithm version, and the case actions.
 */
class CaseDetailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Pass-throughs to the base view model's LiveData, so the screen observes them under these
     * names.
     */
    val userState get() = userStateLiveData
    val userStateError get() = userStateErrorLiveData
    val appConfigLiveData get() = configLiveData

    /**
     * Set by caseObserver with each case the server returns. A success whose data is not a Case
     * leaves it unchanged.
     */
    val caseData = MutableLiveData<Case>()
    val actionMessage = MutableLiveData<String>()
    /**
     * Each success posts a new Wrapper object, so observers see every completion even when nothing
     * else differs.
     */
    val diagnoseDone = MutableLiveData<Wrapper<Unit>>()
    val diagnoseError = MutableLiveData<ErrorModel>()
    val markReadDone = MutableLiveData<Wrapper<Unit>>()
    val markReadError = MutableLiveData<ErrorModel>()
    /**
     * Its value at build time is passed into each new suggestion item; null counts as false.
     */
    val editable = MutableLiveData<Boolean>()

    /** True when every machine suggestion is already in the diagnosis (its "add all" is off). */
    val suggestionCountValid = MutableLiveData<Boolean>()

    /** True when every THA suggestion is already in the diagnosis. */
    val allSuggestionsAdded = MutableLiveData<Boolean>()
    val machineSuggestions = MutableLiveData<List<SuggestionsAdapterData>>()
    val thaSuggestions = MutableLiveData<List<SuggestionsAdapterData>>()
    val primarySelection = MutableLiveData<EcgClassification?>()
    val secondarySelection = MutableLiveData<EcgClassification?>()
    val statementsFetched = MutableLiveData<Wrapper<Unit>>()
    val diagnosisStatements = MutableLiveData<List<String>>()
    val statementsError = MutableLiveData<ErrorModel>()

    /**
     * The case every helper reads. While it is null, most helpers return empty, null or false.
     */
    private var case: Case? = null
    private var updateCase: UpdateCase? = null
    private var statusMessage: String? = null
    private var status: String? = null
    private var statusDetail: String? = null
    private var summary: String? = null
    /**
     * Filled by fetchCriticalCodes and empty until then. Suggestions built earlier start as
     * non-critical and are flagged when the tokens arrive.
     */
    private var criticalTokens: List<String> = emptyList()

    /** Observations of the case being written (quality, diagnosis, severity, history texts). */
    private var diagnosisText: String? = null
    private var caseNotes: String? = null
    private var updatedStatus: String? = null
    private var cardiacHistoryText: String? = null
    private var complaintsText: String? = null
    private var medicationText: String? = null

    var cardiacFlags: Array<String> = emptyArray()
    var rhythmFlags: Array<String> = emptyArray()
    var diagnosisFlags: Array<String> = emptyArray()
    var ecgStatusArray: Array<String> = emptyArray()

    /**
     * Set only by fetchStatements and parseCodeOrder; null until the statements have arrived.
     */
    var machineSuggestionItems: List<SuggestionsAdapterData>? = null
        private set
    var thaSuggestionItems: List<SuggestionsAdapterData>? = null
        private set

    fun getCurrentCase(): Case? = case
    fun setCurrentCase(value: Case?) {
        case = value
    }

    /**
     * Returns the same value as getCurrentCase. The JvmName stops this getter clashing with that
     * function on the JVM.
     */
    val currentCase: Case?
        @JvmName("currentCaseValue") get() = case

    @JvmName("appConfigValue")
    fun getAppConfig(): AppConfigData? = appConfig

    fun getUpdateCase(): UpdateCase? = updateCase
    fun setUpdateCase(value: UpdateCase?) {
        updateCase = value
    }

    fun getStatusMessage(): String? = statusMessage
    fun setStatusMessage(value: String?) {
        statusMessage = value
    }

    /**
     * The status chosen in the dropdown; getEcgStatusItems lists it.
     */
    val ecgStatus: String? get() = status
    fun setEcgStatus(value: String?) {
        status = value
    }

    /**
     * The status that getEcgStatusDetailItems lists.
     */
    val ecgStatusDetail: String? get() = statusDetail
    fun setEcgStatusDetail(value: String?) {
        statusDetail = value
    }

    val statusSummary: String? get() = summary
    fun setStatusSummary(value: String?) {
        summary = value
    }

    fun setDiagnosisText(value: String?) {
        diagnosisText = value
    }

    fun setCaseNotes(value: String?) {
        caseNotes = value
    }

    fun setUpdatedStatus(value: String?) {
        updatedStatus = value
    }

    fun setCardiacHistoryText(value: String?) {
        cardiacHistoryText = value
    }

    fun setComplaintsText(value: String?) {
        complaintsText = value
    }

    fun setMedicationText(value: String?) {
        medicationText = value
    }

    /** The config the ECG viewer is opened with. */
    val viewerConfig: AppConfigData? get() = appConfig

    /** "Case ID" and the id, for the case id row of the patient panel. */
    val caseIdInfo: kotlin.Pair<String, String>?
        get() = case?.let { kotlin.Pair(res().getString(R.string.case_id_label), it.caseId) }

    /** Who parked or drafted the case, when, why and with which notes (the park/draft popup). */
    val stageInfo: List<kotlin.Pair<String, String>>?
        get() {
            // Only a parked or drafted case with stage metadata gets rows. Each of the four rows
            // is left out when its field is null, so a draft with only a doctor name yields one
            // pair.
            val c = case ?: return null
            if (!c.isParked() && !c.isDrafted()) return null
            val meta = c.stageMeta ?: return null
            return listOfNotNull(
                meta.doctor_name?.let { kotlin.Pair(res().getString(R.string.stage_info_by), it) },
                meta.stageTime?.let { kotlin.Pair(res().getString(R.string.stage_info_on), DateUtils.formatUtcToLocal(it) ?: it) },
                meta.reason?.let { kotlin.Pair(res().getString(R.string.stage_info_reason), it) },
                meta.notes?.let { kotlin.Pair(res().getString(R.string.stage_info_notes), it) }
            )
        }

    /**
     * Uses the application's resources, because a view model outlives an activity and must not
     * hold one.
     */
    private fun res() = getApplication<Application>().resources

    // ---- server calls ----

    private val caseObserver = Observer<Result<Case>> { result ->
        if (result is Result.Success<*>) {
            (result.data as? Case)?.let { caseData.value = it }
        } else {
            // Any non-success result is turned into a full error model on the base networkError.
            networkError.value = errorModel(result)
        }
    }

    /**
     * Example: a success with 3 assigned and 0 failed shows the plural for 3, then a space, the
     * first success entry's username and "!". With no success entry the name part is empty.
     */
    private val assignObserver = Observer<Result<AssignCasesResponse>> { result ->
        if (result is Result.Success<*>) {
            val data = result.data as? AssignCasesResponse
            postActionOutcome(data?.success?.size ?: 0, data?.failed?.size ?: 0,
                R.plurals.number_of_cases_assigned, R.plurals.failed_cases_assignment,
                " " + (data?.success?.firstOrNull()?.username ?: "") + "!")
        } else actionError.value = actionErrorModel(result)
    }

    /**
     * Same success and failure handling as assign, but with no name suffix.
     */
    private val unAssignObserver = Observer<Result<UnAssignCasesResponse>> { result ->
        if (result is Result.Success<*>) {
            val data = result.data as? UnAssignCasesResponse
            postActionOutcome(data?.success?.size ?: 0, data?.failed?.size ?: 0,
                R.plurals.number_of_cases_unassigned, R.plurals.failed_cases_unassignment, "")
        } else actionError.value = actionErrorModel(result)
    }

    /**
     * The base parkResult carries unpark replies, read here as MilaDorUnParkCasesResponse.
     */
    private val unParkObserver = Observer<Result<MilaDorUnParkCasesResponse>> { result ->
        if (result is Result.Success<*>) {
            val data = result.data as? MilaDorUnParkCasesResponse
            postActionOutcome(data?.success?.size ?: 0, data?.failed?.size ?: 0,
                R.plurals.number_of_cases_un_parked, R.plurals.failed_cases_un_parking, "")
        } else actionError.value = actionErrorModel(result)
    }

    /**
     * Only the result half of the pair is read: success posts a new Wrapper, failure posts an
     * error model.
     */
    private val readObserver = Observer<kotlin.Pair<ReadFilter, Result<ReadUnReadCasesResponse>>> { pair ->
        if (pair.second is Result.Success<*>) {
            markReadDone.value = Wrapper(Unit)
        } else {
            markReadError.value = errorModel(pair.second)
        }
    }

    /**
     * observeForever needs no lifecycle owner, so these observers live until onCleared removes
     * them. Each one added here must also be removed there, or the base LiveData keeps this model
     * alive.
     */
    init {
        caseResult.observeForever(caseObserver)
        assignResult.observeForever(assignObserver)
        unAssignResult.observeForever(unAssignObserver)
        parkResult.observeForever(unParkObserver)
        readUnReadResult.observeForever(readObserver)
    }

    override fun onCleared() {
        super.onCleared()
        caseResult.removeObserver(caseObserver)
        assignResult.removeObserver(assignObserver)
        unAssignResult.removeObserver(unAssignObserver)
        parkResult.removeObserver(unParkObserver)
        readUnReadResult.removeObserver(readObserver)
    }

    fun fetchConfig() = fetchConfigData()

    fun fetchCaseDetails(caseId: String) = getCaseDetails(caseId)

    /**
     * A missing or blank access token counts as none, so callers return before reaching the
     * server.
     */
    private fun token(): String? = AccountRepository.getInstance().accessToken?.takeIf { it.isNotBlank() }

    /**
     * The case's own version wins and the app config's is the fallback. For example, a case with
     * no algoVersion uses the config's.
     */
    private fun algoVersion(): String? = case?.algoVersion ?: appConfig?.algoVersion

    /** GET viewer/statements/{algoVersion}: the code catalog the suggestions are built from. */
    fun fetchStatements() {
        // Without a token or a version nothing is fetched and no error is posted.
        val key = token() ?: return
        val version = algoVersion() ?: return
        viewModelScope.launch {
            val result = ApiClient().getApi().getStatements(key, version)
            // A failure, or a success without tabCodes, ends up in statementsError.
            val tabCodes = (result as? Result.Success<*>)?.let {
                (it.data as? com.norvatra.doctor.bean.StatementsResponse)?.tabCodes
            }
            if (tabCodes == null) {
                statementsError.value = errorModel(result)
                return@launch
            }
            // Runs before the builds below, which look codes up through
            // SuggestionCatalog.getSuggestions().
            SuggestionCatalog(tabCodes.values, null).load()
            machineSuggestionItems = buildSuggestions(case?.macDiagnosisCodes, case?.macDiagnosis, SuggestionType.MACHINE)
            // Passing the case's own taskId means parseCodeOrder's check passes whenever a case is
            // set.
            parseCodeOrder(case?.taskId)
            statementsFetched.value = Wrapper(Unit)
            // Carries the THA statement texts; items without text are skipped.
            diagnosisStatements.value = thaSuggestionItems.orEmpty().mapNotNull { it.suggestion }
        }
    }

    /** GET viewer/criticaltokens/{algoVersion}: codes whose suggestions are flagged critical. */
    fun fetchCriticalCodes() {
        val key = token() ?: return
        val version = algoVersion() ?: return
        viewModelScope.launch {
            val result = ApiClient().getApi().getCriticalCodes(key, version)
            val tokens = ((result as? Result.Success<*>)?.data as? com.norvatra.doctor.bean.CriticalCodesResponse)
                ?.criticalTokens ?: return@launch
            // The tokens arrive as one comma-separated string: " A1, ,B2 " becomes [A1, B2].
            criticalTokens = tokens.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            // Flags both item lists in place. An item whose code is not a token is set back to
            // non-critical.
            for (item in machineSuggestionItems.orEmpty() + thaSuggestionItems.orEmpty()) {
                item.setCritical(item.suggestionCode in criticalTokens)
            }
            // Posting the current list again wakes observers so they redraw; a list that was never
            // set stays null.
            machineSuggestions.value?.let { machineSuggestions.value = it }
            thaSuggestions.value?.let { thaSuggestions.value = it }
        }
    }

    /** Builds the THA suggestions from the case's algorithm codes, in their order. */
    fun parseCodeOrder(caseId: String?) {
        // A null id, or one that differs from the current case's taskId, leaves the THA items
        // unchanged.
        if (caseId == null || caseId != case?.taskId) return
        thaSuggestionItems = buildSuggestions(case?.algoDiagnosisCodes, case?.algoDiagnosis, SuggestionType.THA)
    }

    /**
     * One suggestion per code of [codes] (comma separated) found in the statement catalog; a code
     * the catalog lacks stands for [text], the diagnosis the source wrote for it.
     */
    private fun buildSuggestions(codes: String?, text: String?, type: SuggestionType): List<SuggestionsAdapterData> {
        // Catalog entries that are not Suggestion objects are dropped.
        val catalog = SuggestionCatalog.getSuggestions().orEmpty().filterIsInstance<Suggestion>()
        // Example: codes " X1,,Y2" with only X1 in the catalog give two items, X1's statement and
        // the whole text for Y2. Codes match ignoring case. A missing code with null text is
        // dropped.
        return codes.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { code ->
            val statement = catalog.firstOrNull { it.code.equals(code, true) }?.statement ?: text
            statement?.let {
                // The critical flag reflects only the tokens already loaded; later ones are
                // applied by fetchCriticalCodes.
                SuggestionsAdapterData(false, it, editable.value == true, code in criticalTokens, true, type, code)
            }
        }
    }

    /** The classification of a suggestion list: pacemaker over abnormal over normal. */
    fun buildSuggestionsStage(items: List<SuggestionsAdapterData>): EcgClassification? {
        // A catalog entry counts if its statement or its code matches any item, ignoring case.
        // Only the first letter of its classification is kept, in upper case.
        val classifications = SuggestionCatalog.getSuggestions().orEmpty().filterIsInstance<Suggestion>().filter { s ->
            items.any { it.suggestion.equals(s.statement, true) || it.suggestionCode.equals(s.code, true) }
        }.mapNotNull { it.classification?.take(1)?.uppercase() }
        // Precedence example: classes [N, A] give ABNORMAL and [A, P] give PACEMAKER. C also
        // counts as abnormal. No matching entries give null.
        return when {
            "P" in classifications -> EcgClassification.PACEMAKER
            "A" in classifications || "C" in classifications -> EcgClassification.ABNORMAL
            "N" in classifications -> EcgClassification.NORMAL
            else -> null
        }
    }

    /**
     * Reads the posted LiveData lists, not the item fields; a null list gives an empty one.
     */
    private fun suggestionsOf(type: DeviceType) = when (type) {
        DeviceType.MACHINE -> machineSuggestions.value
        DeviceType.THA -> thaSuggestions.value
    }.orEmpty()

    /** The diagnosis with the suggestion at [index] added after [currentText]. */
    fun getSuggestionText(index: Int, type: DeviceType, currentText: String?): String {
        // An index out of range, or an item without text, returns the current text unchanged.
        val suggestion = suggestionsOf(type).getOrNull(index)?.suggestion ?: return currentText.orEmpty()
        return appendSuggestion(currentText.orEmpty(), suggestion)
    }

    /** The diagnosis with every suggestion of [type] not yet in it added after [currentText]. */
    fun buildSuggestionsText(type: DeviceType, includeSelected: Boolean, currentText: String?): String {
        var text = currentText.orEmpty()
        for (item in suggestionsOf(type)) {
            val suggestion = item.suggestion ?: continue
            // Only copyable items are added. With includeSelected, items already marked added are
            // tried too, but appendSuggestion skips any text that already holds them.
            if (item.isCopyable && (includeSelected || !item.isSuggestionAdded)) text = appendSuggestion(text, suggestion)
        }
        return text
    }

    /**
     * A case-insensitive containment check stops duplicates. A blank text is replaced rather than
     * joined, and trailing spaces are trimmed before the newline: "Sinus rhythm  " plus "LVH"
     * gives "Sinus rhythm\nLVH".
     */
    private fun appendSuggestion(text: String, suggestion: String): String = when {
        text.contains(suggestion, true) -> text
        text.isBlank() -> suggestion
        else -> text.trimEnd() + "\n" + suggestion
    }

    /** Marks the suggestions the diagnosis [text] already holds. */
    fun updateSuggestionsState(text: String) {
        // An item is marked added when the text contains its statement, ignoring case; the same
        // list is then posted again. An empty list sets the all-added flag to true.
        machineSuggestions.value?.let { list ->
            list.forEach { it.setSuggestionAdded(it.suggestion?.let { s -> text.contains(s, true) } == true) }
            machineSuggestions.value = list
            suggestionCountValid.value = list.all { it.isSuggestionAdded }
        }
        thaSuggestions.value?.let { list ->
            list.forEach { it.setSuggestionAdded(it.suggestion?.let { s -> text.contains(s, true) } == true) }
            thaSuggestions.value = list
            allSuggestionsAdded.value = list.all { it.isSuggestionAdded }
        }
    }

    /** PUT tasks/{id}/diagnose/v2. */
    fun diagnoseCase(update: UpdateCase) {
        // Without a loaded case nothing happens. The network and token checks post errors before
        // any call is made.
        val taskId = case?.taskId ?: return
        if (!DateUtils.isNetworkConnected(getApplication())) {
            diagnoseError.value = errorModel(ErrorCode.NETWORK_ERROR.name, null)
            return
        }
        // A missing token is reported as a session-expired error model.
        val key = token() ?: run { diagnoseError.value = errorModel(ErrorCode.UNAUTHENTICATED.name, null); return }
        viewModelScope.launch {
            val result = ApiClient().getApi().diagnoseCase(key, taskId, update)
            if (result is Result.Success<*>) diagnoseDone.value = Wrapper(Unit) else diagnoseError.value = errorModel(result)
        }
    }

    /** POST tasks/parked/{park|draft} for [cases], with the diagnosis written so far. */
    fun parkOrDraftCases(reason: String?, notes: String?, viewedAt: String?, cases: Array<Case>?, stage: CaseStage, update: UpdateCase) {
        // An inactive user gets the base userInactiveError and no call is made.
        if (!isDoctorActive()) {
            actionError.value = userInactiveError
            return
        }
        if (!DateUtils.isNetworkConnected(getApplication())) {
            actionError.value = createCaseActionError(ErrorCode.NETWORK_ERROR.name)
            return
        }
        // Unlike diagnoseCase, a missing token here returns without posting an error.
        val key = token() ?: return
        // Every case gets the same diagnosis, status, observations and critical flag from update.
        // Null cases send an empty task array.
        val tasks = cases.orEmpty().map {
            TaskDiagnosisData(it.taskId, update.diagnosis, update.status, MetaData(update.observations), update.isCritical())
        }.toTypedArray()
        viewModelScope.launch {
            // The lowercased stage name is the path segment, so DRAFT becomes "draft".
            val result = ApiClient().getApi().caseParkOrDraft(key, stage.name.lowercase(), MilaDorCases(reason, notes, viewedAt, tasks))
            if (result is Result.Success<*>) {
                val data = result.data as? MilaDorUnParkCasesResponse
                // A draft with no failures shows the saved-as-draft message whatever the success
                // count. A park, or a draft with failures, goes through postActionOutcome with the
                // parking plurals.
                if (stage == CaseStage.DRAFT && data?.failed.isNullOrEmpty()) {
                    actionMessage.value = res().getString(R.string.case_saved_as_draft)
                } else {
                    postActionOutcome(data?.success?.size ?: 0, data?.failed?.size ?: 0,
                        R.plurals.number_of_cases_parked, R.plurals.failed_cases_parking, "")
                }
            } else actionError.value = actionErrorModel(result)
        }
    }

    private fun postActionOutcome(succeeded: Int, failed: Int, successPlural: Int, failedPlural: Int, suffix: String) {
        // Examples: 4 succeeded and 0 failed gives the success plural for 4 plus the suffix. 2
        // succeeded and 1 failed gives the failed plural for 1 as PARTIAL_ERROR. 0 and 3 gives
        // ERROR. 0 and 0 gives the generic error title. Each count is passed twice, once to pick
        // the plural form and once as its format argument.
        when {
            succeeded != 0 && failed == 0 ->
                actionMessage.value = res().getQuantityString(successPlural, succeeded, succeeded) + suffix
            failed != 0 -> actionError.value = CaseActionErrorModel(
                res().getQuantityString(failedPlural, failed, failed),
                if (succeeded == 0) CaseActionErrorModel.CaseActionErrorType.ERROR
                else CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR
            )
            else -> actionError.value = CaseActionErrorModel(
                res().getString(R.string.error_title), CaseActionErrorModel.CaseActionErrorType.ERROR
            )
        }
    }

    // ---- errors ----

    private fun failureOf(result: Result<*>): NetworkErrorModel? = when (result) {
        is LicenceFailure -> result.error
        is NetworkFailure2 -> result.error
        is AuthorizationFailure -> result.error
        is NotFoundError -> result.error
        is ClientError -> result.error
        is NetworkFailure -> result.error
        is GenericError -> result.error
        is NetworkError -> result.error
        is ClientFailure -> result.error
        else -> null
    }

    /**
     * Each listed failure kind supplies its code and message. Any other result has a null code and
     * falls through to the generic error.
     */
    private fun errorModel(result: Result<*>): ErrorModel =
        failureOf(result).let { errorModel(it?.errorCode, it?.message) }

    /**
     * Codes are compared with ErrorCode enum names. Account states reuse the base model's prepared
     * error models. Any other code shows the server message, or the reload hint when there is
     * none.
     */
    private fun errorModel(code: String?, message: String?): ErrorModel = when (code) {
        ErrorCode.NETWORK_ERROR.name -> BasicErrorModel(
            res().getString(R.string.network_error_title), res().getString(R.string.network_error_message),
            res().getString(R.string.button_text_reload), ErrorType.NETWORK_ERROR
        )
        ErrorCode.UNAUTHENTICATED.name -> BasicErrorModel(
            res().getString(R.string.session_expired_title), res().getString(R.string.session_expired_message),
            res().getString(R.string.button_text_login_again), ErrorType.AUTHENTICATION_ERROR
        )
        ErrorCode.UNAUTHENTICATED_ACTIVE.name -> userInactiveError
        ErrorCode.MISSING_LICENCE.name -> missingLicenceError
        ErrorCode.PASSWORD_EXPIRED.name -> passwordExpiredError
        ErrorCode.ACCOUNT_DEACTIVATED.name -> domainDeactivatedError
        ErrorCode.ACCOUNT_SUSPENDED.name -> domainSuspendedError
        else -> BasicErrorModel(
            res().getString(R.string.error_title), message ?: res().getString(R.string.reload_message),
            res().getString(R.string.button_text_reload), ErrorType.OTHER_ERROR
        )
    }

    /**
     * Session and account codes get full-screen error models. Anything else becomes a case action
     * error carrying the server message or the generic title.
     */
    private fun actionErrorModel(result: Result<*>): ErrorModel {
        val failure = failureOf(result)
        return when (failure?.errorCode) {
            ErrorCode.UNAUTHENTICATED.name, ErrorCode.UNAUTHENTICATED_ACTIVE.name, ErrorCode.MISSING_LICENCE.name,
            ErrorCode.PASSWORD_EXPIRED.name, ErrorCode.ACCOUNT_DEACTIVATED.name, ErrorCode.ACCOUNT_SUSPENDED.name ->
                errorModel(failure.errorCode, failure.message)
            else -> CaseActionErrorModel(
                failure?.message ?: res().getString(R.string.error_title),
                CaseActionErrorModel.CaseActionErrorType.ERROR
            )
        }
    }

    // ---- what the screen shows ----

    /** Patient id, age, sex, centre and device, in the patient panel's summary row. */
    fun getPatientInfo(): List<kotlin.Pair<String, String>> {
        // No case gives no rows. Blank or null fields show "-".
        val c = case ?: return emptyList()
        return listOf(
            kotlin.Pair(res().getString(R.string.patient_info_id), c.patientId ?: "-"),
            kotlin.Pair(res().getString(R.string.patient_info_age), c.age.ifBlank { "-" }),
            kotlin.Pair(res().getString(R.string.patient_info_gender), c.sex.ifBlank { "-" }),
            kotlin.Pair(res().getString(R.string.patient_info_centre), c.centerName.ifBlank { "-" }),
            kotlin.Pair(res().getString(R.string.patient_info_device), c.deviceName ?: "-")
        )
    }

    /** A case of some months or days shows that age instead of "0" years. */
    fun updateAgeText() {
        val c = case ?: return
        // Only a blank or "0" age is replaced, and months win over days: age "0" with 3 months and
        // 10 days shows the plural for 3 months. The text is written into the case object itself.
        if (c.age.isNotBlank() && c.age != "0") return
        val details = c.patientDetails ?: return
        // Counts that cannot be parsed count as zero. If both are zero, the age stays as it was.
        val months = details.age_months?.toIntOrNull() ?: 0
        val days = details.age_days?.toIntOrNull() ?: 0
        c.age = when {
            months > 0 -> res().getQuantityString(R.plurals.age_months, months, months)
            days > 0 -> res().getQuantityString(R.plurals.age_days, days, days)
            else -> c.age
        }
    }

    fun getVitalsItems(): List<InfoRow> {
        // Rows follow VitalSign declaration order; blank or missing values are left out.
        val vitals = case?.patientDetails?.vitals ?: return emptyList()
        return VitalSign.values().mapNotNull { sign ->
            val value = when (sign) {
                VitalSign.Pulse -> vitals.pulse
                VitalSign.BP -> vitals.bp
                VitalSign.RR -> vitals.rr
                VitalSign.O2 -> vitals.oxygen
                VitalSign.Height -> vitals.height
                VitalSign.Weight -> vitals.weight
            }
            value?.takeIf { it.isNotBlank() }?.let { InfoRow(sign.fullName, it, sign.iconName) }
        }
    }

    fun getHistoryItems(): List<InfoRow> {
        val details = case?.patientDetails ?: return emptyList()
        // Habits, medication and complaints come from the vitals, and cardiac history from the
        // patient details. Blank values are skipped.
        return HistoryCategory.values().mapNotNull { category ->
            val value = when (category) {
                HistoryCategory.Habits -> details.vitals?.habits
                HistoryCategory.CardiacHistory -> details.cardiacHistory
                HistoryCategory.Medication -> details.vitals?.medication
                HistoryCategory.Complaints -> details.vitals?.complaint
            }
            value?.takeIf { it.isNotBlank() }?.let { InfoRow(category.fullName, it, category.iconName) }
        }
    }

    /**
     * The grid order of the measurement rows; an interval missing from this list is never shown.
     */
    private val gridIntervals = listOf(
        EcgInterval.VR, EcgInterval.AR, EcgInterval.PRI, EcgInterval.QRSD, EcgInterval.QT,
        EcgInterval.QTC, EcgInterval.P_AXIS, EcgInterval.R_AXIS, EcgInterval.T_AXIS
    )

    fun getMachineMeasurementItems(): List<MeasurementAdapterData> = measurementItems(DeviceType.MACHINE)

    fun getThaMeasurementItems(): List<MeasurementAdapterData> = measurementItems(DeviceType.THA)

    /**
     * Intervals the source lacks are dropped, so the two grids can differ in length.
     */
    private fun measurementItems(type: DeviceType) = gridIntervals.mapNotNull { interval ->
        getMeasurementDetail(interval, type)?.let {
            MeasurementAdapterData(it, isMeasurementAbnormal(type, interval), type)
        }
    }

    private fun measurementValue(interval: EcgInterval, type: DeviceType): String? {
        val c = case ?: return null
        return when (type) {
            // Machine values are read through each entry's value field; THA values are read
            // directly.
            DeviceType.MACHINE -> c.getMeasurements()?.let {
                when (interval) {
                    EcgInterval.VR -> it.ventricularRate
                    EcgInterval.AR -> it.atrialRate
                    EcgInterval.PRI -> it.prInterval
                    EcgInterval.QRSD -> it.qrsDuration
                    EcgInterval.QT -> it.qtInterval
                    EcgInterval.QTC -> it.qtCorrected
                    EcgInterval.P_AXIS -> it.pAxis
                    EcgInterval.R_AXIS -> it.rAxis
                    EcgInterval.T_AXIS -> it.tAxis
                }?.value
            }
            DeviceType.THA -> c.thaMeasurements?.let {
                when (interval) {
                    EcgInterval.VR -> it.ventricularRate
                    EcgInterval.AR -> it.atrialRate
                    EcgInterval.PRI -> it.prInterval
                    EcgInterval.QRSD -> it.qrsDuration
                    EcgInterval.QT -> it.qtInterval
                    EcgInterval.QTC -> it.qtCorrected
                    EcgInterval.P_AXIS -> it.pAxis
                    EcgInterval.R_AXIS -> it.rAxis
                    EcgInterval.T_AXIS -> it.tAxis
                }
            }
        }
    }

    /** (label, (value, unit)) of one measurement, or null when the source has none. */
    fun getMeasurementDetail(interval: EcgInterval, type: DeviceType): kotlin.Pair<String, kotlin.Pair<String, String>>? {
        val value = measurementValue(interval, type)?.takeIf { it.isNotBlank() } ?: return null
        // The QTc formula of the current recording selects the unit for each label.
        val qtcType = case?.current?.meta?.qtcMeasurementType
        return kotlin.Pair(interval.getLabel(), kotlin.Pair(value, EcgInterval.getUnit(interval.getLabel(), qtcType)))
    }

    /** Whether the measurement lies outside the normal range for this patient and QTc formula. */
    fun isMeasurementAbnormal(type: DeviceType, interval: EcgInterval): Boolean {
        // A value that is not a number is never marked abnormal.
        val value = measurementValue(interval, type)?.toFloatOrNull() ?: return false
        val meta = case?.current?.meta
        // Sex is matched to Gender by name, ignoring case; no match passes null to getMinMax.
        val gender = com.norvatra.doctor.bean.Gender.values().firstOrNull { it.name.equals(case?.sex, true) }
        val (min, max) = interval.getMinMax(gender, meta?.qtcMeasurementType, meta?.sBradThresholdType)
        // Values equal to min or max count as normal.
        return value < min || value > max
    }

    /** The QTc banner: which formula the QTc values were computed with. */
    fun getQtcBannerText(): String {
        val meta = case?.current?.meta
        // Without a formula the default name is used. The derived text is chosen only when the
        // meta reports a derived QTc.
        val formula = meta?.qtcMeasurementType?.infoTitle ?: res().getString(R.string.qtc_formula_default)
        return res().getString(
            if (meta?.isQTCDerived() == true) R.string.qtc_banner_derived else R.string.qtc_banner_text, formula
        )
    }

    /** The status rows of the case: status and the observations written with the diagnosis. */
    fun getEcgStatusDetailItems(): List<kotlin.Pair<String, String>> = statusItems(statusDetail)

    /** The same rows with the status chosen in the dropdown. */
    fun getEcgStatusItems(): List<kotlin.Pair<String, String>> = statusItems(status)

    /**
     * Rows keep this order and skip blank values. caseNotes is labelled as quality and
     * updatedStatus as severity.
     */
    private fun statusItems(statusValue: String?): List<kotlin.Pair<String, String>> = listOfNotNull(
        statusValue?.takeIf { it.isNotBlank() }?.let { kotlin.Pair(res().getString(R.string.status_info_status), it) },
        caseNotes?.takeIf { it.isNotBlank() }?.let { kotlin.Pair(res().getString(R.string.status_info_quality), it) },
        updatedStatus?.takeIf { it.isNotBlank() }?.let { kotlin.Pair(res().getString(R.string.status_info_severity), it) }
    )
}
