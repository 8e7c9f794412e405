package app.login;

import aa.l_2;
import aa.m_2;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import z9.a_2;

/**
 * Supplies the host activity's default ViewModel factory to the lazy ViewModel lookup in
 * LoginActivity2.
 */
public final class FactoryProducer extends m_2<ViewModelProvider.Factory> implements a_2<ViewModelProvider.Factory> {
    final ComponentActivity this_viewModels;

    public FactoryProducer(ComponentActivity componentActivity) {
        super(0);
        this.this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory d() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.this_viewModels.getDefaultViewModelProviderFactory();
        l_2.f(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
