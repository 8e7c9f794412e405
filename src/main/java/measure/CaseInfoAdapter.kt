/*
 * Shows case info as label and value rows, where a missing value reads "NA" and no row is ever
 * flagged. ListAdapter diffs each new list through DIFF and rebinds only the rows that changed.
 */
package measure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabelPairBinding

/**
 * The 12-lead screen's case info: one label and value per field.
 */
class CaseInfoAdapter : ListAdapter<Pair<String, String?>, CaseInfoAdapter.ViewHolder>(DIFF) {

    class ViewHolder(private val binding: LabelPairBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Pair<String, String?>) {
            // Only the displayed text gets "NA"; the diff still compares the raw null.
            binding.setLabelPair(Pair(item.first, item.second ?: "NA"))
            binding.setFlag(false)
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LabelPairBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Pair<String, String?>>() {
            // Rows match by label, so a new value for the same label updates that row in place.
            override fun areItemsTheSame(oldItem: Pair<String, String?>, newItem: Pair<String, String?>) =
                oldItem.first == newItem.first

            // Pair equality compares both label and value.
            override fun areContentsTheSame(oldItem: Pair<String, String?>, newItem: Pair<String, String?>) =
                oldItem == newItem
        }
    }
}
