package ecg.session

import ecg.AgeGroup
import ecg.QtcFormula
import mobviewer.AnalyticsTracker

/**
 * The viewer session that the host opened: the record to show (its raw JSON, centre and date), the
 * case's QTc formula and sinus bradycardia threshold, and the host's callback.
 */
object EcgSession {
    /** The host screen that opened the viewer; it receives the viewer's events. */
    var tracker: AnalyticsTracker? = null

    /** The recording's JSON (GET tasks/{id}/algo). */
    var recordPath: String? = null

    /** The centre of the case. */
    var recordName: String? = null

    /** The acquisition date and time of the case. */
    var recordUrl: String? = null

    var qtcFormula: QtcFormula? = null

    var sessionData: AgeGroup? = null
}
