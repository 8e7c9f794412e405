/*
 * One grid row: a label, a main range, an optional alternate range and a flag. All four may be
 * null. They are set only in the constructors and exposed through getters.
 */
package app.ui.result;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NormalRangeItem {

    private String label;
    private String range;
    private String altRange;
    /**
     * In BradycardiaRangesFragment.buildRows, flag is true only for the rows that also have an
     * alternate range.
     */
    private Boolean flag;

    public NormalRangeItem() {
        // Mask 15 is binary 1111. It sets all four bits, so every argument is replaced with null.
        this(null, null, null, null, 15, null);
    }

    public NormalRangeItem(String label, String range, String altRange, Boolean flag) {
        this.label = label;
        this.range = range;
        this.altRange = altRange;
        this.flag = flag;
    }

    // Each set bit in defaultsMask replaces the matching argument with null
    public NormalRangeItem(String label, String range, String altRange, Boolean flag, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultsMask & 1) != 0 ? null : label, (defaultsMask & 2) != 0 ? null : range, (defaultsMask & 4) != 0 ? null : altRange, (defaultsMask & 8) != 0 ? null : flag);
    }
    public String getAltRange() {
        return this.altRange;
    }
    public String getRange() {
        return this.range;
    }
    public String getLabel() {
        return this.label;
    }
    public Boolean getFlag() {
        return this.flag;
    }
}
