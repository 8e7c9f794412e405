/*
 * Holds one task's diagnosis, status, metadata and nullable critical flag.
 */
package com.norvatra.doctor.bean

data class TaskDiagnosisData (
        val taskId: String?,
        val diagnosis: String?,
        val status: String?,
        val metadata: MetaData?,
        val isCritical: Int?

)
