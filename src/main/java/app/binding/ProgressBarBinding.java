/*
 * Wraps a layout whose root is a ConstraintLayout holding one ProgressBar and gives typed access
 * to both. Every inflate path ends in bind, which finds the bar by id and throws at once if it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;
public final class ProgressBarBinding {
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;

    private ProgressBarBinding(ConstraintLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    public static ProgressBarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; attachment is done by hand afterwards. Passing
        // attachToParent true with a null parent therefore throws a NullPointerException.
        View root = inflater.inflate(R.layout.progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarBinding bind(View rootView) {
        int i = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(i);
        if (progressBar != null) {
            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ProgressBarBinding((ConstraintLayout) rootView, progressBar);
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
