/*
 * Hands the activity's default ViewModelProvider.Factory to the ViewModelLazy that creates
 * SearchActivity's DomainSelectionViewModel, reading it only when the lazy value is first resolved
 * rather than in the constructor.
 */
package com.norvatra.doctor.ui.search;

import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class CaseFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public CaseFactorySupplier(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        final ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        return factory;
    }
}
