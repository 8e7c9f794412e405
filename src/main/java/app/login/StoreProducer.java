/*
 * Hands a ViewModelLazy the activity's ViewModelStore, so the created view model is kept in that
 * store and shared through it.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class StoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity this_viewModels;

    public StoreProducer(ComponentActivity componentActivity) {
        super(0);
        this.this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        // The store is read when invoke runs, not when this producer is built as part of a field
        // initializer.
        ViewModelStore viewModelStore = this.this_viewModels.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
