/*
 * Exception for an attempt to add a fragment through a <fragment> tag to the given container; both
 * appear in the message.
 */
package app.fragment.errors;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public final class FragmentContainerException extends FragmentException {

    /**
     * The container is kept alongside the message and may be null, in which case the message shows
     * null as well.
     */
    @Nullable private final ViewGroup container;

    public FragmentContainerException(
            @NonNull Fragment fragment, @Nullable ViewGroup container) {
        super(
                fragment,
                (new StringBuilder())
                        .append("Attempting to use <fragment> tag to add fragment ")
                        .append(fragment)
                        .append(" to container ")
                        .append(container)
                        .toString());
        this.container = container;
    }
}
