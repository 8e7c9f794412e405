/*
 * Gives ViewModelLazy the creation extras for the shared view model. A non-null result from the
 * given supplier is used first; otherwise the hosting activity's default extras are used, which
 * matches the activity-scoped store.
 */
package com.norvatra.doctor.ui.notificationAndSound;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasSupplier;
    final Fragment fragment;

    public ViewModelCreationExtrasSupplier(
        final Function0 extrasSupplier,
        final Fragment fragment
    ) {
        super(0);
        this.extrasSupplier = extrasSupplier;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        final CreationExtras result;
        // A null supplier, or one that returns null, falls back to the activity; requireActivity
        // throws if the fragment is detached.
        return extrasSupplier != null && (result = (CreationExtras) extrasSupplier.invoke()) != null
            ? result
            : fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
