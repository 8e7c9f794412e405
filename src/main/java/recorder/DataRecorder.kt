package recorder

import ecg.Ecg

/**
 * Holds the recording that the viewer parsed, for every viewer screen to read.
 */
object DataRecorder {
    var ecg: Ecg? = null
        private set

    fun record(ecg: Ecg?) {
        this.ecg = ecg
    }
}
