/*
 * Hands a ViewModelLazy the activity's default ViewModelProvider.Factory, which then builds the
 * view model on first access.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity this_viewModels;

    public FactoryProducer(ComponentActivity componentActivity) {
        super(0);
        this.this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The factory is read from the activity each time invoke runs, not captured at
        // construction, so it reflects the activity when the lazy value is first resolved.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.this_viewModels.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
