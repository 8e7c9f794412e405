package app.notes.ui

import com.norvatra.doctor.bean.Case

/**
 * Receives what the notes dialogs collect: AssignNoteDialog reports an assign or unassign with its
 * notes, ParkingReasonDialogFragment a parking reason with its notes.
 */
interface NoteAssignCallback {

    fun onNotesSubmitted(assigning: Boolean, toName: String, notes: String?, cases: Array<Case>)

    // Only screens that park cases need this one.
    fun onReasonSubmitted(reason: String, notes: String?, cases: Array<Case>?, extraInfo: String?) {}
}
