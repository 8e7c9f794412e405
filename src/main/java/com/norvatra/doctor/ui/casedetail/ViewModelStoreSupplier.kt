/*
 * Function object that returns the activity's ViewModelStore on each call, so view models obtained
 * through it are scoped to that activity.
 */
package com.norvatra.doctor.ui.casedetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreSupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val viewModelStore: ViewModelStore = activity.viewModelStore
        return viewModelStore
    }
}
