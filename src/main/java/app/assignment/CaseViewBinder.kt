/*
 * Binding adapters that style case rows from a Case, covering the assignee, the status label and
 * colour, the ECG icon, read-state typefaces and the acquired time. Three adapters share the
 * "assignedTo" attribute and differ only by view type (TextView, ImageView, View). All three
 * require case assignment to be enabled in the current account's config. The name text appears
 * only when the doctor's name may be seen, and the plain View appears only when it may not. The
 * assignment icon appears for every assigned case.
 */
package app.assignment

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import app.account.AccountRepository
import app.core.DateUtils
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case

object CaseViewBinder {
    /**
     * Read from the current account on each use. With no account this is null, and every
     * assignment view stays hidden.
     */
    private val appConfig
        get() = AccountRepository.getInstance().currentAccount?.configData

    @JvmStatic
    @BindingAdapter("assignedTo")
    fun bindAssignedTo(view: TextView, caseItem: Case) {
        // A null config (no account) counts as disabled.
        if (appConfig?.caseAssignment == true) {
            view.visibility =
                if ((caseItem.isAssigned() && caseItem.getCanSeeDoctorName())) View.VISIBLE else View.GONE

            view.text = caseItem.assignedTo

            view.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.success_text_color
                )
            )
        } else {
            view.visibility = View.GONE
            // The text is cleared as well, so a recycled row doesn't keep the previous assignee.
            view.text = null
        }
    }

    @JvmStatic
    @BindingAdapter("caseStatusLabel")
    fun bindStatusLabel(view: TextView, caseItem: Case) {
        val context = view.context
        var visible = false
        // Timed out takes precedence over skipped. When neither applies, the view is hidden and
        // its old text is left as it was.
        if (caseItem.isTimedout()) {
            visible = true
            view.text = context.getString(R.string.timedout)
        } else if (caseItem.isSkipped()) {
            view.text = context.getString(R.string.skipped)
            visible = true
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE

        // mutate() keeps the colour changes off the drawable shared with other views. The cast
        // throws if the resource is missing or isn't a GradientDrawable.
        val drawable =
            ContextCompat.getDrawable(view.context, R.drawable.diagnosis_status_bg)?.mutate() as GradientDrawable
        drawable.setColor(
            ContextCompat.getColor(
                view.context,
                R.color.abnormal_status_background
            )
        )

        drawable.setStroke(
            view.context.resources.getDimension(R.dimen.dimen_1).toInt(),
            ContextCompat.getColor(view.context, R.color.abnormal_status_border)
        )
        view.background = drawable
        view.setTextColor(
            ContextCompat.getColor(
                view.context,
                R.color.abnormal_status_text_color
            )
        )

    }


    @JvmStatic
    @BindingAdapter("caseStatusColor")
    fun bindStatusColor(view: TextView, caseItem: Case) {
        val status = caseItem.getStatus()
        view.text = status
        // The first value becomes the background. The second is an optional text colour, and when
        // it is null the current colour stays.
        val pair =  caseItem.getCaseStatusDrawables(view.context, status)
        view.background = pair.first
        pair.second?.let { view.setTextColor(it) }
    }

    @JvmStatic
    @BindingAdapter("assignedTo")
    fun bindAssignedVisibility(view: View, caseItem: Case) {
        // This is the reverse of the name check in bindAssignedTo, so for an assigned case with
        // assignment enabled, exactly one of the two views shows.
        val assigned =
            appConfig?.caseAssignment == true && caseItem.isAssigned() && !caseItem.getCanSeeDoctorName()
        view.visibility = if (assigned) View.VISIBLE else View.GONE
    }


    @JvmStatic
    @BindingAdapter("caseType", "activated")
    fun bindEcgIcon(view: ImageView, caseItem: Case, isActivated: Boolean) {
        view.setImageDrawable(
            if (caseItem.type == "RESTING") ContextCompat.getDrawable(
                view.context,
                if (isActivated) R.drawable.ecg_icon_selected else R.drawable.ecg_icon
            )
            else null
        )
    }

    @JvmStatic
    @BindingAdapter("read")
    fun bindReadTypeface(view: TextView, caseItem: Case) {
        val context = view.context
        val mediumTypeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        val regularTypeface = ResourcesCompat.getFont(context, R.font.robotolight)

        // Read cases use the light face and unread ones the medium face.
        view.setTypeface(if (caseItem.isRead()) regularTypeface else mediumTypeface)
    }

    @JvmStatic
    @BindingAdapter("assignedTo")
    fun bindAssignedIconVisibility(view: ImageView, caseItem: Case) {
        val assigned = appConfig?.caseAssignment == true && caseItem.isAssigned()
        view.visibility = if (assigned) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("acquired")
    fun bindAcquiredText(view: TextView, caseItem: Case) {

        val formattedTimeStamp =
            DateUtils.formatRelativeTimestamp(caseItem.tlasAcquiredDateTime, "at")
        // When the formatter returns null, the text shows "NA".
        view.text = formattedTimeStamp ?: "NA"
        val context = view.context
        // Unread rows get roboto regular here, not the medium face that bindReadTypeface uses.
        val mediumTypeface = ResourcesCompat.getFont(context, R.font.robotoregular)
        val regularTypeface = ResourcesCompat.getFont(context, R.font.robotolight)
        view.setTypeface(if (caseItem.isRead()) regularTypeface else mediumTypeface)
    }
}
