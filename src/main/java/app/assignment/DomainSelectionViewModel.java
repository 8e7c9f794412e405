/*
 * Holds a read-only selected flag and a replaceable array of domain names on top of BaseViewModel.
 */
package app.assignment;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import app.ui.BaseViewModel;

public final class DomainSelectionViewModel extends BaseViewModel {
    private boolean selected;
    /**
     * Starts as a one-element array holding an empty string, not as an empty array. The getter
     * returns this array itself, so a caller's writes to it change the stored names.
     */
    private String[] domainNames = new String[]{""};

    public DomainSelectionViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String[] getDomainNames() {
        return this.domainNames;
    }

    public final void setDomainNames(String[] domainNames) {
        Intrinsics.checkNotNullParameter(domainNames, "<set-?>");
        this.domainNames = domainNames;
    }
}
