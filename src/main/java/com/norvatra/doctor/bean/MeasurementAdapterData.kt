/*
 * Bundles one measurement, a label paired with two strings, with an out-of-range flag and a
 * CaseDetailsActivity device type.
 */
package com.norvatra.doctor.bean

import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity
import kotlin.Pair

data class MeasurementAdapterData(
    var measurementData: Pair<String, Pair<String, String>>? = null,
    var isMeasOutOfRange: Boolean? = false,
    var measAndSuggViewType: CaseDetailsActivity.DeviceType
)
