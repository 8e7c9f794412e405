/*
 * Function object that returns the activity's default ViewModelProvider.Factory, read at each call
 * rather than when the supplier is built.
 */
package com.norvatra.doctor.ui.casedetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactorySupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val factory: ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
        return factory
    }
}
