package app.assignment;

import aa.l_2;

import android.app.Application;

import app.ui.BaseViewModel;

public final class DomainSelectionViewModel extends BaseViewModel {
    /**
     * selected is false until something sets it; no setter is shown.
     */
    private boolean selected;
    /**
     * This starts as an array holding one empty string, not as an empty array.
     */
    private String[] domainNames = new String[]{""};

    public DomainSelectionViewModel(Application application) {
        super(application);
        l_2.g(application, "application");
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String[] getDomainNames() {
        return this.domainNames;
    }

    public final void setDomainNames(String[] domainNames) {
        l_2.g(domainNames, "<set-?>");
        this.domainNames = domainNames;
    }
}
