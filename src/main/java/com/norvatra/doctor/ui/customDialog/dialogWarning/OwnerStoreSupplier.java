package com.norvatra.doctor.ui.customDialog.dialogWarning;

import aa.m_2;

import androidx.lifecycle.ViewModelStoreOwner;

import z9.a_2;

public final class OwnerStoreSupplier extends m_2<ViewModelStoreOwner> implements a_2<ViewModelStoreOwner> {
    final a_2 $ownerFragmentSupplier;

    public OwnerStoreSupplier(a_2 ownerFragmentSupplier) {
        super(0);
        this.$ownerFragmentSupplier = ownerFragmentSupplier;
    }

    @Override
    public final ViewModelStoreOwner d() {
        // Throws ClassCastException if the supplied object is not a ViewModelStoreOwner. A
        // Fragment always is one.
        return (ViewModelStoreOwner) this.$ownerFragmentSupplier.d();
    }
}
