/*
 * Fetches a BrireZo object for the current account and turns every outcome into either a posted
 * BrireZo or a localized ErrorModel for the UI. fetchBrireZo checks connectivity and the stored
 * token before calling the API. Those two problems become error models at once, while the API
 * Result is posted into a private LiveData. An observer registered in init and removed in
 * onCleared maps that Result: success data goes to brireZo, and each failure's error code string
 * goes through buildErrorModel. buildErrorModel picks a title, message, button label and ErrorType
 * from application string resources.
 */
package app.brirezo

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
import app.account.AccountRepository
import app.core.DateUtils
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.BrireZo
import com.norvatra.doctor.bean.ErrorModel
import kotlinx.coroutines.launch
import ui.error.ErrorType

/**
 * Results are exposed only through brireZo or error. The fetch result passes through
 * algoResultSource so that every Result subtype is mapped in one observer.
 */
class BrireZoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The account is read once, at construction. A token set or changed later is not seen by
     * fetchBrireZo.
     */
    private val session = AccountRepository.getInstance()
        .currentAccount
    /**
     * Only fetchBrireZo writes this and only resultObserver reads it, so the mapping of API
     * results stays in one place.
     */
    private val algoResultSource = MutableLiveData<Result<BrireZo>>()
    /**
     * Public outputs observed by the UI: brireZo receives successful payloads, and error receives
     * the ErrorModel for a failed fetch from either fetchBrireZo or resultObserver.
     */
    val brireZo = MutableLiveData<BrireZo>()
    val error = MutableLiveData<ErrorModel>()

    /**
     * Runs in viewModelScope, so the work is cancelled together with the ViewModel. Calling it
     * again launches another independent fetch rather than replacing one still running.
     */
    fun fetchBrireZo() {
        viewModelScope.launch {
            // The connectivity check comes first, so an offline device gets the network error
            // model without reading the token or calling the API. Example: with no connection,
            // error receives the NETWORK_ERROR model and nothing is posted to algoResultSource.
            if (!DateUtils.isNetworkConnected(getApplication())) {
                error.postValue(buildErrorModel(ErrorCode.NETWORK_ERROR.name))
                return@launch
            }

            // The elvis branch runs only when session, userData or token is null, because the let
            // block ends in postValue and so yields a non-null Unit. In that case the
            // UNAUTHENTICATED model is posted and no request is made.
            session?.userData?.token?.let {
                // Whatever Result the call returns, success or failure, is not inspected here; it
                // is handed to resultObserver through algoResultSource.
                val result =  ApiClient().api.getAlgoVersion(it)
                algoResultSource.postValue(result)
            }
                ?: run {
                    error.postValue(buildErrorModel(ErrorCode.UNAUTHENTICATED.name))
                    return@launch
                }
        }
    }

    /**
     * The when is a statement, so Result subtypes not listed here post nothing. Success data that
     * is not BrireZo is dropped without an error. Failures use setValue, which LiveData
     * permits here because observers are notified on the main thread.
     */
    private val resultObserver = Observer<Result<BrireZo>> { result ->
        when (result) {
            is Result.Success -> {
                (result.data as? BrireZo)?.let { brireZo.postValue(it) }

            }

            is NetworkFailure -> {
                // Every failure branch follows the same pattern, passing the Result's error code
                // string to buildErrorModel. Because the when has no else, a new Result subtype
                // needs its own branch of this shape to produce an error.
                error.value = buildErrorModel(result.error.errorCode)
            }

            is AuthorizationFailure -> {
                error.value = buildErrorModel(result.error.errorCode)
            }

            is NotFoundError -> {
                error.value = buildErrorModel(result.error.errorCode)
            }

            is NetworkError -> {
                error.value = buildErrorModel(result.error.errorCode)
            }

            is ClientError -> {
                error.value = buildErrorModel(result.error.errorCode)
            }

            is NetworkFailure2 -> {
                error.value = buildErrorModel(result.error.errorCode)
            }

            is GenericError -> {
                error.value = buildErrorModel(result.error.errorCode)
            }

            is ClientFailure -> {
                error.value = buildErrorModel(result.error.errorCode)
            }

            is LicenceFailure -> {
                error.value = buildErrorModel(result.error.errorCode)
            }
        }
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays active for the whole life of
     * the ViewModel until onCleared removes it.
     */
    init {
        algoResultSource.observeForever(resultObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init, so resultObserver receives no values after the
        // ViewModel is cleared.
        algoResultSource.removeObserver(resultObserver)
    }

    /**
     * Compares the code against ErrorCode constant names, so it must match a name exactly,
     * including case. Example: "NOT_FOUND" yields the not-found title and message with a reload
     * button and ErrorType.NOT_FOUND_ERROR, while an unlisted string such as "not_found" falls to
     * the generic reload model with OTHER_ERROR.
     */
    private fun buildErrorModel(errorCode: String): ErrorModel {
        val res = getApplication<Application>().resources
        return when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.network_error_title),
                    res.getString(R.string.network_error_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.NETWORK_ERROR
                )
            }
            ErrorCode.UNAUTHENTICATED.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.session_expired_title),
                    res.getString(R.string.session_expired_message),
                    res.getString(R.string.button_text_login_again),
                    ErrorType.AUTHENTICATION_ERROR
                )
            }
            ErrorCode.UNAUTHORIZED.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.authorization_error_title),
                    res.getString(R.string.authorization_error_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.AUTHORIZATION_ERROR
                )
            }
            ErrorCode.NOT_FOUND.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.not_found_error_title),
                    res.getString(R.string.not_found_error_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.NOT_FOUND_ERROR
                )
            }
            // CLIENT_ERROR and SERVER_ERROR share the generic title and the OTHER_ERROR type with
            // the else branch and differ from it only in the message string.
            ErrorCode.CLIENT_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.error_title),
                    res.getString(R.string.client_error_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.OTHER_ERROR
                )
            }
            ErrorCode.SERVER_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.error_title),
                    res.getString(R.string.server_error_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.OTHER_ERROR
                )
            }
            ErrorCode.PARSING_ERROR.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.parsing_error_title),
                    res.getString(R.string.parsing_error_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.PARSING_ERROR
                )
            }
            // Both permission codes produce the same model, so the UI cannot tell them apart.
            ErrorCode.MISSING_DOMAIN_PERMISSION.name, ErrorCode.MISSING_USER_PERMISSION.name -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.permission_error_title),
                    res.getString(R.string.permission_error_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.PERMISSION_ERROR
                )
            }
            // These four cases are built by the helpers below, each of which uses a button label
            // other than the reload label used above.
            ErrorCode.MISSING_LICENCE.name -> {
                missingLicenceError()
            }
            ErrorCode.PASSWORD_EXPIRED.name -> {
                passwordExpiredError()
            }
            ErrorCode.ACCOUNT_SUSPENDED.name -> {
                suspendedError()
            }
            ErrorCode.ACCOUNT_DEACTIVATED.name -> {
                deactivatedError()
            }
            else -> {
                ErrorModel.BasicErrorModel(
                    res.getString(R.string.error_title),
                    res.getString(R.string.reload_message),
                    res.getString(R.string.button_text_reload),
                    ErrorType.OTHER_ERROR
                )
            }
        }
    }

    /**
     * Deactivated and suspended accounts share the go-to-login button label and differ only in
     * header, message and ErrorType.
     */
    private fun deactivatedError(): ErrorModel {
        val res = getApplication<Application>().resources
        return ErrorModel.BasicErrorModel(
            res.getString(R.string.domain_deatviated_error_page_header),
            res.getString(R.string.domain_deatviated_error_page_message),
            res.getString(R.string.text_go_to_login),
            ErrorType.ACCOUNT_DEACTIVATED
        )
    }

    private fun suspendedError(): ErrorModel {
        val res = getApplication<Application>().resources
        return ErrorModel.BasicErrorModel(
            res.getString(R.string.domain_suspended_error_page_header),
            res.getString(R.string.domain_suspended_error_page_message),
            res.getString(R.string.text_go_to_login),
            ErrorType.ACCOUNT_SUSPENDED
        )
    }

    /**
     * A missing licence gets an OK button instead of a reload button.
     */
    private fun missingLicenceError(): ErrorModel {
        val res = getApplication<Application>().resources
        return ErrorModel.BasicErrorModel(
            res.getString(R.string.missing_licence_error_title),
            res.getString(R.string.missing_licence_error_message),
            res.getString(R.string.button_text_Ok),
            ErrorType.MISSING_LICENCE
        )
    }

    /**
     * This is the only model here built with a fifth string argument, taken from
     * text_switch_domain, alongside the reset-password button label.
     */
    private fun passwordExpiredError(): ErrorModel {
        val res = getApplication<Application>().resources
        return ErrorModel.BasicErrorModel(
            res.getString(R.string.password_expired_error_page_header_message),
            res.getString(R.string.password_expired_error_page_message),
            res.getString(R.string.text_reset_password),
            ErrorType.PASSWORD_EXPIRED,
            res.getString(R.string.text_switch_domain)
        )
    }
}
