/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner. DialogWarningFragment
 * wraps this in a Lazy, so the owner is resolved once, on first use.
 */
package com.norvatra.doctor.ui.customDialog.dialogWarning;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class OwnerStoreSupplier extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 $ownerFragmentSupplier;

    public OwnerStoreSupplier(Function0 ownerFragmentSupplier) {
        super(0);
        this.$ownerFragmentSupplier = ownerFragmentSupplier;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // The cast throws ClassCastException if the producer returns something that is not a store
        // owner; a Fragment always is one.
        return (ViewModelStoreOwner) this.$ownerFragmentSupplier.invoke();
    }
}
