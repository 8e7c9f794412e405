/*
 * Runs the login flow for a screen. fetchUserLoginData checks connectivity, calls the login API
 * and posts the raw Result into a private LiveData, whose permanent observer passes it to
 * handleResult. handleResult sends a UserBean to user or turns a failure's error code into an
 * ErrorModel on error. A NetworkFailure2 also puts its remaining-attempts value on message first.
 * The observer is attached in init and has to be detached in onCleared, because observeForever
 * ties it to no lifecycle.
 */
package app.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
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
import app.core.DateUtils
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.UserBean
import kotlinx.coroutines.launch
import ui.error.ErrorType

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the raw API result. Nothing outside the class observes it; its only job is to feed
     * resultObserver.
     */
    private val resultLiveData = MutableLiveData<Result<UserBean>>()
    private val userLiveData = MutableLiveData<UserBean>()
    private val errorLiveData = MutableLiveData<ErrorModel>()
    private val messageLiveData = MutableLiveData<String>()
    private val statusLiveData = MutableLiveData<String>()

    private val resultObserver = Observer<Result<UserBean>> { result ->
        handleResult(result)
    }

    init {
        // observeForever needs no LifecycleOwner, which lets the view model react to its own
        // LiveData. The matching removal is in onCleared.
        resultLiveData.observeForever(resultObserver)
    }

    /**
     * Compares the code as a string against ErrorCode enum names. A null or unknown status falls
     * to the else branch, which gives the reload message and OTHER_ERROR. For example,
     * "INVALID_CREDENTIALS" yields the invalid-user text with ErrorType.INVALID_CREDENTIALS. The
     * first and third constructor arguments are null in every branch.
     */
    private fun buildErrorModel(errorStatus: String?): ErrorModel {
        val resources = getApplication<Application>().resources
        val errorModel: ErrorModel = when {
            errorStatus == ErrorCode.NETWORK_ERROR.name -> {
                val message = resources.getString(R.string.network_error_message_brief)
                ErrorModel.BasicErrorModel(null, message, null, ErrorType.NETWORK_ERROR)
            }

            // Four distinct codes collapse into one message and one ErrorType, so observers cannot
            // tell them apart.
            errorStatus == ErrorCode.UNAUTHORIZED.name
                    || errorStatus == ErrorCode.UNAUTHENTICATED.name
                    || errorStatus == ErrorCode.INVALID_USER.name
                    || errorStatus == ErrorCode.INVALID_CREDENTIALS.name -> {
                val message = resources.getString(R.string.invalid_user_message_brief)
                ErrorModel.BasicErrorModel(
                    null,
                    message,
                    null,
                    ErrorType.INVALID_CREDENTIALS
                )
            }

            errorStatus == ErrorCode.NOT_FOUND.name -> {
                val message = resources.getString(R.string.invalid_user_message_brief)
                ErrorModel.BasicErrorModel(null, message, null, ErrorType.NOT_FOUND_ERROR)
            }

            // Client and server errors keep their own messages but share ErrorType.OTHER_ERROR
            // with the fallback branch.
            errorStatus == ErrorCode.CLIENT_ERROR.name -> {
                val message = resources.getString(R.string.client_error_message_brief)
                ErrorModel.BasicErrorModel(null, message, null, ErrorType.OTHER_ERROR)
            }

            errorStatus == ErrorCode.SERVER_ERROR.name -> {
                val message = resources.getString(R.string.server_error_message_brief)
                ErrorModel.BasicErrorModel(null, message, null, ErrorType.OTHER_ERROR)
            }

            errorStatus == ErrorCode.PARSING_ERROR.name -> {
                val message = resources.getString(R.string.parsing_error_message_brief)
                ErrorModel.BasicErrorModel(null, message, null, ErrorType.PARSING_ERROR)
            }

            errorStatus == ErrorCode.MISSING_LICENCE.name -> {
                val message = resources.getString(R.string.login_missing_licence_error_message)
                ErrorModel.BasicErrorModel(null, message, null, ErrorType.MISSING_LICENCE)
            }

            errorStatus == ErrorCode.PASSWORD_EXPIRED.name -> {
                val message = resources.getString(R.string.text_login_password_expired)
                ErrorModel.BasicErrorModel(
                    null,
                    message,
                    null,
                    ErrorType.PASSWORD_EXPIRED
                )
            }

            errorStatus == ErrorCode.ACCOUNT_SUSPENDED.name -> {
                val message = resources.getString(R.string.text_login_account_suspended)
                ErrorModel.BasicErrorModel(
                    null,
                    message,
                    null,
                    ErrorType.ACCOUNT_SUSPENDED
                )
            }

            errorStatus == ErrorCode.ACCOUNT_DEACTIVATED.name -> {
                val message = resources.getString(R.string.text_login_account_deactivated)
                ErrorModel.BasicErrorModel(
                    null,
                    message,
                    null,
                    ErrorType.ACCOUNT_DEACTIVATED
                )
            }

            errorStatus == ErrorCode.ACCOUNT_BLOCKED.name -> {
                val message = resources.getString(R.string.text_login_account_blocked)
                ErrorModel.BasicErrorModel(
                    null,
                    message,
                    null,
                    ErrorType.ACCOUNT_BLOCKED
                )
            }

            else -> {
                val message = resources.getString(R.string.reload_message_brief)
                ErrorModel.BasicErrorModel(null, message, null, ErrorType.OTHER_ERROR)
            }
        }
        return errorModel
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the forever observer keeps a reference to this view model after it is
        // cleared and keeps calling handleResult for any later value.
        resultLiveData.removeObserver(resultObserver)
    }

    // Routes a login result either to the user or to the error stream
    private fun handleResult(result: Result<UserBean>) {
        // A result of any type not listed here emits nothing on any stream.
        when (result) {
            is Result.Success -> {
                (result.data as? UserBean)?.let {
                    userLiveData.postValue(it)
                }
            }

            is NetworkFailure2 -> {
                // This is set before the error. setValue notifies synchronously on the main
                // thread, so message observers see the remaining attempts before error observers
                // react.
                messageLiveData.setValue(result.error.remainingAttempts)

                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is AuthorizationFailure -> {
                // Every remaining failure type is handled the same way; only its errorCode decides
                // the message.
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is NotFoundError -> {
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is NetworkError -> {
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is ClientError -> {
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is NetworkFailure -> {
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is GenericError -> {
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is ClientFailure -> {
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }

            is LicenceFailure -> {
                errorLiveData.setValue(buildErrorModel(result.error.errorCode))
            }
        }
    }

    /**
     * When offline, the API is never called and a NETWORK_ERROR model goes straight to error.
     * Otherwise the result travels through resultLiveData to handleResult.
     */
    fun fetchUserLoginData(domainName: String, username: String, password: String) {
        viewModelScope.launch {
            if (!DateUtils.isNetworkConnected(getApplication<Application>())) {
                error.postValue(buildErrorModel(ErrorCode.NETWORK_ERROR.name))
            } else {
                // postValue hands the result to the main thread, where resultObserver runs. A new
                // ApiClient is built for every call, and the last argument is a fixed platform
                // string.
                resultLiveData.postValue(
                    ApiClient().api.login(
                        domainName,
                        username,
                        password,
                        "ANDROID"
                    )
                )
            }
        }
    }

    /**
     * Each getter returns the mutable instance itself, so callers can post to it.
     * fetchUserLoginData does exactly that through error.
     */
    val message
        get() = messageLiveData

    val error
        get() = errorLiveData

    val user
        get() = userLiveData
}
