/*
 * Loads the doctors available for a set of selected cases, sorts them into sections for a list
 * screen, and turns failed loads into error models for display. fetchDoctorList checks that the
 * user is active, holds an access token and is online, then calls the API in a coroutine and posts
 * the result into responseLiveData. responseObserver, registered in init and removed in onCleared,
 * sends a success through handleDoctorList and groupDoctors to doctorListLiveData, and sends each
 * failure through buildErrorModel to errorLiveData. groupDoctors also rebuilds the flat
 * doctorItems list that filterDoctors searches, so filtering returns nothing until a load has
 * succeeded.
 */
package doctor.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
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
import app.network.NotFoundError
import app.network.Result
import app.network.NetworkFailure
import app.network.NetworkFailure2
import app.network.Wrapper
import app.ui.BaseViewModel
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.Doctor
import com.norvatra.doctor.bean.DoctorListModel
import com.norvatra.doctor.bean.DoctorListRequest
import com.norvatra.doctor.bean.ErrorModel
import doctor.list.DataItem.DoctorItem
import doctor.list.DataItem.HeaderItem
import kotlinx.coroutines.launch
import ui.error.ErrorType

class DoctorListViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(application) {

    /**
     * Cases come from the saved-state key "selectedCases"; if the key is absent this falls back to
     * an empty array, and the request then carries no task ids.
     */
    private val selectedCases: Array<Case> = savedStateHandle["selectedCases"] ?: emptyArray()
    /**
     * Computed once at construction. Because all() on an empty array is true, no selected cases
     * also counts as all assigned.
     */
    val allCasesAssigned: Boolean = selectedCases.all { it.isAssigned() }
    val errorLiveData = MutableLiveData<ErrorModel>()

    var filter: DoctorStatus? = null

    /**
     * Fired with a new Wrapper around Unit whenever the response has a null or empty users array,
     * so the screen can show an empty state instead of the list.
     */
    private val _emptyListEvent = MutableLiveData<Wrapper<Unit>>()
    val emptyListEvent: MutableLiveData<Wrapper<Unit>> get() = _emptyListEvent

    /**
     * Sectioned list for the screen: an optional logged-in doctor, header items and doctor items,
     * replaced as a whole on each successful load.
     */
    val doctorListLiveData = MutableLiveData<ArrayList<DataItem>>()
    /**
     * Flat list of every doctor in the last response with no headers, sorted by username; it is
     * cleared and refilled by groupDoctors and read by filterDoctors.
     */
    val doctorItems = arrayListOf<DataItem>()

    //region Api Response Operations
    private val responseLiveData = MutableLiveData<Result<DoctorListModel>>()

    /**
     * A Success whose data is not a DoctorListModel is dropped without any event. NetworkFailure2
     * ignores its payload and always shows the session-expired error. Result types not listed here
     * produce no UI change.
     */
    private val responseObserver: Observer<Result<DoctorListModel>> = Observer { response ->
        when (response) {
            is Result.Success<*> -> {
                (response.data as? DoctorListModel)?.let(::handleDoctorList)
            }
            is NetworkError -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            is NetworkFailure2 -> {
                errorLiveData.value = buildErrorModel(ErrorCode.UNAUTHENTICATED.name)
            }
            is ClientError -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            is NetworkFailure -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            is ClientFailure -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            is NotFoundError -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            is LicenceFailure -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            is AuthorizationFailure -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            is GenericError -> {
                errorLiveData.value = buildErrorModel(response.error.errorCode)
            }
            else -> Unit
        }
    }

    init {
        // observeForever is used because a ViewModel has no lifecycle owner; the matching
        // removeObserver in onCleared stops the observer from holding this ViewModel after it is
        // cleared.
        responseLiveData.observeForever(responseObserver)
    }

    /**
     * A null users array and an empty one are handled the same way, so the screen cannot tell them
     * apart.
     */
    private fun handleDoctorList(data: DoctorListModel) {
        val listOfDoctors = data.users
        if (listOfDoctors != null) {
            if (listOfDoctors.isEmpty()) {
                _emptyListEvent.value = Wrapper(Unit)
            } else {
                groupDoctors(listOfDoctors)
            }
        } else {
            _emptyListEvent.value = Wrapper(Unit)
        }
    }
    //endregion

    //region App Flow Operations
    private fun buildErrorModel(errorCode: String?): ErrorModel {
        // The code is compared as a string against ErrorCode enum names, so a null or unrecognised
        // code falls to the generic reload error at the end. For example,
        // "MISSING_USER_PERMISSION" and "MISSING_DOMAIN_PERMISSION" both give the permission
        // error. INVALID_TASK_ID is the only built model whose button says back rather than
        // reload, and the five codes near the end return existing models instead of building new
        // ones.
        val resources = getApplication<Application>().resources

        return when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.network_error_title),
                message = resources.getString(R.string.network_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.NETWORK_ERROR
            )
            ErrorCode.UNAUTHENTICATED.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.session_expired_title),
                message = resources.getString(R.string.session_expired_message),
                buttonText = resources.getString(R.string.button_text_login_again),
                errorViewType = ErrorType.AUTHENTICATION_ERROR
            )
            ErrorCode.UNAUTHORIZED.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.authorization_error_title),
                message = resources.getString(R.string.authorization_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.AUTHORIZATION_ERROR
            )
            ErrorCode.NOT_FOUND.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.not_found_error_title),
                message = resources.getString(R.string.not_found_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.NOT_FOUND_ERROR
            )
            ErrorCode.CLIENT_ERROR.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.error_title),
                message = resources.getString(R.string.client_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.OTHER_ERROR
            )
            ErrorCode.SERVER_ERROR.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.error_title),
                message = resources.getString(R.string.server_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.OTHER_ERROR
            )
            ErrorCode.PARSING_ERROR.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.parsing_error_title),
                message = resources.getString(R.string.parsing_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.PARSING_ERROR
            )
            ErrorCode.MISSING_DOMAIN_PERMISSION.name,
            ErrorCode.MISSING_USER_PERMISSION.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.permission_error_title),
                message = resources.getString(R.string.permission_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.PERMISSION_ERROR
            )
            ErrorCode.INVALID_TASK_ID.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.invalid_task_id_title),
                message = resources.getString(R.string.invalid_task_id_message),
                buttonText = resources.getString(R.string.back),
                errorViewType = ErrorType.INVALID_TASK_ID
            )
            ErrorCode.UNAUTHENTICATED_ACTIVE.name -> userInactiveError
            ErrorCode.MISSING_LICENCE.name -> missingLicenceError
            ErrorCode.PASSWORD_EXPIRED.name -> passwordExpiredError
            ErrorCode.ACCOUNT_SUSPENDED.name -> domainSuspendedError
            ErrorCode.ACCOUNT_DEACTIVATED.name -> domainDeactivatedError
            else -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.error_title),
                message = resources.getString(R.string.reload_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.OTHER_ERROR
            )
        }
    }

    /**
     * True only when the doctor is inactive and the config flag is exactly true; a null appConfig
     * or flag gives false.
     */
    fun shouldShowInactiveWarning(doctor: Doctor): Boolean {
        return !doctor.isDoctorActive
                && appConfig?.assignToInActiveDoctorWarning == true
    }


    /**
     * Splits doctors into four groups by preferred and active flags, sorts each group and joins
     * them into the sectioned list. Only the first logged-in doctor found is pulled out; a second
     * one is grouped like any other doctor. A doctor whose isPreferred is null lands in no group,
     * so it is missing from the screen list but still present in doctorItems.
     */
    private fun groupDoctors(listOfDoctors: Array<Doctor>) {

        val listActivePreferredDoctors = arrayListOf<DataItem>()
        val listActiveNonPreferredDoctors = arrayListOf<DataItem>()
        val listInactivePreferredDoctors = arrayListOf<DataItem>()
        val listInActiveNonPreferredDoctors = arrayListOf<DataItem>()

        // The logged-in doctor is listed first, above the grouped doctors
        var loggedInDoctorItem: DoctorItem? = null
        doctorItems.clear()
        listOfDoctors.forEach {
            val doctorItem = DoctorItem(
                it,
                true,
                false
            )

            if (loggedInDoctorItem == null && doctorItem.doctor.isLoggedInDoctor) {
                loggedInDoctorItem = doctorItem
            } else if (true == doctorItem.doctor.isPreferred) {
                if (doctorItem.doctor.isDoctorActive) {
                    listActivePreferredDoctors.add(doctorItem)
                } else {
                    listInactivePreferredDoctors.add(doctorItem)
                }
            } else if (false == doctorItem.doctor.isPreferred) {
                if (doctorItem.doctor.isDoctorActive) {
                    listActiveNonPreferredDoctors.add(doctorItem)
                } else {
                    listInActiveNonPreferredDoctors.add(doctorItem)
                }
            }
            // A copy with selected forced to false goes into doctorItems, so later changes to the
            // flat list's selection do not touch the items placed in the sectioned list.
            val doctorItemCopy = doctorItem.copy()
            doctorItemCopy.selected = false
            doctorItems.add(doctorItemCopy)
        }
        // compareValues puts null usernames before any non-null username, so doctors without a
        // username sort first.
        if (doctorItems.size > 1) {
            doctorItems.sortWith(AllByUsernameComparator())
        }

        if (listActivePreferredDoctors.size > 1) {
            listActivePreferredDoctors.sortWith(PreferredActiveByUsernameComparator())
        }

        if (listInactivePreferredDoctors.size > 1) {
            listInactivePreferredDoctors.sortWith(
                PreferredInactiveByUsernameComparator()
            )
        }

        // Inactive preferred doctors are appended after the active ones, so each section shows
        // active doctors A to Z, then inactive doctors A to Z.
        listActivePreferredDoctors.addAll(listInactivePreferredDoctors)


        if (listActiveNonPreferredDoctors.size > 1) {
            listActiveNonPreferredDoctors.sortWith(
                NonPreferredActiveByUsernameComparator()
            )
        }

        if (listInActiveNonPreferredDoctors.size > 1) {
            listInActiveNonPreferredDoctors.sortWith(
                NonPreferredInactiveByUsernameComparator()
            )
        }
        listActiveNonPreferredDoctors.addAll(
            listInActiveNonPreferredDoctors
        )

        // Resulting order, for example: logged-in doctor, "Preferred Doctors", active preferred,
        // inactive preferred, "Non-Preferred Doctors", active then inactive non-preferred. A
        // header is added only when its section has at least one doctor.
        val doctorsList = arrayListOf<DataItem>()
        loggedInDoctorItem?.let {
            doctorsList.add(it)
        }

        if (listActivePreferredDoctors.isNotEmpty()) {
            doctorsList.add(HeaderItem("Preferred Doctors"))
            doctorsList.addAll(listActivePreferredDoctors)
        }

        if (listActiveNonPreferredDoctors.isNotEmpty()) {
            doctorsList.add(
                HeaderItem("Non-Preferred Doctors")
            )
            doctorsList.addAll(listActiveNonPreferredDoctors)
        }
        // postValue hands the list to the main thread asynchronously, so observers see it after
        // this method returns.
        doctorListLiveData.postValue(doctorsList)
    }

    /**
     * Only five combinations of criteria match anything; passing none, or isActive and isPreferred
     * together, reaches the else branch and returns an empty list. Names match as case-insensitive
     * substrings: name "an" with isActive true keeps active doctors whose username contains "an"
     * or "AN", and a null username never matches.
     */
    fun filterDoctors(
        name: String? = null,
        isActive: Boolean? = null,
        isPreferred: Boolean? = null
    ): ArrayList<DataItem> {
        val filteredList = doctorItems.filter { item ->
            val doctor = (item as DoctorItem)
            when {
                name == null && isActive == null && isPreferred != null -> {
                    doctor.doctor.isPreferred == isPreferred
                }
                name == null && isActive != null && isPreferred == null -> {
                    doctor.doctor.isDoctorActive == isActive
                }
                name != null && isActive == null && isPreferred == null -> {
                    doctor.doctor.username?.contains(name, true) == true
                }
                name != null && isActive != null && isPreferred == null -> {
                    doctor.doctor.username?.contains(name, true) == true &&
                            doctor.doctor.isDoctorActive == isActive
                }
                name != null && isActive == null && isPreferred != null -> {
                    doctor.doctor.username?.contains(name, true) == true &&
                            doctor.doctor.isPreferred == isPreferred
                }
                else -> {
                    false
                }
            }
        }
        return filteredList.toCollection(arrayListOf())
    }

    /**
     * Builds one unselected entry per DoctorStatus value, in the enum's declaration order.
     */
    fun getFilterItems(): ArrayList<ItemViewModel> {
        val filterItems = arrayListOf<ItemViewModel>()
        DoctorStatus.values().forEach {
            filterItems.add(ItemViewModel(it.value, it.iconName, false))
        }
        return filterItems
    }

    fun getSelectedCases(): Array<Case> {
        return selectedCases
    }

    override fun onCleared() {
        super.onCleared()
        responseLiveData.removeObserver(responseObserver)
    }

    //endregion

    //region Api Operations
    fun fetchDoctorList() {
        // The checks run in order: active user, then token, then connectivity, and each failure
        // posts its own error model. A null or blank token makes the chain yield null, so the
        // elvis branch reports a session-expired error. The offline branch returns Unit, which is
        // non-null, so it never also triggers that elvis.
        if (isDoctorActive()) {
            AccountRepository.getInstance().accessToken?.let { accessToken ->
                accessToken.takeIf { it.isNotBlank() }?.let { token ->
                    val example = DoctorListRequest(selectedCases.mapNotNull { it.taskId }.toTypedArray())
                    if (DateUtils.isNetworkConnected(getApplication<Application>())) {
                        // The call runs in viewModelScope, so it is cancelled when the ViewModel
                        // is cleared. Whatever Result subtype comes back is posted to
                        // responseLiveData for responseObserver to dispatch.
                        viewModelScope.launch {
                            responseLiveData.postValue(
                                ApiClient().api.getDoctorsList(
                                    token,
                                    example
                                )
                            )
                        }
                    } else {
                        errorLiveData.postValue(buildErrorModel(ErrorCode.NETWORK_ERROR.name))
                    }
                }
            } ?: errorLiveData.postValue(buildErrorModel(ErrorCode.UNAUTHENTICATED.name))
        } else {
            // value is set directly rather than posted, so this path must run on the main thread.
            errorLiveData.value = userInactiveError
        }
    }
    //endregion

    class AllByUsernameComparator : Comparator<DataItem> {
        /**
         * Orders doctor items by username with nulls first. Passing a HeaderItem would throw
         * ClassCastException, so it is used only on lists that hold nothing but DoctorItems.
         */
        override fun compare(left: DataItem, right: DataItem) = compareValues(
            (left as DoctorItem).doctor.username,
            (right as DoctorItem).doctor.username
        )
    }

    /**
     * Applies the same username ordering to the active preferred group only.
     */
    class PreferredActiveByUsernameComparator : Comparator<DataItem> {
        override fun compare(left: DataItem, right: DataItem) = compareValues(
            (left as DoctorItem).doctor.username,
            (right as DoctorItem).doctor.username
        )
    }

    /**
     * Applies the same username ordering to the inactive preferred group before it is appended to
     * the active one.
     */
    class PreferredInactiveByUsernameComparator : Comparator<DataItem> {
        override fun compare(left: DataItem, right: DataItem) = compareValues(
            (left as DoctorItem).doctor.username,
            (right as DoctorItem).doctor.username
        )
    }

    /**
     * Applies the same username ordering to the active non-preferred group.
     */
    class NonPreferredActiveByUsernameComparator : Comparator<DataItem> {
        override fun compare(left: DataItem, right: DataItem) = compareValues(
            (left as DoctorItem).doctor.username,
            (right as DoctorItem).doctor.username
        )
    }

    /**
     * Applies the same username ordering to the inactive non-preferred group, which ends up last
     * on the screen.
     */
    class NonPreferredInactiveByUsernameComparator : Comparator<DataItem> {
        override fun compare(left: DataItem, right: DataItem) = compareValues(
            (left as DoctorItem).doctor.username,
            (right as DoctorItem).doctor.username
        )
    }
}
