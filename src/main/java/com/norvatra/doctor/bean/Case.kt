/*
 * Holds one ECG case as the app receives it and carries it between Android components through the
 * Parcel format. The private Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and each nullable object or Int is preceded by a 0/1 presence flag.
 * The status, diagnosis, observation and criticality getters first check the stage: parked and
 * drafted cases read from finalclassification, while other cases prefer current and fall back to
 * prev. getCaseActions combines these checks with the signed-in account's configuration, read from
 * AccountRepository, to build the menu of actions a user may take on the case.
 */
package com.norvatra.doctor.bean

import app.account.AccountRepository
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.norvatra.cardioanalyzer.R

/**
 * The constructor fields double as the Parcel layout, so adding, removing or reordering a field
 * means changing both the Parcel constructor and writeToParcel in the same way.
 */
class Case (
    var caseId: String = "",
    var centerName: String = "",
    var deviceName: String? = null,
    var patientId: String? = "",
    var sex: String = "",
    var age: String = "",
    var timeRead: String? = null,
    var tlasAcquiredDateTime: String = "",
    var deviceAcquisition: String? = null,
    var patientDetails: PatientDetails? = null,
    var dataUrl: ArrayList<ImageUrl>? = null,
    var type: String = "",
    var taskId: String? = null,
    var allowFeedback: Int? = null,
    var allowRediagnosis: Int? = null,
    var prev: CaseDiagnosisData? = null,
    var current: CaseDiagnosisData? = null,
    var stage: String? = null,
    var stageMeta: StageMetaData? = null,
    var viewedAt: String? = null,
    val assignedAt: String? = null,
    val assignedTo: String? = null,
    val skip: Int = 0,
    val macDiagnosisCodes: String? = null,
    val macDiagnosis: String? = null,
    val finalclassification: MilaDorMetaData? = null,
    val algoVersion: String? = null,
    val thaMeasurements: ThaMeasurements? = null,
    val algoDiagnosis: String? = null,
    val algoDiagnosisCodes: String? = null

) : Parcelable {

    /**
     * Reads fields in writeToParcel's order, so one mismatched read shifts every later value.
     * Positions read with !! hold non-null String fields; a parcel carrying null there throws
     * NullPointerException instead of building a Case.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else PatientDetails.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else {
            // The list size comes after the presence flag. A count of 0 makes 1..0 an empty range,
            // so the result is an empty list, not null; a count of 3 reads three ImageUrl records
            // in order.
            val counter = parcel.readInt()
            val items = ArrayList<ImageUrl>(counter)
            for (i in 1..counter) {
                items.add(ImageUrl.CREATOR.createFromParcel(parcel))
            }
            items
        },
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else CaseDiagnosisData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CaseDiagnosisData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else StageMetaData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MilaDorMetaData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ThaMeasurements.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Mirrors the Parcel constructor field for field. Nullable objects and Ints get a 1 flag
     * before their data or a single 0 in place of it, and strings go through writeString, which
     * can encode null directly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(caseId)
        out.writeString(centerName)
        out.writeString(deviceName)
        out.writeString(patientId)
        out.writeString(sex)
        out.writeString(age)
        out.writeString(timeRead)
        out.writeString(tlasAcquiredDateTime)
        out.writeString(deviceAcquisition)
        if (patientDetails == null) out.writeInt(0) else {
            out.writeInt(1)
            patientDetails!!.writeToParcel(out, flags)
        }
        // Writes the flag, then the size, then each element, so the reader knows how many ImageUrl
        // records to consume.
        if (dataUrl == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(dataUrl!!.size)
            for (d in dataUrl!!) {
                d.writeToParcel(out, flags)
            }
        }
        out.writeString(type)
        out.writeString(taskId)
        // The flag keeps null apart from a real 0: null is written as [0], while 0 is written as
        // [1, 0].
        if (allowFeedback == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(allowFeedback!!)
        }
        if (allowRediagnosis == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(allowRediagnosis!!)
        }
        if (prev == null) out.writeInt(0) else {
            out.writeInt(1)
            prev!!.writeToParcel(out,flags)
        }
        if (current == null) out.writeInt(0) else {
            out.writeInt(1)
            current!!.writeToParcel(out,flags)
        }
        out.writeString(stage)
        if (stageMeta == null) out.writeInt(0) else {
            out.writeInt(1)
            stageMeta!!.writeToParcel(out, flags)
        }
        out.writeString(viewedAt)
        out.writeString(assignedAt)
        out.writeString(assignedTo)
        // skip is a non-null Int, so it has no presence flag; the reader takes it with a plain
        // readInt.
        out.writeInt(skip)
        out.writeString(macDiagnosisCodes)
        out.writeString(macDiagnosis)
        if (finalclassification == null) out.writeInt(0) else {
            out.writeInt(1)
            finalclassification.writeToParcel(out, flags)
        }
        out.writeString(algoVersion)
        if (thaMeasurements == null) out.writeInt(0) else {
            out.writeInt(1)
            thaMeasurements.writeToParcel(out, flags)
        }
        out.writeString(algoDiagnosis)
        out.writeString(algoDiagnosisCodes)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the CREATOR name when it unparcels a Case. newArray
     * returns an array filled with nulls for the caller to populate.
     */
    companion object CREATOR : Parcelable.Creator<Case> {
        override fun createFromParcel(parcel: Parcel): Case {
            return Case(parcel)
        }

        override fun newArray(size: Int): Array<Case?> {
            return arrayOfNulls(size)
        }
    }

    fun isParked(): Boolean {
        // stage is nullable; Kotlin's String?.equals returns false for null. The match is
        // case-sensitive, unlike the type checks, which ignore case.
        return stage.equals("PARK")
    }

    fun isDrafted(): Boolean {
        return stage.equals("DRAFT")
    }

    /**
     * Returns null for any non-RESTING type. For a parked or drafted resting case,
     * finalclassification.isCritical == 1 yields "Critical ECG", and otherwise its status, which
     * may be null. For other resting cases, the first non-empty correctedStatus wins, current
     * before prev; for example, current "" and prev "Normal" gives "Normal".
     */
    fun getStatus(): String? {
        if (isParked() || isDrafted()) {
            if (type.equals("RESTING", ignoreCase = true)) {
                val isCritical = finalclassification?.isCritical == 1
                return if (isCritical) {
                    "Critical ECG"
                }else {
                    finalclassification?.status
                }
            }
        }
        else {
            if (type.equals("RESTING", ignoreCase = true)) {
                if (current?.correctedStatus?.isNotEmpty() == true) {
                    return current?.correctedStatus
                } else if (prev?.correctedStatus?.isNotEmpty() == true) {
                    return prev?.correctedStatus
                }
            }
        }
        return null
    }

    private fun isCritical(): Int {
        // Uses whichever diagnosis record has a non-empty diagnosedBy, current first, so a
        // critical flag on an undiagnosed record is ignored. If neither record has diagnosedBy,
        // the result is 0.
        if (current?.diagnosedBy?.isNotEmpty() == true) {
            return if (current?.isCritical == 1) {
                1
            }
            else {
                0
            }
        }
        else if (prev?.diagnosedBy?.isNotEmpty() == true){
            return if (prev?.isCritical == 1) {
                1
            } else {
                0
            }
        }
        return 0
    }

    /**
     * A null prev or a null isCritical counts as 0.
     */
    private fun isPreviousCritical(): Int {
        return if (prev?.isCritical == 1) {
            1
        }
        else {
            0
        }
    }

    fun isPreviousCriticalOrAlgoCritical(): Boolean {
        // && binds tighter than ||, so this reads as (prev critical and not diagnosed in the
        // current stage) or (not diagnosed and current critical). A drafted case with
        // current.isCritical == 1 is true, because isNotDiagnosed is true for every draft.
        return isPreviousCritical() == 1 && !isDiagnosedInCurrentStage() || isNotDiagnosed() && current?.isCritical == 1
    }

    fun getMeasurements(): Measurements? {
        // Whole-object fallback: if current has any Measurements object, prev is not consulted,
        // even when current's fields are empty.
        if (current?.measurements != null) {
            return current?.measurements
        }
        else if (prev?.measurements != null) {
            return prev?.measurements
        }
        else {
            return null
        }
    }

    fun getDiagnosis(): String? {
        // Parked and drafted cases return finalclassification's diagnosis with no fallback to
        // current or prev, even when it is null.
        if (isParked() || isDrafted()) {
            return finalclassification?.diagnosis
        }
        else {
            // An empty string is skipped like null here, so prev's diagnosis shows when current's
            // is "".
            if (current?.diagnosis?.isNotEmpty() == true) {
                return current?.diagnosis
            } else if (prev?.diagnosis?.isNotEmpty() == true) {
                return prev?.diagnosis
            }
        }
        return null
    }

    /**
     * True when the current record still lacks a diagnosis. For RESTING this means a diagnosis
     * text; for other types it means an observations quality. Only null counts as missing, so an
     * empty string counts as present.
     */
    fun getDoCurrentDiagnosis(): Boolean {
        if (type.equals("RESTING", ignoreCase = true)) {
            return current?.diagnosis == null
        }
        else {
            return current?.meta?.observations?.quality == null
        }
    }

    // Background drawable and text colour for the given status of a resting ECG
    fun getCaseStatusDrawables(context: Context, status: String?): Pair<GradientDrawable?, Int?> {
        val dimenId = R.dimen.dimen_1
        // toInt() truncates the pixel size, so a dimension of 2.75px gives a 2px stroke.
        val strokeSize = context.resources.getDimension(dimenId).toInt()
        
        val normalStatusDrawable = ContextCompat.getDrawable(context, R.drawable.diagnosis_status_bg)?.mutate() as GradientDrawable
        val normalStatusBackgroundColorValue = ContextCompat.getColor(context, R.color.normal_status_background)
        val normalStatusBorderColorValue = ContextCompat.getColor(context, R.color.normal_status_border)
        normalStatusDrawable.setColor(normalStatusBackgroundColorValue)
        normalStatusDrawable.setStroke(strokeSize, normalStatusBorderColorValue)

        val abnormalStatusDrawable = ContextCompat.getDrawable(context, R.drawable.diagnosis_status_bg)?.mutate() as GradientDrawable
        val abnormalStatusBackgroundColorValue = ContextCompat.getColor(context, R.color.abnormal_status_background)
        val abnormalStatusBorderColorValue = ContextCompat.getColor(context, R.color.abnormal_status_border)
        abnormalStatusDrawable.setColor(abnormalStatusBackgroundColorValue)
        abnormalStatusDrawable.setStroke(strokeSize, abnormalStatusBorderColorValue)

        val criticalStatusDrawable = ContextCompat.getDrawable(context, R.drawable.diagnosis_status_bg)?.mutate() as GradientDrawable
        val criticalStatusBackgroundColorValue = ContextCompat.getColor(context, R.color.critical_status_background)
        val criticalStatusBorderColorValue = ContextCompat.getColor(context, R.color.critical_status_border)
        criticalStatusDrawable.setColor(criticalStatusBackgroundColorValue)
        criticalStatusDrawable.setStroke(strokeSize, criticalStatusBorderColorValue)

        val invalidStatusDrawable = ContextCompat.getDrawable(context, R.drawable.diagnosis_status_bg)?.mutate() as GradientDrawable
        val invalidStatusBackgroundColorValue = ContextCompat.getColor(context, R.color.invalid_status_background)
        val invalidStatusBorderColorValue = ContextCompat.getColor(context, R.color.invalid_status_border)
        invalidStatusDrawable.setColor(invalidStatusBackgroundColorValue)
        invalidStatusDrawable.setStroke(strokeSize, invalidStatusBorderColorValue)

        val textColorValue = ContextCompat.getColor(context, R.color.text_color)
        val normalStatusTextColorValue = ContextCompat.getColor(context, R.color.normal_status_text_color)
        val abnormalStatusTextColorValue = ContextCompat.getColor(context, R.color.abnormal_status_text_color)
        val criticalStatusTextColorValue = ContextCompat.getColor(context, R.color.critical_status_text_color)
        if (type.equals("RESTING", ignoreCase = true)) {
            if (!status.isNullOrEmpty() && status != "") {
                // The critical test comes first, so isCritical() == 1 overrides the text. Status
                // "normal" on a case whose diagnosed current record has isCritical == 1 returns
                // the critical drawable and colour.
                if (isCritical() == 1 || status.equals("critical", ignoreCase = true)) {
                    return Pair(criticalStatusDrawable, criticalStatusTextColorValue)
                }
                else if (status.equals("abnormal", ignoreCase = true) || status.equals("pacemaker", ignoreCase = true)) {
                    return Pair(abnormalStatusDrawable, abnormalStatusTextColorValue)
                }
                else if (status.equals("normal", ignoreCase = true)) {
                    return Pair(normalStatusDrawable, normalStatusTextColorValue)
                }
                else if (status.equals("invalid", ignoreCase = true)) {
                    return Pair(invalidStatusDrawable, textColorValue)
                }
            }
            else {
                // A RESTING case with a null or empty status gets no background, only the default
                // text colour.
                return Pair(null, textColorValue)
            }
        }
        else {
            return Pair(null, textColorValue)
        }
        // Reached only for a RESTING case whose non-empty status matches none of the four words,
        // such as "borderline". Both values are then null, so the caller must handle a missing
        // text colour as well.
        return Pair(null, null)
    }

    /**
     * Returns a new Observations object on each call, so changing it does not affect the case.
     */
    fun getObservations(): Observations {
        val observations = Observations()
        if (isParked() || isDrafted()) {
            observations.diagnosis = finalclassification?.metadata?.observations?.diagnosis
            observations.quality = finalclassification?.metadata?.observations?.quality
            observations.severity = finalclassification?.metadata?.observations?.severity
            // interpretation is filled only on this branch; the current/prev branch leaves it at
            // Observations' default.
            observations.interpretation = finalclassification?.metadata?.observations?.interpretation
        }
        else {
            observations.diagnosis = current?.meta?.observations?.diagnosis
            observations.quality = current?.meta?.observations?.quality
            observations.severity = current?.meta?.observations?.severity
            // If current's quality is null or empty, all three fields are replaced from prev
            // together, even when prev's values are null too. Current's diagnosis and severity are
            // then discarded.
            if (observations.quality.isNullOrEmpty()) {
                observations.diagnosis = prev?.meta?.observations?.diagnosis
                observations.quality = prev?.meta?.observations?.quality
                observations.severity = prev?.meta?.observations?.severity
            }
        }
        return observations
    }

    fun isNotDiagnosed(): Boolean {
        // Every parked or drafted case counts as not diagnosed, whatever current or prev hold.
        if (isParked() || isDrafted()) {
            return true
        }
        else if (type.equals("RESTING", ignoreCase = true)) {
            // Only null is tested, so an empty diagnosis string counts as diagnosed here.
            // isAlreadyDiagnosed, which requires non-empty text, can therefore also return false
            // for the same case.
            if (prev?.diagnosis == null && current?.diagnosis == null) {
                return true
            }
        }
        else {
            if (prev?.meta?.observations?.quality == null && current?.meta?.observations?.quality == null) {
                return true
            }
        }
        return false
    }

    fun isRead(): Boolean {
        // A null or empty viewedAt means unread.
        return viewedAt?.isNotEmpty() == true
    }

    fun getCanEditTimedoutCases(): Boolean {
        // A null flag is not equal to 1, so a missing value denies editing.
        return allowFeedback == 1 || allowRediagnosis == 1
    }

    fun isTimedout(): Boolean {
        return stage.equals("TIMEDOUT")
    }

    fun isSkipped(): Boolean {
        // Only the value 1 means skipped; 0, 2 or any other value does not.
        return skip == 1
    }

    fun isDiagnosedInCurrentStage(): Boolean {
        // Needs both diagnosis content and the exact stage "DIAGNOSED". A timed-out case with a
        // diagnosis is false.
        return isAlreadyDiagnosed() && stage.equals("DIAGNOSED")
    }

    fun isAlreadyDiagnosed(): Boolean {
        // Either record having non-empty content is enough, so checking prev before current does
        // not change the result.
        if (type.equals("RESTING", ignoreCase = true)) {
            if (prev?.diagnosis?.isNotEmpty() == true) {
                return true
            }
            else if (current?.diagnosis?.isNotEmpty() == true) {
                return true
            }
        }
        else {
            if (prev?.meta?.observations?.quality?.isNotEmpty() == true) {
                return true
            }
            else if (current?.meta?.observations?.quality?.isNotEmpty() == true) {
                return true
            }
        }
        return false
    }

    fun getCanSelfAssign(): Boolean {
        // Reads the current account on every call. If there is no account or no config, privilege
        // is null and falls to the false branch.
        val privilege = AccountRepository.getInstance().currentAccount?.configData?.assignmentPrivilege
        return when(privilege) {
            AssignmentPrivilege.ALL,
            AssignmentPrivilege.SELF -> true

            else -> false
        }
    }

    fun getCanSeeDoctorName(): Boolean {
        val privilege = AccountRepository.getInstance().currentAccount?.configData?.viewPrivilege
        // Only the two SELF privileges hide names on cases not assigned to the current user. Every
        // other value, including null when no account is loaded, shows the name.
        return when(privilege) {
            ViewPrivilege.SELF,
            ViewPrivilege.SELF_AND_UNDIAGNOSED -> isSelfAssigned()
            else -> true
        }
    }

    fun isAssigned(): Boolean {
        return assignedTo?.isNotEmpty() == true
    }

    fun isSelfAssigned(): Boolean {
        return if (!assignedTo.isNullOrEmpty()) {
            val name = AccountRepository.getInstance().currentAccount?.userData?.username?.uppercase()
            // Both sides are uppercased, so "jdoe" matches "JDOE". If there is no username, name
            // is null, and null.equals returns false.
            name.equals(assignedTo.uppercase())
        } else {
            false
        }
    }

    /**
     * Assignment, park and draft actions are added only when the account's config has
     * caseAssignment == true. The read toggle is always appended last, so the list is never empty.
     * The helper checks below depend on this order and on the list size.
     */
    fun getCaseActions(): ArrayList<CaseActions> {
        val caseActions = arrayListOf<CaseActions>()

        val isReadCase = isRead()
        AccountRepository.getInstance().currentAccount?.let {
            it.configData?.let {
                if (it.caseAssignment == true) {
                    when(it.assignmentPrivilege) {
                        AssignmentPrivilege.ALL -> {
                            if (isAssigned()) {
                                if (isSelfAssigned() ) {
                                    // can unassign, assign to others, park or unpark, draft
                                    caseActions.add(CaseActions.UNASSIGN)
                                    caseActions.add(CaseActions.ASSIGN_TO_OTHERS)
                                    // Park and draft actions need a case that is not diagnosed in
                                    // its current stage, not skipped and not timed out. A parked
                                    // case gets only UNPARK; any other case, drafted ones
                                    // included, gets PARK followed by DRAFT.
                                    if (!isDiagnosedInCurrentStage()
                                        && !isSkipped() && !isTimedout()) {
                                            if (isParked()) {
                                                caseActions.add(CaseActions.UNPARK)
                                            }
                                            else {
                                                caseActions.add(CaseActions.PARK)
                                                caseActions.add(CaseActions.DRAFT)
                                            }
                                    }
                                }
                                else {
                                    // The case is assigned to another user, so the list offers
                                    // taking it over or moving it. There is no park or draft
                                    // action.
                                    caseActions.add(CaseActions.UNASSIGN)
                                    caseActions.add(CaseActions.ASSIGN_TO_ME)
                                    caseActions.add(CaseActions.ASSIGN_TO_OTHERS)
                                }
                            }
                            else {
                                caseActions.add(CaseActions.ASSIGN_TO_ME)
                                caseActions.add(CaseActions.ASSIGN_TO_OTHERS)
                            }
                        }
                        AssignmentPrivilege.SELF -> {
                            // This branch covers both an unassigned case and one held by another
                            // user; each gets only ASSIGN_TO_ME.
                            if (!isSelfAssigned()) {
                                caseActions.add(CaseActions.ASSIGN_TO_ME)
                            }
                            else {
                                // Unassign, park or unpark, draft
                                caseActions.add(CaseActions.UNASSIGN)
                                if (!isDiagnosedInCurrentStage()
                                    && !isSkipped() && !isTimedout()) {
                                        if (isParked()) {
                                            caseActions.add(CaseActions.UNPARK)
                                        }
                                        else {
                                            caseActions.add(CaseActions.PARK)
                                            caseActions.add(CaseActions.DRAFT)
                                        }
                                }
                            }
                        }
                        // No assignment actions at all. A self-assigned case still gets park or
                        // draft actions under the same eligibility rule.
                        AssignmentPrivilege.NONE -> {
                            if (isSelfAssigned()) {
                                if (!isDiagnosedInCurrentStage()
                                    && !isSkipped() && !isTimedout()) {
                                    if (isParked()) {
                                        caseActions.add(CaseActions.UNPARK)
                                    }
                                    else {
                                        caseActions.add(CaseActions.PARK)
                                        caseActions.add(CaseActions.DRAFT)
                                    }
                                }
                            }
                        }

                        else -> { }
                    }
                }
            }
        }

        // Added regardless of account state, so a user with no account or no config still gets the
        // read toggle.
        if (isReadCase) {
            caseActions.add(CaseActions.MARK_AS_UNREAD)
        }
        else {
            caseActions.add(CaseActions.MARK_AS_READ)
        }

        return caseActions
    }

    fun isReadUnReadOnlyAction(): Boolean {
        // Each getCaseActions() call rebuilds the list and reads the account again. The result is
        // true when only the read toggle is present, for example under NONE privilege on a case
        // not assigned to the current user.
        return getCaseActions().size == 1 &&
                (getCaseActions()[0] == CaseActions.MARK_AS_READ ||
                        getCaseActions()[0] == CaseActions.MARK_AS_UNREAD
                        )
    }

    fun isDraftAndReadOnlyAction(): Boolean {
        // Requires exactly two entries, each either a read toggle or DRAFT, checked by position in
        // the rebuilt list.
        return getCaseActions().size == 2 &&
                (getCaseActions()[0] == CaseActions.MARK_AS_READ ||
                        getCaseActions()[0] == CaseActions.MARK_AS_UNREAD ||
                        getCaseActions()[0] == CaseActions.DRAFT
                        ) &&
                (getCaseActions()[1] == CaseActions.MARK_AS_READ ||
                        getCaseActions()[1] == CaseActions.MARK_AS_UNREAD ||
                        getCaseActions()[1] == CaseActions.DRAFT
                        )

    }

    fun isDraftOnlyAction(): Boolean {
        // True only when the rebuilt list is a single DRAFT entry.
        return getCaseActions().size == 1 &&
                (getCaseActions()[0] == CaseActions.DRAFT
                        )
    }
}
