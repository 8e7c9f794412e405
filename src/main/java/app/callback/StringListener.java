/*
 * Callback interface receiving a changed string value and a selected name.
 */
package app.callback;

public interface StringListener {
    void onValueChanged(String value);
    void onNameSelected(String name);
}
