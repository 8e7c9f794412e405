/*
 * Feeds a list of Case objects into RecyclerView rows through data binding, and passes row clicks,
 * long clicks and priority-icon clicks to one optional CaseActionListener. The list is the one the
 * constructor receives, and addCase, clearCases, replaceCase and markViewed change it in place
 * without notifying the RecyclerView. Selection is held in positionedCases as (adapter position,
 * case) pairs, and a row binds in edit mode when its position appears there. The multi-select flag
 * goes to every row the same way.
 */
package app.assignment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CaseListItemBinding
import com.norvatra.doctor.bean.Case

class CaseListAdapter(private val cases: ArrayList<Case>) :
    RecyclerView.Adapter<CaseListAdapter.CaseViewHolder>() {
    private var multiSelect: Boolean = false
    private var listener: CaseActionListener? = null
    /**
     * Entries are matched by adapter position, not by case. The adapter only reads this list, and
     * callers change it through the list that getPositionedCases returns.
     */
    private var positionedCases: MutableList<Pair<Int, Case>> = mutableListOf()
    /**
     * Set in onCreateViewHolder, so it is only usable after the first row has been created.
     */
    private lateinit var context: Context

    fun addCase(case: Case) {
        cases.add(case)
    }

    fun getCases(): ArrayList<Case> {
        return cases
    }

    fun getSelectedCases(): Array<Case> {
        // Cases come back in the order their pairs were added, and duplicates are kept.
        return positionedCases.map { it.second }.toTypedArray()
    }


    fun getPositionedCases(): MutableList<Pair<Int, Case>> {
        return positionedCases
    }

    fun isMultiSelect(): Boolean {
        return multiSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseViewHolder {
        context = parent.context
        val binding: CaseListItemBinding =
            CaseListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CaseViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holderCaseListItem: CaseViewHolder, position: Int) {
        holderCaseListItem.bind(cases[position])
    }

    override fun getItemCount(): Int {
        return cases.size
    }

    fun clearCases() {
        cases.clear()
    }

    fun setListener(listener: CaseActionListener) {
        this.listener = listener
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    fun markViewed(i: Int) {

        // Only an index past the end is skipped: with 3 cases, i = 3 does nothing.
        if(i <= (cases.size -1))
            // The time is stored as epoch milliseconds written as a string.
            cases[i].viewedAt = System.currentTimeMillis().toString()
    }

    fun replaceCase(case: Case, i: Int) {
        cases[i] = case
    }

    inner class CaseViewHolder(itemView: View, private val binding: CaseListItemBinding) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(case: Case) {
            // Read once per bind and captured by the long-click listener below, so a long click
            // sees the selection as it was at the last bind.
            val isActivated = positionedCases.any { it.first == adapterPosition }

            with(itemView) {
                setOnClickListener {
                    // The position is read when the click happens, not when the row was bound.
                    listener?.onCaseClick(case, adapterPosition)
                }
                setOnLongClickListener(View.OnLongClickListener {
                    if (!isActivated)
                        listener?.onCaseLongClick(case, adapterPosition)
                    // Returning true consumes the long press even for selected rows, so a plain
                    // click never follows it.
                    return@OnLongClickListener true
                })
            }

            binding.setCaseData(case)
            binding.setEditMode(isActivated)
            binding.setCritical(isMultiSelect())
            // Applies the new values now rather than on the next frame, so a recycled row doesn't
            // briefly show its previous case.
            binding.executePendingBindings()

            binding.priorityCaseIcon.apply {
                this.setOnClickListener {
                    listener?.onMenuIconClicked(case, this)
                }
            }
        }
    }

    interface CaseActionListener {
        fun onCaseClick(case: Case, position: Int)
        fun onCaseLongClick(case: Case, position: Int)
        /**
         * Has an empty default body, so implementers may leave it out.
         */
        fun onMenuIconClicked(case: Case, view: View) {
        }

    }

}
