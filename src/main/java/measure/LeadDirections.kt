package measure

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norvatra.cardioanalyzer.R

/**
 * The 12-lead screen's navigation actions (as Safe Args writes them from main_viewer_nav_graph).
 */
class LeadDirections private constructor() {
    /** To the single-lead detail of the lead named [leadName] (a Lead constant). */
    private data class ActionToLead(val leadName: String) : NavDirections {
        override fun getActionId(): Int = R.id.actionToLead

        override fun getArguments(): Bundle = Bundle().apply { putString("leadName", leadName) }
    }

    companion object {
        fun actionToLead(leadName: String): NavDirections = ActionToLead(leadName)
    }
}
