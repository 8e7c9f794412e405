/*
 * Supplies the CreationExtras for a lazily built view model, as a Kotlin no-argument function. It
 * tries an optional producer first, then falls back to the default extras of the store owner held
 * in a shared Lazy.
 */
package com.norvatra.doctor.ui.customDialog.dialogWarning;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasSupplier extends Lambda<CreationExtras> implements kotlin.jvm.functions.Function0<CreationExtras> {
    final kotlin.jvm.functions.Function0 $extrasSupplier;
    final Lazy $ownerLazy;

    public CreationExtrasSupplier(kotlin.jvm.functions.Function0 extrasSupplier, Lazy ownerLazy) {
        super(0);
        this.$extrasSupplier = extrasSupplier;
        this.$ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        CreationExtras defaultViewModelCreationExtras;
        kotlin.jvm.functions.Function0 extrasProducer = this.$extrasSupplier;
        // Stays null unless the owner offers non-null default extras, so the last step picks
        // CreationExtras.Empty.INSTANCE.
        CreationExtras fallbackExtras = null;
        // Order of choice: the explicit producer, then the owner's default extras, then CreationExtras.Empty.INSTANCE.
        // DialogWarningFragment passes a null producer, so the owner's defaults are normally used.
        if (extrasProducer == null || (creationExtras = (CreationExtras) extrasProducer.invoke()) == null) {
            // Reading the Lazy resolves the owner on first use. The store and factory suppliers
            // share the same Lazy, so all three work from one owner.
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.$ownerLazy.getValue());
            // An owner that does not implement HasDefaultViewModelProviderFactory is treated the
            // same as one with null defaults.
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            if (!(factoryOwner == null || (defaultViewModelCreationExtras = factoryOwner.getDefaultViewModelCreationExtras()) == null)) {
                fallbackExtras = defaultViewModelCreationExtras;
            }
            creationExtras = fallbackExtras == null ? CreationExtras.Empty.INSTANCE : fallbackExtras;
        }
        return creationExtras;
    }
}
