/*
 * Abstract level that groups the fragment exceptions about state; it only passes the fragment and
 * message up.
 */
package app.fragment.errors;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class FragmentStateException extends FragmentException {
    public FragmentStateException(@NonNull Fragment fragment, @NonNull String message) {
        super(fragment, message);
    }
}
