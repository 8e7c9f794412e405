/*
 * Returns the fragment it was given, as a Kotlin no-argument function. DialogWarningFragment uses
 * it as the owner producer, so the view model is scoped to the dialog itself.
 */
package com.norvatra.doctor.ui.customDialog.dialogWarning;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class OwnerFragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment $fragment;

    public OwnerFragmentSupplier(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.$fragment;
    }
}
