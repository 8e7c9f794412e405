/*
 * Gives ViewModelLazy the hosting activity's default factory, so the view model is built the same
 * way the activity would build it, not with the fragment's factory.
 */
package com.norvatra.doctor.ui.notificationAndSound;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;

    public ViewModelFactorySupplier(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        final ViewModelProvider.Factory result = fragment.requireActivity().getDefaultViewModelProviderFactory();
        return result;
    }
}
