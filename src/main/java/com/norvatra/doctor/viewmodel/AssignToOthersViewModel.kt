package com.norvatra.doctor.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.assignment.ActiveState
import app.ui.BaseViewModel
import com.norvatra.doctor.bean.ErrorModel

/**
 * View model of AssignToOthersActivity: it passes on the outcome of a change of the doctor's
 * active state.
 */
class AssignToOthersViewModel(application: Application) : BaseViewModel(application) {

    fun getUserActiveState(): LiveData<ActiveState> = userStateLiveData

    fun getUserActiveError(): LiveData<ErrorModel> = userStateErrorLiveData
}
