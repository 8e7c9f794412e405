/*
 * Base class for the fragment exceptions: a RuntimeException that carries the Fragment it
 * concerns, readable through getFragment.
 */
package app.fragment.errors;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class FragmentException extends RuntimeException {

    @NonNull private final Fragment fragment;

    public FragmentException(@NonNull Fragment fragment, @NonNull String message) {
        super(message);
        this.fragment = fragment;
    }

    @NonNull
    public final Fragment getFragment() {
        return this.fragment;
    }
}
