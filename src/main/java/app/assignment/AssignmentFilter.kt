/*
 * Turns a filter-type string, a view privilege, a self-only flag and a current user into an
 * optional assignment filter and an array of stage filters. build() chooses one of three builders
 * by exact string match. Each builder returns lists of statuses and stages plus a flag, or null.
 * buildResult then turns those statuses into AssignmentUsers entries and those stages into Stage
 * objects. A null builder result gives no assignment and an empty stage array, while an unknown
 * filter type makes build() itself return null.
 */
package app.assignment

import com.norvatra.doctor.bean.Assignment
import com.norvatra.doctor.bean.AssignmentUsers
import com.norvatra.doctor.bean.Stage
import com.norvatra.doctor.bean.ViewPrivilege

class AssignmentFilter(
    baseFilterType: String,
    private val viewPrivilege: ViewPrivilege?,
    private val selfOnly: Boolean?,
    private val currentUser: String?
) {
    private val filterType = baseFilterType


    /**
     * NOT_EQUAL.name is "NOT_EQUAL" but getValue() gives "NOT EQUAL", so assignment users and
     * stage operators get different spellings of the same comparison.
     */
    enum class ComparisonOperator {
        EQUAL, NOT_EQUAL;

        fun getValue(): String =
            when (this) {
                EQUAL -> "EQUAL"
                NOT_EQUAL -> "NOT EQUAL"
            }
    }

    /**
     * The Boolean decides whether a self or others status clears isAllSelectedStatus, while
     * UNASSIGNED always clears it. Example: [SELF_ASSIGNED, UNASSIGNED] with false gives
     * Assignment(false, [(currentUser, "EQUAL"), (null, "EQUAL")]), and [SELF_ASSIGNED] alone with
     * false gives Assignment(true, [(currentUser, "EQUAL")]).
     */
    private fun buildResult(filter: Pair<SelfAndStageOnly?, Boolean>?): Pair<Assignment?, Array<Stage>> {
        val users = ArrayList<AssignmentUsers>()
        val stages = ArrayList<Stage>()
        val assignment: Assignment?
        if (filter != null) {
            var isAllSelectedStatus = true
            val statuses = filter.first?.first
            if (statuses != null) {
                for (status in statuses) {
                    when (status) {
                        AssignmentStatus.SELF_ASSIGNED, AssignmentStatus.ASSIGNED_TO_OTHERS -> {
                            if (filter.second) {
                                isAllSelectedStatus = false
                            }
                            // assignment users carry the enum name, not getValue()
                            users.add(
                                AssignmentUsers(
                                    currentUser,
                                    (if (status == AssignmentStatus.SELF_ASSIGNED) ComparisonOperator.EQUAL else ComparisonOperator.NOT_EQUAL).name
                                )
                            )
                        }

                        AssignmentStatus.UNASSIGNED -> {
                            users.add(AssignmentUsers(null, ComparisonOperator.EQUAL.name))
                            isAllSelectedStatus = false
                        }

                        else -> {}
                    }
                }
            }
            // A null list, an empty list or a list of only other statuses adds no user, so no
            // assignment filter is produced.
            assignment = if (users.isNotEmpty()) Assignment(isAllSelectedStatus, users.toTypedArray()) else null

            val workflowStages = filter.first?.second
            if (workflowStages != null) {
                for (workflowStage in workflowStages) {
                    // Stages other than the three handled below are skipped; UNDIAGNOSED is kept
                    // with name and operator left null.
                    val stage = Stage(workflowStage.stageValue, null, null)
                    when (workflowStage) {
                        WorkflowStage.DIAGNOSED_BY_ME, WorkflowStage.DIAGNOSED_BY_OTHERS -> {
                            // without a current user these stages cannot be filtered
                            val user = currentUser ?: continue
                            stage.name = arrayOf(user)
                            stage.operator = (if (workflowStage == WorkflowStage.DIAGNOSED_BY_ME) ComparisonOperator.EQUAL else ComparisonOperator.NOT_EQUAL)
                                .getValue()
                        }

                        WorkflowStage.UNDIAGNOSED -> {}
                        else -> continue
                    }
                    stages.add(stage)
                }
            }
        } else {
            assignment = null
        }
        return Pair(assignment, stages.toTypedArray())
    }

    /**
     * Yields a filter only when selfOnly is true and the privilege is SELF or
     * SELF_AND_UNDIAGNOSED; every other case returns null, giving no assignment and no stages.
     * With SELF the true flag makes the self-assigned entry clear isAllSelectedStatus.
     */
    private fun buildAll(): Pair<SelfAndStageOnly?, Boolean>? {
        val stages = mutableListOf(WorkflowStage.UNDIAGNOSED)
        if (selfOnly == true) {
            val statuses = mutableListOf(AssignmentStatus.SELF_ASSIGNED)
            return when (viewPrivilege) {
                ViewPrivilege.ALL -> null
                ViewPrivilege.SELF_AND_UNDIAGNOSED -> {
                    statuses.add(AssignmentStatus.UNASSIGNED)
                    stages.add(WorkflowStage.DIAGNOSED_BY_ME)
                    Pair(Pair(statuses.toTypedArray(), stages.toTypedArray()), false)
                }

                ViewPrivilege.SELF -> {
                    stages.add(WorkflowStage.DIAGNOSED_BY_ME)
                    Pair(Pair(statuses.toTypedArray(), stages.toTypedArray()), true)
                }

                null -> null
            }
        }
        return null
    }

    /**
     * Ignores selfOnly and the privilege: the result is always Assignment(true, [(currentUser,
     * "EQUAL")]) with one UNDIAGNOSED stage.
     */
    private fun buildAssigned(): Pair<SelfAndStageOnly?, Boolean> =
        Pair(Pair(arrayOf(AssignmentStatus.SELF_ASSIGNED), arrayOf(WorkflowStage.UNDIAGNOSED)), false)

    /**
     * Without selfOnly, or with ALL privilege, only the UNDIAGNOSED stage is filtered and no
     * assignment is built; a null privilege under selfOnly returns null, leaving both filters
     * empty.
     */
    private fun buildPending(): Pair<SelfAndStageOnly?, Boolean>? {
        val stages = arrayOf(WorkflowStage.UNDIAGNOSED)
        if (selfOnly == true) {
            val statuses = mutableListOf(AssignmentStatus.SELF_ASSIGNED)
            return when (viewPrivilege) {
                ViewPrivilege.ALL -> Pair(Pair(null, stages), false)
                ViewPrivilege.SELF_AND_UNDIAGNOSED -> {
                    statuses.add(AssignmentStatus.UNASSIGNED)
                    Pair(Pair(statuses.toTypedArray(), stages), false)
                }

                ViewPrivilege.SELF -> Pair(Pair(statuses.toTypedArray(), stages), false)
                null -> null
            }
        }
        return Pair(Pair(null, stages), false)
    }

    /**
     * Builds the assignment and stage filters for [filterType]; returns null for an unknown filter type.
     */
    fun build(): Pair<Assignment?, Array<Stage>>? {
        val filter = when (filterType) {
            "Pending" -> buildPending()
            "All" -> buildAll()
            "Assigned" -> buildAssigned()
            else -> return null
        }
        return buildResult(filter)
    }
}

typealias Statuses = Array<AssignmentStatus>
typealias Stages = Array<WorkflowStage>
/**
 * Either side of the pair may be null, and buildResult then adds nothing for it.
 */
typealias SelfAndStageOnly = Pair<Statuses?, Stages?>
