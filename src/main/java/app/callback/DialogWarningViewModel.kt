/*
 * Turns a logout request into either a navigation signal or an error model for display. logoutUser
 * checks connectivity and a non-blank access token, then posts the API response into results. An
 * observer registered in init routes that result: Success emits navigationEvent, and each listed
 * failure type passes its error code through buildErrorModel into errorModel. Any other Result
 * subtype is ignored. The observer is attached with observeForever, so it runs without a lifecycle
 * owner from construction until onCleared.
 */
package app.callback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.core.DateUtils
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
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import kotlinx.coroutines.launch
import ui.error.ErrorType

class DialogWarningViewModel(application: Application) : AndroidViewModel(application) {
    val results = MutableLiveData<Result<Any>>()
    val errorModel = MutableLiveData<ErrorModel>()
    val navigationEvent = MutableLiveData<Wrapper<Unit>>()

    /**
     * Only the failure classes named below produce an error model, and each one uses the errorCode
     * carried on its error. Any other Result falls to else and changes nothing.
     */
    private val resultObserver = Observer<Result<Any>> { result ->
        when (result) {
            is Result.Success -> navigationEvent.postValue(Wrapper(Unit))
            is NetworkFailure2 -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is AuthorizationFailure -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is NotFoundError -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is NetworkError -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is ClientError -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is NetworkFailure -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is GenericError -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is ClientFailure -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            is LicenceFailure -> errorModel.setValue(buildErrorModel(result.error.errorCode))
            else -> Unit
        }
    }

    init {
        // Pairs with the removeObserver call in onCleared, which passes this same resultObserver instance.
        results.observeForever(resultObserver)
    }

    /**
     * Compares the code against ErrorCode enum names and builds a BasicErrorModel from title,
     * message, button text and ErrorType. Only UNAUTHENTICATED and MISSING_LICENCE fill in a title
     * and button; every other case passes null for both. For example, "SERVER_ERROR" yields
     * server_error_message_brief with OTHER_ERROR.
     */
    private fun buildErrorModel(errorCode: String): ErrorModel {
        val context = getApplication<Application>()
        val resources = context.resources
        return when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.network_error_message_brief),
                null,
                ErrorType.NETWORK_ERROR
            )
            ErrorCode.UNAUTHENTICATED.name -> ErrorModel.BasicErrorModel(
                resources.getString(R.string.session_expired_title),
                resources.getString(R.string.session_expired_message),
                resources.getString(R.string.button_text_login_again),
                ErrorType.AUTHENTICATION_ERROR
            )
            ErrorCode.UNAUTHORIZED.name -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.authorization_error_message_brief),
                null,
                ErrorType.AUTHORIZATION_ERROR
            )
            ErrorCode.NOT_FOUND.name -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.not_found_error_message_brief),
                null,
                ErrorType.NOT_FOUND_ERROR
            )
            ErrorCode.CLIENT_ERROR.name -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.client_error_message_brief),
                null,
                ErrorType.OTHER_ERROR
            )
            ErrorCode.SERVER_ERROR.name -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.server_error_message_brief),
                null,
                ErrorType.OTHER_ERROR
            )
            ErrorCode.PARSING_ERROR.name -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.parsing_error_message_brief),
                null,
                ErrorType.PARSING_ERROR
            )
            // Both permission codes share one model, so the user sees the same message for either.
            ErrorCode.MISSING_DOMAIN_PERMISSION.name,
            ErrorCode.MISSING_USER_PERMISSION.name -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.permission_error_message_brief),
                null,
                ErrorType.PERMISSION_ERROR
            )
            ErrorCode.MISSING_LICENCE.name -> ErrorModel.BasicErrorModel(
                resources.getString(R.string.missing_licence_error_title),
                resources.getString(R.string.missing_licence_error_message),
                resources.getString(R.string.button_text_Ok),
                ErrorType.MISSING_LICENCE
            )
            else -> ErrorModel.BasicErrorModel(
                null,
                resources.getString(R.string.reload_message_brief),
                null,
                ErrorType.OTHER_ERROR
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the forever observer so later posts to results no longer drive errorModel or
        // navigationEvent.
        results.removeObserver(resultObserver)
    }

    fun logoutUser() {
        viewModelScope.launch {
            // With no connection, the method returns before reading the token or sending a
            // request. It reports the same model the observer would build for a NETWORK_ERROR
            // code.
            if(!DateUtils.isNetworkConnected(getApplication<Application>())) {
                errorModel.postValue(buildErrorModel(ErrorCode.NETWORK_ERROR.name))
                return@launch
            }
            // takeIf maps both null and blank tokens to null. An empty or whitespace-only token
            // therefore takes the UNAUTHENTICATED branch instead of being sent to the logout
            // endpoint.
            val token = AccountRepository.getInstance().accessToken.takeIf { it.isNullOrBlank().not() }
            if (token != null) {
                val response = ApiClient()
                    .api
                    .appLogout(token)
                // The response is not inspected here. Posting it to results hands it to
                // resultObserver, which chooses between navigation and an error model.
                results.postValue(response)
            } else {
                // With no usable token, the session-expired model is posted directly, and no
                // request is made.
                errorModel.postValue(buildErrorModel(ErrorCode.UNAUTHENTICATED.name))
            }
        }
    }
}
