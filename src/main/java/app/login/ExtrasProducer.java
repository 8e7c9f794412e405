/*
 * Supplies the CreationExtras that a ViewModelLazy uses to create an activity's view model. A
 * caller-supplied producer takes priority, and the activity's default extras are the fallback.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ExtrasProducer extends Lambda<CreationExtras> implements kotlin.jvm.functions.Function0<CreationExtras> {
    final kotlin.jvm.functions.Function0 $extrasProducer;
    final ComponentActivity this_viewModels;

    public ExtrasProducer(kotlin.jvm.functions.Function0 function0, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = function0;
        this.this_viewModels = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras defaultViewModelCreationExtras;
        kotlin.jvm.functions.Function0 function0 = this.$extrasProducer;
        // The fallback applies when no producer was given or the producer returns null.
        // LoginActivity2 passes null, so it always gets the activity's default extras.
        if (function0 == null || (defaultViewModelCreationExtras = (CreationExtras) function0.invoke()) == null) {
            defaultViewModelCreationExtras = this.this_viewModels.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
        }
        return defaultViewModelCreationExtras;
    }
}
