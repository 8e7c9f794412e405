/*
 * Builds the CreationExtras that the region selection fragment's view model lazy uses when it
 * creates the view model. An optional producer is tried first. If there is no producer, or it
 * returns null, the host activity's default extras are used. The fragment passes null as the
 * producer, so it always gets the activity's extras and matches the language and region screen.
 */
package com.norvatra.doctor.ui.languageAndRegion;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegionSelectionListFragment$CreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {

    final Function0 extrasProducer;

    final Fragment fragment;

    public RegionSelectionListFragment$CreationExtrasSupplier(Function0 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 function0 = this.extrasProducer;
        // The producer is called only when it is non-null, and a null result falls through to the
        // same fallback as a missing producer.
        if (function0 == null || (extras = (CreationExtras) function0.invoke()) == null) {
            // requireActivity throws if the fragment is detached. This runs on the first read of
            // the lazy, inside onCreateView.
            extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        }
        return extras;
    }
}
