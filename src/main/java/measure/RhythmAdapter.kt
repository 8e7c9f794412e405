/*
 * Shows measurements as label and value rows. Each item's selected state sets the row's flag.
 * ListAdapter diffs each new list through DIFF, so only changed rows rebind.
 */
package measure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabelPairBinding
import ecg.SelectionState

/**
 * The 12-lead screen's measurements: one label and value per measurement, a value outside its
 * normal range flagged.
 */
class RhythmAdapter : ListAdapter<SelectionState, RhythmAdapter.ViewHolder>(DIFF) {

    class ViewHolder(private val binding: LabelPairBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectionState) {
            // The flag comes straight from selected; the range check happens before the item gets
            // here.
            binding.setLabelPair(item.pair)
            binding.setFlag(item.selected)
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LabelPairBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SelectionState>() {
            // Rows match by label. Two items whose pair is null count as the same row.
            override fun areItemsTheSame(oldItem: SelectionState, newItem: SelectionState) =
                oldItem.pair?.first == newItem.pair?.first

            // A change in selected alone also counts as changed content, so a flag that turns on
            // or off rebinds its row.
            override fun areContentsTheSame(oldItem: SelectionState, newItem: SelectionState) =
                oldItem.pair == newItem.pair && oldItem.selected == newItem.selected
        }
    }
}
