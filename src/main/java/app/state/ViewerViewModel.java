/*
 * View model for the viewer that adds nothing to its base class; the null check on the application
 * runs only after the base constructor.
 */
package app.state;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import app.ui.BaseViewModel;

public final class ViewerViewModel extends BaseViewModel
{
    public ViewerViewModel(Application application)
    {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
