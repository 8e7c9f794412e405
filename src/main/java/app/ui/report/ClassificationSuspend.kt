/*
 * Collects a classification code for each suggestion entry, then writes the highest-priority
 * result into the shared Ref holder. A catalog entry matches if either its statement or its code
 * equals the entry's, ignoring case. Entries with no match add nothing. If none of "P", "A" or "N"
 * was collected, the result is set to null.
 */
package app.ui.report

import com.norvatra.doctor.bean.SuggestionsAdapterData
import com.norvatra.doctor.bean.Suggestion
import kotlin.jvm.internal.Ref

/**
 * Determines the ECG classification by scanning the known suggestions.
 */
private suspend fun classificationSuspend(
    suggestionsData: List<SuggestionsAdapterData>,
    result: Ref.ObjectRef<EcgClassification?>,
    classifications: ArrayList<String>,
) {
    suggestionsData.forEach { suggestionData ->
        // Find the matching suggestion by statement or code
        val localSuggestions = SuggestionCatalog.getSuggestions()?.filterIsInstance<Suggestion>()
        val matchingClassification =
            localSuggestions?.firstOrNull {
                // The first catalog entry that matches wins, even if a later entry would also
                // match.
                it.statement.equals(suggestionData.suggestion, true) ||
                        it.code.equals(suggestionData.suggestionCode, true)
            }?.classification

        // Codes are appended to the caller's list without clearing it, so codes already in it also
        // count toward the result.
        matchingClassification?.let { classifications.add(it) }
    }

    // Priority: Pacemaker > Abnormal > Normal
    result.element = when {
        "P" in classifications -> EcgClassification.PACEMAKER
        "A" in classifications -> EcgClassification.ABNORMAL
        "N" in classifications -> EcgClassification.NORMAL
        else -> null
    }
}
