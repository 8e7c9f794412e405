/*
 * Static checks that throw with a formatted message on failure. The checkNotNull variants return
 * the checked object so a call can be used inline.
 */
package app.util;

import java.util.Locale;
import java.util.Objects;

public class Preconditions {

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            // The message is formatted only on failure, using the default locale, whereas the
            // templated checkNotNull uses Locale.US.
            String formatted = String.format(errorMessageTemplate, errorMessageArgs);
            throw new IllegalArgumentException(formatted);
        }
    }

    public static <T> T checkNotNull(T object) {
        return Objects.requireNonNull(object);
    }

    public static <T> T checkNotNull(T object, Object errorMessage) {
        if (object == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return object;
    }

    public static <T> T checkNotNull(T object, String errorMessageTemplate, Object... errorMessageArgs) {
        if (object == null) {
            String formatted = String.format(Locale.US, errorMessageTemplate, errorMessageArgs);
            throw new NullPointerException(formatted);
        }
        return object;
    }
}
