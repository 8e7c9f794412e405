/*
 * An IOException subtype carrying only a message, so IOException handlers catch it too.
 */
package app.error;

import java.io.IOException;

public class DataException extends IOException {
    public DataException(String message) {
        super(message);
    }
}
