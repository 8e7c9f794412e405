/*
 * Supplies the CreationExtras that SearchActivity's ViewModelLazy uses when it first builds the
 * CaseListViewModel; invoke runs only when that lazy value is first read.
 */
package com.norvatra.doctor.ui.search;

import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class MainExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 initializer;
    final ComponentActivity activity;

    public MainExtrasSupplier(final Function0 initializer, final ComponentActivity activity) {
        super(0);
        this.initializer = initializer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        final Function0 initializer = this.initializer;
        CreationExtras extras;
        // An initializer that is null or returns null falls back to the activity's default extras;
        // SearchActivity passes null, so the defaults are always used there.
        if (initializer != null) {
            extras = (CreationExtras) initializer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        extras = this.activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}
