package com.norvatra.doctor.ui.customDialog.dialogWarning;

import aa.m_2;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import p9.h_2;

import t0.a_2;

public final class CreationExtrasSupplier extends m_2<a_2> implements z9.a_2<a_2> {
    final z9.a_2 $extrasSupplier;
    final h_2 $ownerLazy;

    public CreationExtrasSupplier(z9.a_2 extrasSupplier, h_2 ownerLazy) {
        super(0);
        this.$extrasSupplier = extrasSupplier;
        this.$ownerLazy = ownerLazy;
    }

    @Override
    public final a_2 d() {
        a_2 creationExtras;
        a_2 defaultViewModelCreationExtras;
        z9.a_2 extrasProducer = this.$extrasSupplier;
        a_2 fallbackExtras = null;
        // Order of choice: the explicit producer, then the owner's default extras, then a_2.a_3.b.
        // DialogWarningFragment passes a null producer, so the owner's defaults are normally used.
        if (extrasProducer == null || (creationExtras = (a_2) extrasProducer.d()) == null) {
            ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.$ownerLazy);
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (!(factoryOwner == null || (defaultViewModelCreationExtras = factoryOwner.getDefaultViewModelCreationExtras()) == null)) {
                fallbackExtras = defaultViewModelCreationExtras;
            }
            creationExtras = fallbackExtras == null ? a_2.a_3.b : fallbackExtras;
        }
        return creationExtras;
    }
}
