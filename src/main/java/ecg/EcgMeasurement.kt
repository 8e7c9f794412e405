package ecg

import app.session.EcgSession

enum class EcgMeasurement(val  value: String) {
    VR("VR"), AR("AR"), QTC("QTC"), PR("PR"), QRSD("QRSD"), PAXIS("PAxis"), RRVAR("RRVar"), RAXIS("RAxis"), TAXIS("TAxis");

    /**
     * Returns the (min, max) range for this value. Only AR uses ageGroup, and only PR uses
     * qtcFormula and gender. All other arguments are ignored.
     */
    fun getMinMax(gender:Gender?=null, qtcFormula: QtcFormula?=null, ageGroup: AgeGroup?=null): Pair<Float, Float> {
        return when(this) {
            VR -> return Pair( 60f,100f)
            AR -> when(ageGroup) {
                AgeGroup.CHILD -> return Pair(60f,100f)
                AgeGroup.TEEN -> return Pair(55f,100f)
                else -> return Pair(60f,100f)
            }
            QTC -> return Pair(0f,120f)
            PR -> when(qtcFormula) {
                QtcFormula.HODGES -> return Pair(0f,111f)
                // Any formula other than HODGES, null included, gives 0–460 for FEMALE and 0–450
                // for every other gender, null included.
                QtcFormula.BAZETT, QtcFormula.FREDERICIA, QtcFormula.SAGIE, QtcFormula.FRAMINGHAM -> return  if(gender == Gender.FEMALE) Pair(0f, 460f) else Pair(0f, 450f)
                else -> return if(gender == Gender.FEMALE) Pair(0f, 460f) else Pair(0f, 450f)
            }
            QRSD -> return Pair(-30f,90f)
            PAXIS -> return Pair(0f,75f)
            RRVAR -> return Pair(15f,75f)
            RAXIS -> return Pair(0f,20f)
            TAXIS -> return Pair(120f,200f)
        }
    }

    fun getUnit(): String {
        return when(this) {
            // Units that follow a number carry a leading space. The degree and percent signs
            // attach directly.
            VR, AR -> " bpm"
            // Reads the session's formula on every call and falls back to " ms" when none is set.
            QTC -> EcgSession.instance.getQtcFormula()?.getUnitString()?: " ms"
            PR, QRSD -> " ms"
            PAXIS, RRVAR, RAXIS -> "°"
            TAXIS -> "%"
        }
    }
}
