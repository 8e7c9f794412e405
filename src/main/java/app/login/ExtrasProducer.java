package app.login;

import aa.l_2;
import aa.m_2;

import androidx.activity.ComponentActivity;

import t0.a_2;

/**
 * Supplies creation extras for the lazy ViewModel lookup.
 */
public final class ExtrasProducer extends m_2<a_2> implements z9.a_2<a_2> {
    final z9.a_2 $extrasProducer;
    final ComponentActivity this_viewModels;

    public ExtrasProducer(z9.a_2 function0, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = function0;
        this.this_viewModels = componentActivity;
    }

    @Override
    public final a_2 d() {
        a_2 defaultViewModelCreationExtras;
        z9.a_2 function0 = this.$extrasProducer;
        // A missing producer, or one that returns null, falls back to the activity's default
        // extras. LoginActivity2 passes null, so the defaults are used there.
        if (function0 == null || (defaultViewModelCreationExtras = (a_2) function0.d()) == null) {
            defaultViewModelCreationExtras = this.this_viewModels.getDefaultViewModelCreationExtras();
            l_2.f(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        }
        return defaultViewModelCreationExtras;
    }
}
