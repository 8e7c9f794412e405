/*
 * Supplies CreationExtras to a lazily created view model. It uses the wrapped provider's extras
 * when that provider exists and returns non-null, and the activity's defaults otherwise.
 * BaseActivity passes a null provider, so its update view model gets the activity's defaults.
 */
package app.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<CreationExtras> extrasProvider;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0<CreationExtras> extrasProvider, ComponentActivity activity) {
        super(0);
        this.extrasProvider = extrasProvider;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0<CreationExtras> provider = this.extrasProvider;
        CreationExtras extras;
        if (provider != null) {
            extras = provider.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // Fall back to the activity's own extras
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
