/*
 * Mutable holder for a pair of strings and a selection flag; the flag starts as FALSE but, being
 * boxed, can still be set to null.
 */
package ecg;

import kotlin.Pair;

public final class SelectionState {
    private Pair<String, String> pair;
    private Boolean selected = Boolean.FALSE;

    public final Pair<String, String> getPair() {
        return this.pair;
    }

    public final Boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(Boolean bool) {
        this.selected = bool;
    }

    public final void setPair(Pair<String, String> pair2) {
        this.pair = pair2;
    }
}
