/*
 * Callback taking a success flag and an accompanying data object.
 */
package app.util.callback;

public interface BoolObjectCallback {
    void onChanged(boolean success, Object data);
}
