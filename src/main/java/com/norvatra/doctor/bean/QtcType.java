/*
 * Lists the QT correction methods on offer and maps each one to its display formula, info title,
 * short label and unit.
 */
package com.norvatra.doctor.bean;

public enum QtcType {

    BAZETT, FRIDERICIA, FRAMINGHAM,QTIJTI, QTC;

    public String getFormula() {
        switch (this) {
            case BAZETT:
                return "QT/√(60/VR)";
            case FRIDERICIA:
                return "QT/∛(60/VR)";
            case FRAMINGHAM:
                return "QT + 154(1-(60/VR))";
            case QTIJTI:
                return "QRSD < 120 ms, QTI = QT (VR +100)/656\n" +
                        "QRSD >= 120 ms, JTI = JT(VR + 100)/518; where JT is QT - QRSD";
        }
        // Only QTC reaches this line, so it shows its own name as the formula.
        return "QTC";
    }

    public String getInfoTitle() {
        switch (this) {
            case FRIDERICIA:
                return "Fridericia";
            case FRAMINGHAM:
                return "Framingham";
            case QTIJTI:
                return "QTI/JTI";
        }
        // BAZETT and QTC both fall through to here, so QTC shares the Bazett info title.
        return "Bazett";
    }

    public String getLabel() {
        switch (this) {
            case BAZETT:
                return "QTcB";
            case FRIDERICIA:
                return "QTcFri";
            case FRAMINGHAM:
                return "QTcFra";
            case QTIJTI:
                return "QTI/JTI";
        }
        return "QTC";
    }

    /**
     * Only QTIJTI reports a percentage; the other four constants, QTC included, use milliseconds.
     */
    public String getUnitString() {
        switch (this) {
            case QTIJTI:
                return "%";
            default:
                return "ms";
        }
    }
}
