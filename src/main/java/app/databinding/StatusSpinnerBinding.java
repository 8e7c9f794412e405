/*
 * Abstract data binding base for the status spinner layout, exposing its root ConstraintLayout,
 * the TextInputLayout and the dropdown text view, and holding the status string a subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class StatusSpinnerBinding extends ViewDataBinding {

    public final AutoCompleteTextView spinnerStatus;
    public final ConstraintLayout root;
    public final TextInputLayout statusLayout;
    protected String status;

    /**
     * The root1 parameter fills the public root field, which holds the ConstraintLayout from the
     * layout, while root is the View passed to the superclass.
     */
    protected StatusSpinnerBinding(Object bindingComponent, View root, int localFieldCount,
                                   ConstraintLayout root1, TextInputLayout statusLayout,
                                   AutoCompleteTextView spinnerStatus) {
        super(bindingComponent, root, localFieldCount);
        this.root = root1;
        this.statusLayout = statusLayout;
        this.spinnerStatus = spinnerStatus;
    }

    public abstract void setStatus(String status);
}
