/*
 * Exception for asking a fragment for its target fragment; the message names only that fragment.
 */
package app.fragment.errors;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class TargetFragmentUsageException extends FragmentStateException {
    public TargetFragmentUsageException(@NonNull Fragment fragment) {
        super(
                fragment,
                (new StringBuilder())
                        .append("Attempting to get target fragment from fragment ")
                        .append(fragment)
                        .toString());
    }
}
