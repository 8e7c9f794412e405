package ecg

import ecg.session.EcgSession

enum class EcgMeasurement(val  value: String) {
    VR("VR"), AR("AR"), QTC("QTC"), PR("PR"), QRSD("QRSD"), PAXIS("PAxis"), RRVAR("RRVar"), RAXIS("RAxis"), TAXIS("TAxis");

    /**
     * Returns the (min, max) range for this value. Only VR uses ageGroup, and only QTC uses
     * qtcFormula and gender. All other arguments are ignored.
     */
    fun getMinMax(gender:Gender2?=null, qtcFormula: QtcFormula?=null, ageGroup: AgeGroup?=null): Pair<Float, Float> {
        return when(this) {
            AR -> return Pair( 60f,100f)
            VR -> when(ageGroup) {
                AgeGroup.CHILD -> return Pair(60f,100f)
                AgeGroup.TEEN -> return Pair(55f,100f)
                else -> return Pair(60f,100f)
            }
            QRSD -> return Pair(0f,120f)
            QTC -> when(qtcFormula) {
                QtcFormula.QTIJTI -> return Pair(0f,111f)
                // Any formula other than QTIJTI, null included, gives 0–460 for FEMALE and 0–450
                // for every other gender, null included.
                QtcFormula.BAZETT, QtcFormula.FRIDERICIA, QtcFormula.QTC, QtcFormula.FRAMINGHAM -> return  if(gender == Gender2.FEMALE) Pair(0f, 460f) else Pair(0f, 450f)
                else -> return if(gender == Gender2.FEMALE) Pair(0f, 460f) else Pair(0f, 450f)
            }
            RAXIS -> return Pair(-30f,90f)
            PAXIS -> return Pair(0f,75f)
            TAXIS -> return Pair(15f,75f)
            RRVAR -> return Pair(0f,20f)
            PR -> return Pair(120f,200f)
        }
    }

    fun getUnit(): String {
        return when(this) {
            // Units that follow a number carry a leading space. The degree and percent signs
            // attach directly.
            VR, AR -> " bpm"
            // Reads the session's formula on every call and falls back to " ms" when none is set.
            QTC -> EcgSession.qtcFormula?.getUnitString()?: " ms"
            PR, QRSD -> " ms"
            PAXIS, TAXIS, RAXIS -> "°"
            RRVAR -> "%"
        }
    }
}
