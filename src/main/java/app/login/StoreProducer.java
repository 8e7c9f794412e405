package app.login;

import aa.l_2;
import aa.m_2;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import z9.a_2;

/**
 * Supplies the host activity's ViewModelStore, so the ViewModel is scoped to that activity and
 * survives configuration changes.
 */
public final class StoreProducer extends m_2<ViewModelStore> implements a_2<ViewModelStore> {
    final ComponentActivity this_viewModels;

    public StoreProducer(ComponentActivity componentActivity) {
        super(0);
        this.this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelStore d() {
        ViewModelStore viewModelStore = this.this_viewModels.getViewModelStore();
        l_2.f(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
