package ecg

/**
 * The sinus bradycardia threshold of the case, by the host's SBradThresholdType name: it sets the
 * lower limit of the ventricular rate, 60 bpm (CHILD) or 55 bpm (TEEN).
 */
enum class AgeGroup(val threshold: String) {
    CHILD("SIXTY"), TEEN("FIFTY_FIVE")
}
