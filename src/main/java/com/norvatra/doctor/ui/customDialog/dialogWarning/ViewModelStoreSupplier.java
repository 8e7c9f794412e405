package com.norvatra.doctor.ui.customDialog.dialogWarning;

import aa.m_2;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import p9.h_2;

import z9.a_2;

public final class ViewModelStoreSupplier extends m_2<ViewModelStore> implements a_2<ViewModelStore> {
    final h_2 $ownerLazy;

    public ViewModelStoreSupplier(h_2 ownerLazy) {
        super(0);
        this.$ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore d() {
        // The store comes from the shared owner, so the view model lives in this fragment's own
        // store and is cleared with it.
        ViewModelStore viewModelStore = FragmentViewModelLazyKt.a(this.$ownerLazy).getViewModelStore();
        return viewModelStore;
    }
}
