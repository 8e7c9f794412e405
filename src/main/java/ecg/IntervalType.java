package ecg;

import ecg.session.EcgSession;

public enum IntervalType {
    PR,
    QRS,
    QTC;

    /**
     * PR and QRS always get " ms". The leading space lets a value be joined directly, e.g. "120" +
     * " ms", while QTIJTI gives "%" with no space.
     */
    public final String getUnit() {
        QtcFormula formula;
        String unitString;
        if (this != QTC) {
            return " ms";
        }
        // QTc takes the unit of the formula selected in the current session
        formula = EcgSession.INSTANCE.getQtcFormula();
        if (formula == null || (unitString = formula.getUnitString()) == null) {
            return " ms";
        }
        return unitString;
    }
}
