/*
 * Function object that yields the CreationExtras used to build a view model.
 */
package com.norvatra.doctor.ui.casedetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer

        // Each call uses the supplied producer's result when one was given, and otherwise falls
        // back to the activity's default extras.
        val creationExtras: CreationExtras =
            if (extrasProducer != null) {
                extrasProducer()
            } else {
                activity.defaultViewModelCreationExtras
            }

        return creationExtras
    }
}
