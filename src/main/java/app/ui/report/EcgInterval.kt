/*
 * Lists the measured ECG values with their report keys, display units and normal ranges. getLabel
 * maps each constant to the key string used in report data. fromLabel and getUnit go the other
 * way, from a key string back to a constant or a unit. getMinMax picks a (min, max) range from the
 * optional gender, QTC formula and threshold settings. A null setting takes the same branch as any
 * unlisted value.
 */
package app.ui.report

import com.norvatra.doctor.bean.Gender
import com.norvatra.doctor.bean.QtcType
import com.norvatra.doctor.bean.SBradThresholdType

enum class EcgInterval {
    AR,
    VR,
    QRSD,
    QTC,
    QT,
    PRI,
    P_AXIS,
    R_AXIS,
    T_AXIS;

    /**
     * Returns the key string for this interval.
     */
    fun getLabel(): String = when (this) {
        AR -> "AR"
        VR -> "VR"
        QRSD -> "QRSD"
        QTC -> "QTC"
        QT -> "QT"
        // Keys differ from constant names here, so fromLabel("PRI") returns null while
        // fromLabel("PR") returns PRI.
        PRI -> "PR"
        P_AXIS -> "PAxis"
        // R_AXIS is keyed "QRS", which is distinct from QRSD's key "QRSD".
        R_AXIS -> "QRS"
        T_AXIS -> "TAxis"
    }

    /**
     * Returns the (min, max) range for this interval based on patient gender, QTC formula
     * and sinus bradycardia threshold.
     */
    fun getMinMax(
        gender: Gender? = null,
        qtcType: QtcType? = null,
        sBradThresholdType: SBradThresholdType? = null
    ): Pair<Float, Float> {
        return when (this) {
            AR -> Pair(60f, 100f)
            // Only FIFTY_FIVE lowers the minimum to 55; null or any other threshold gives 60.
            VR -> when (sBradThresholdType) {
                SBradThresholdType.FIFTY_FIVE -> Pair(55f, 100f)
                else -> Pair(60f, 100f)
            }
            QRSD -> Pair(0f, 120f)
            QTC -> when (qtcType) {
                // This range pairs with the "%" unit that getUnit gives for QTIJTI instead of ms.
                QtcType.QTIJTI -> Pair(0f, 111f)
                QtcType.QTC, QtcType.BAZETT, QtcType.FRIDERICIA, QtcType.FRAMINGHAM -> {
                    when (gender) {
                        Gender.FEMALE -> Pair(0f, 460f)
                        else -> Pair(0f, 450f)
                    }
                }
                // A null formula gets the same gender limits as the named formulas: FEMALE gives
                // (0, 460), and null or other genders give (0, 450).
                null -> {
                    when (gender) {
                        Gender.FEMALE -> Pair(0f, 460f)
                        else -> Pair(0f, 450f)
                    }
                }
            }
            QT -> when (gender) {
                Gender.FEMALE -> Pair(390f, 460f)
                else -> Pair(390f, 450f)
            }
            PRI -> Pair(120f, 200f)
            P_AXIS -> Pair(0f, 75f)
            R_AXIS -> Pair(-30f, 90f)
            T_AXIS -> Pair(15f, 75f)
        }
    }

    /**
     * Unlike getUnit, this ignores the QTC formula, so QTC always reports "ms".
     */
    fun getUnitString(): String = when (this) {
        AR, VR -> "bpm"
        QRSD, QTC, QT, PRI -> "ms"
        P_AXIS, R_AXIS, T_AXIS -> "°"
    }

    companion object {
        /**
         * Returns the unit string for this interval label.
         */
        fun getUnit(value: String, qtcType: QtcType? = null): String {
            return when (value) {
                AR.getLabel(), VR.getLabel() -> "bpm"
                QRSD.getLabel(), QT.getLabel(), PRI.getLabel() -> "ms"
                P_AXIS.getLabel(), R_AXIS.getLabel(), T_AXIS.getLabel() -> "°"
                // Only QTC's unit depends on the formula, and any unlisted label falls through to
                // "NA".
                QTC.getLabel() -> {
                    when (qtcType) {
                        QtcType.QTIJTI -> "%"
                        else -> "ms"
                    }
                }
                else -> "NA"
            }
        }

        /**
         * Finds the EcgInterval by its label, or null if not found.
         */
        fun fromLabel(value: String): EcgInterval? {
            // The match is exact and case-sensitive, so "pr" gives null.
            return entries.firstOrNull { it.getLabel() == value }
        }
    }
}
