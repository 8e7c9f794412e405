/*
 * Mutable holder for one string, null until setText is called.
 */
package ecg;

public final class TextHolder {
    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }
}
