package com.norvatra.doctor.ui.customDialog.dialogWarning;

import aa.m_2;

import androidx.fragment.app.Fragment;

import z9.a_2;

/**
 * Always returns the fragment given at construction, which acts as the view model owner.
 */
public final class OwnerFragmentSupplier extends m_2<Fragment> implements a_2<Fragment> {
    final Fragment $fragment;

    public OwnerFragmentSupplier(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final Fragment d() {
        return this.$fragment;
    }
}
