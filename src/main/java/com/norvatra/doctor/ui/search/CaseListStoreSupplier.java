/*
 * Gives the ViewModelLazy for SearchActivity's SearchViewModel the activity's own ViewModelStore,
 * so the instance is kept across configuration changes along with the activity's other view
 * models.
 */
package com.norvatra.doctor.ui.search;

import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class CaseListStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public CaseListStoreSupplier(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        final ViewModelStore store = this.activity.getViewModelStore();
        return store;
    }
}
