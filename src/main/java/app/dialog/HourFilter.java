/*
 * Keeps a text field at two characters or fewer by rebuilding the text each edit would produce and
 * dropping edits that would make it longer.
 */
package app.dialog;

import android.text.InputFilter;
import android.text.Spanned;

public final class HourFilter implements InputFilter {

    //region constructors

    HourFilter() {}

    //endregion

    //region functions

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence destChar = dest != null ? dest.toString() : null;

        StringBuilder sb = new StringBuilder();
        if (destChar != null) sb.append(destChar, 0, dstart);
        if (source != null) sb.append(source, start, end);
        if (destChar != null) sb.append(destChar, dend, destChar.length());
        // Returning an empty string discards the insertion. For example, typing "1" into "12"
        // would give "112", which is rejected. Deletions only shorten the text, so they pass.
        return sb.toString().length() > 2 || source == null ? "" : source;
    }

    //endregion

}
