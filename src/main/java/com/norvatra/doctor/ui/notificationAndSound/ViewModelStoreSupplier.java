/*
 * Gives ViewModelLazy the hosting activity's ViewModelStore. The view model is then shared with
 * the activity and with any fragment using the same store, and it outlives this fragment.
 */
package com.norvatra.doctor.ui.notificationAndSound;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    public ViewModelStoreSupplier(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        final ViewModelStore result = fragment.requireActivity().getViewModelStore();
        return result;
    }
}
