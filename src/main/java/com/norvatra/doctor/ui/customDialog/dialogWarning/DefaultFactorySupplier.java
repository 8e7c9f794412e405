package com.norvatra.doctor.ui.customDialog.dialogWarning;

import aa.m_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import p9.h_2;

import z9.a_2;

public final class DefaultFactorySupplier extends m_2<ViewModelProvider.Factory> implements a_2<ViewModelProvider.Factory> {
    final Fragment $fragment;
    final h_2 $ownerLazy;

    public DefaultFactorySupplier(Fragment fragment, h_2 ownerLazy) {
        super(0);
        this.$fragment = fragment;
        this.$ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory d() {
        ViewModelProvider.Factory factory;
        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.$ownerLazy);
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        // Prefers the owner's default factory. Falls back to the fragment's own when the owner has
        // none or returns null. Here the owner is that same fragment.
        if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
            factory = this.$fragment.getDefaultViewModelProviderFactory();
        }
        return factory;
    }
}
