/*
 * Runs paged patient searches and turns each outcome into either a list of patient ids or a
 * displayable error model. startSearch guards against overlapping or exhausted searches, works out
 * the request page and hands a request to fetchSearchResults. fetchSearchResults checks
 * connectivity and the stored access token, then launches the API call in viewModelScope. The
 * response is posted to a private LiveData that this view model observes from construction, so
 * handleResponse publishes to patientIds or errors. The paging and state flags are public vars
 * shared with whatever drives the list, and startSearch reads isLoading and isExhausted as its
 * gate.
 */
package search

import app.account.AccountRepository
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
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
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.SearchRequestObject
import kotlinx.coroutines.launch
import ui.error.ErrorType
import app.core.DateUtils

class SearchViewModel(application: Application): AndroidViewModel(application) {
    /**
     * Offset used to derive the next request's page number; startSearch resets it to 0 on a new
     * search, but nothing in this class advances it.
     */
    var page: Int = 0
    val pageSize: Int = 25

    /**
     * One-based page number sent in the request, recomputed on every accepted startSearch call.
     */
    private var pageNumber: Int = 1

    /**
     * Null until the first accepted startSearch call; after that it records whether the latest
     * request started a new search.
     */
    var newSearch: Boolean? = null
        private set
    val patientResults = MutableLiveData<SearchType>()
    val patientIds = MutableLiveData<List<String>>()
    /**
     * Holds the raw API result; only fetchSearchResults writes it, and only the private observer
     * reads it.
     */
    private val rawResponse: MutableLiveData<Result<List<String>>> = MutableLiveData<Result<List<String>>>()
    /**
     * Set with value rather than postValue, both here and in fetchSearchResults, so startSearch
     * must be called on the main thread.
     */
    val errors = MutableLiveData<ErrorModel>()
    val message: MutableLiveData<String> = MutableLiveData<String>()
    val defaultPageSize = 25;
    /**
     * observes raw search responses and maps them to patient ids or errors
     */
    private val observer = Observer<Result<List<String>>> {
        handleResponse(it)
    }

    init {
        // observeForever needs no lifecycle owner, so handleResponse receives every posted result
        // even when no screen is attached.
        rawResponse.observeForever(observer)
    }
    /**
     * variable to maintain state of list
     */
    var selectedPosition = RecyclerView.NO_POSITION
    /**
     * variable to determine whether search is reloading or not
     */
    var isReloading = false
    /**
     * variable to maintain exhausted state of api result
     */
    var isExhausted = false
    /**
     * variable to maintain loading state of list
     */
    var isLoading = false

    /**
     * variable to store total results count
     */
    var totalCount = 0

    /**
     * variable indicating whether result is empty result.
     */
    var isEmptyResult = false

    // builds the error model shown for the given error code
    fun buildErrorModel(errorCode: String?): ErrorModel.BasicErrorModel  {
        // Each branch fills the title message, main text, button label and error type from string
        // resources. message stays null unless the branch sets it, and only the session,
        // inactive-user, privilege, licence, password and account branches do.
        var message: String? = null
        var primaryText: String
        var secondaryText: String? = null
        var errorType: ErrorType
        val resources = getApplication<Application>().resources
        // Codes are compared as enum names in string form. A null or unknown code falls to else,
        // so handleResponse's null case yields the reload text, a retry button and OTHER_ERROR.
        when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> {
                primaryText = resources.getString(R.string.network_error_message_brief)
                secondaryText = resources.getString(R.string.retry)
                errorType = ErrorType.NETWORK_ERROR
            }

            ErrorCode.UNAUTHENTICATED.name -> {
                message = resources.getString(R.string.session_expired_title)
                primaryText = resources.getString(R.string.session_expired_message)
                secondaryText = resources.getString(R.string.button_text_login_again)
                errorType = ErrorType.AUTHENTICATION_ERROR
            }

            ErrorCode.UNAUTHORIZED.name -> {
                primaryText = resources.getString(R.string.authorization_error_message_brief)
                secondaryText = resources.getString(R.string.button_text_reload)
                errorType = ErrorType.AUTHORIZATION_ERROR
            }

            ErrorCode.NOT_FOUND.name -> {
                primaryText = resources.getString(R.string.not_found_error_message_brief)
                secondaryText = resources.getString(R.string.button_text_reload)
                errorType = ErrorType.NOT_FOUND_ERROR
            }

            ErrorCode.CLIENT_ERROR.name -> {
                primaryText = resources.getString(R.string.client_error_message_brief)
                secondaryText = resources.getString(R.string.retry)
                errorType = ErrorType.OTHER_ERROR
            }

            ErrorCode.SERVER_ERROR.name -> {
                primaryText = resources.getString(R.string.server_error_message_brief)
                secondaryText = resources.getString(R.string.retry)
                errorType = ErrorType.OTHER_ERROR
            }

            ErrorCode.CONFIG_DATA_MISSING.name -> {
                primaryText = resources.getString(R.string.config_data_missing)
                secondaryText = resources.getString(R.string.button_text_reload)
                errorType = ErrorType.CONFIG_DATA_MISSING_ERROR
            }

            ErrorCode.PARSING_ERROR.name -> {
                primaryText = resources.getString(R.string.parsing_error_message_brief)
                secondaryText = resources.getString(R.string.retry)
                errorType = ErrorType.PARSING_ERROR
            }

            // Both permission codes share one branch and produce the same model.
            ErrorCode.MISSING_DOMAIN_PERMISSION.name, ErrorCode.MISSING_USER_PERMISSION.name -> {
                primaryText = resources.getString(R.string.permission_error_message_brief)
                secondaryText = resources.getString(R.string.button_text_reload)
                errorType = ErrorType.PERMISSION_ERROR
            }

            ErrorCode.UNAUTHENTICATED_ACTIVE.name -> {
                message = resources.getString(R.string.text_error)
                primaryText = resources.getString(R.string.user_inactive_error_message)
                secondaryText = resources.getString(R.string.button_text_active)
                errorType = ErrorType.USER_NOT_ACTIVE_ERROR
            }

            ErrorCode.MISSING_NOTES.name -> {
                message = resources.getString(R.string.privilege_error_title)
                primaryText = resources.getString(R.string.privilege_error_message)
                secondaryText = resources.getString(R.string.button_text_reload)
                errorType = ErrorType.MISSING_NOTES_ERROR
            }

            ErrorCode.MISSING_LICENCE.name -> {
                message = resources.getString(R.string.missing_licence_error_title)
                primaryText = resources.getString(R.string.missing_licence_error_message)
                secondaryText = resources.getString(R.string.button_text_Ok)
                errorType = ErrorType.MISSING_LICENCE
            }
            ErrorCode.PASSWORD_EXPIRED.name -> {
                message = resources.getString(R.string.password_expired_error_page_header_message)
                primaryText = resources.getString(R.string.password_expired_error_page_message)
                secondaryText = resources.getString(R.string.text_reset_password)
                errorType = ErrorType.PASSWORD_EXPIRED
                // This is the only branch with a fourth text, so it returns early through the
                // five-argument constructor instead of reaching the shared return below.
                val tertiaryText = resources.getString(R.string.text_switch_domain)
                return ErrorModel.BasicErrorModel(message, primaryText, secondaryText, errorType, tertiaryText)
            }
            ErrorCode.ACCOUNT_SUSPENDED.name -> {
                message = resources.getString(R.string.domain_suspended_error_page_header)
                primaryText = resources.getString(R.string.domain_suspended_error_page_message)
                secondaryText = resources.getString(R.string.text_go_to_login)
                errorType = ErrorType.ACCOUNT_SUSPENDED

            }
            ErrorCode.ACCOUNT_DEACTIVATED.name -> {
                message = resources.getString(R.string.domain_deatviated_error_page_header)
                primaryText = resources.getString(R.string.domain_deatviated_error_page_message)
                secondaryText = resources.getString(R.string.text_go_to_login)
                errorType = ErrorType.ACCOUNT_DEACTIVATED

            }



            else -> {
                primaryText = resources.getString(R.string.reload_message_brief)
                secondaryText = resources.getString(R.string.retry)
                errorType = ErrorType.OTHER_ERROR
            }
        }
        // All other branches end here with the four-argument model, with message left null where
        // the branch did not set it.
        return ErrorModel.BasicErrorModel(message,primaryText,secondaryText,errorType)
    }
    private fun fetchSearchResults(searchRequestObject: SearchRequestObject) {
        // Without connectivity no request is made, and the network error is published at once.
        if (DateUtils.isNetworkConnected(getApplication<Application>())) {
            val token = AccountRepository.getInstance().accessToken
            // A null or blank token sends no request, clears the loading state and posts an
            // authentication error.
            if (token.isNullOrBlank()) {
                isLoading = false
                errors.value = buildErrorModel(ErrorCode.UNAUTHENTICATED.name)
            }
            // Together with the blank check above, this launches a request only for a non-null,
            // non-blank token, so the blank case never reaches the API.
            token?.let {
                val apiToken = it.takeIf { candidate -> candidate.isNotBlank() }
                apiToken?.let { nonNullToken ->
                    viewModelScope.launch {
                        // The result is cast to the generic Result type and posted to rawResponse,
                        // whose observer passes it to handleResponse on the main thread.
                        rawResponse.postValue(
                            ApiClient().api.getPatientIdSearchResult(
                                nonNullToken,
                                searchRequestObject
                            ) as Result<List<String>>
                        )
                    }
                }
            }
        } else {
            errors.value = buildErrorModel(ErrorCode.NETWORK_ERROR.name)
        }
    }

    fun startSearch(newSearch: Boolean, searchString: String) {
        // Calls are ignored while a request is in flight or once results are exhausted, so a new
        // search after exhaustion is dropped until the caller clears isExhausted.
        if (!isLoading && !isExhausted) {
            this.newSearch = newSearch
            isLoading = true
            isEmptyResult = false
            if (newSearch == true) {
                page = 0
            }
            // For a new search, page becomes 0 and pageNumber 1. Otherwise integer division maps
            // the offset to a page: page 50 gives 50 / 25 + 1 = 3, and page 30 gives 1 + 1 = 2.
            pageNumber = if (newSearch == true) 1 else {
                page / pageSize + 1
            }
            // The request carries the search text, the one-based page number and the fixed page
            // size of 25.
            fetchSearchResults(SearchRequestObject(searchString, pageNumber, pageSize))
        }
    }

    private fun handleResponse(p: Result<List<String>>) {
        when(p) {
            is Result.Success -> {
                val patientIdsUnCasted =p.data
                // A Success whose data is not an ArrayList gives null here, so it publishes
                // neither ids nor an error.
                val patientIdsForSearch: ArrayList<String>? = patientIdsUnCasted as? ArrayList<String>

                patientIdsForSearch?.let { strings ->
                    val listOfStrings: MutableList<String> = mutableListOf()
                    // Each element that is a String is copied into a fresh list; an empty result
                    // still publishes an empty list.
                    strings.forEach {stringItem ->
                        (stringItem as? String)?.apply { listOfStrings.add(stringItem) }
                    }
                    patientIds.value = listOfStrings
                }

            }
            is NetworkFailure2 -> errors.value = buildErrorModel(p.error.errorCode)
            is AuthorizationFailure -> errors.value = buildErrorModel(p.error.errorCode)
            is NotFoundError -> errors.value = buildErrorModel(p.error.errorCode)
            is NetworkError -> errors.value = buildErrorModel(p.error.errorCode)
            is ClientError -> errors.value = buildErrorModel(p.error.errorCode)
            is NetworkFailure -> errors.value = buildErrorModel(p.error.errorCode)
            is GenericError -> errors.value = buildErrorModel(p.error.errorCode)
            is ClientFailure -> errors.value = buildErrorModel(p.error.errorCode)
            is LicenceFailure -> errors.value = buildErrorModel(p.error.errorCode)
            else -> errors.value = buildErrorModel(null)
        }
    }

}
