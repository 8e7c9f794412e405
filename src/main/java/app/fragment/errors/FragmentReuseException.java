/*
 * Exception for an attempt to reuse a fragment that already had an ID; the message names both the
 * fragment and that previous ID.
 */
package app.fragment.errors;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class FragmentReuseException extends FragmentException {

    /**
     * Stored for reference; the same ID is already part of the message.
     */
    @NonNull private final String previousFragmentId;

    public FragmentReuseException(@NonNull Fragment fragment, @NonNull String previousFragmentId) {
        super(
                fragment,
                (new StringBuilder())
                        .append("Attempting to reuse fragment ")
                        .append(fragment)
                        .append(" with previous ID ")
                        .append(previousFragmentId)
                        .toString());
        this.previousFragmentId = previousFragmentId;
    }
}
