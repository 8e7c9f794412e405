/*
 * Lists the QTc formulas, each with a stored value equal to its name, a short display label and a
 * unit suffix. The companion's fromValue turns text back into a constant by comparing that stored
 * value without regard to case, so stored values and labels are separate strings.
 */
package ecg;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum QtcFormula {
    BAZETT("BAZETT"),
    FRIDERICIA("FRIDERICIA"),
    FRAMINGHAM("FRAMINGHAM"),
    QTIJTI("QTIJTI"),
    QTC("QTC");
    
    /**
     * Created once in the static initializer so fromValue can be called without an enum constant.
     */
    public static final Companion Companion;
    private final String value;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Case-insensitive lookup by value; unknown values fall back to QTC.
        public final QtcFormula fromValue(String str) {
            QtcFormula qtcFormula;
            QtcFormula[] values2 = QtcFormula.values();
            int length = values2.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    qtcFormula = null;
                    break;
                }
                qtcFormula = values2[i];
                // Linear scan in declaration order, and the first match wins;
                // fromValue("fridericia") returns FRIDERICIA, while null or "xyz" matches nothing,
                // leaves qtcFormula null and ends in QTC.
                if (StringsKt.equals(qtcFormula.getValue(), str, true)) {
                    break;
                }
                i++;
            }
            return qtcFormula == null ? QtcFormula.QTC : qtcFormula;
        }
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    private QtcFormula(String str) {
        this.value = str;
    }

    public final String getLabel() {
        switch (this) {
            case BAZETT:
                return "QTcB";
            case FRIDERICIA:
                return "QTcFri";
            case FRAMINGHAM:
                return "QTcFra";
            case QTIJTI:
                return "QTI/JTI";
            // QTC, and any constant without its own case, gets the label "QTC".
            default:
                return "QTC";
        }
    }

    /**
     * Only QTIJTI reports "%"; every other constant reports " ms", which carries a leading space
     * that "%" lacks.
     */
    public final String getUnitString() {
        switch (this) {
            case QTIJTI:
                return "%";
            default:
                return " ms";
        }
    }

    public final String getValue() {
        return this.value;
    }
}
