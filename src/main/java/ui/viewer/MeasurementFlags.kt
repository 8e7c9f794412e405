package ui.viewer

import ecg.AgeGroup
import ecg.EcgMeasurement
import ecg.Gender2
import ecg.QtcFormula

/**
 * Flags a measurement value outside its normal range (EcgMeasurement.getMinMax).
 */
object MeasurementFlags {
    /** A value that is no number throws NumberFormatException. */
    fun isFlagged(
        measurement: EcgMeasurement,
        qtcFormula: QtcFormula?,
        value: String,
        gender: Gender2?,
        ageGroup: AgeGroup?
    ): Boolean {
        val (min, max) = measurement.getMinMax(gender, qtcFormula, ageGroup)
        val number = value.toFloat()
        return number < min || number > max
    }
}
