/*
 * Shows a list of FilterOption items in a RecyclerView, picking one of four row layouts from each
 * item's subtype and passing taps to an optional FilterListener. getItemViewType maps the subtype
 * to an int, onCreateViewHolder inflates the binding for that int, and onBindViewHolder casts the
 * item to the subtype each holder expects, so these three mappings must stay in step. Radio rows
 * share selectedPosition, which tracks the checked centre option so the earlier row can be rebound
 * when another is tapped.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AppliedFilterItemBinding
import app.databinding.FilterCategoryItemBinding
import app.databinding.FilterCheckboxItemBinding
import app.databinding.FilterOptionItemBinding

/**
 * [ListAdapter] to build filter list.
 */
class FilterOptionsAdapter(val listener: FilterListener?) : ListAdapter<FilterOption,
        RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FilterOption>() {
            // StatusOption pairs are matched and compared on selected alone; every other
            // pair falls back to equals.
            override fun areItemsTheSame(oldItem: FilterOption, newItem: FilterOption): Boolean {
                return if (oldItem is FilterOption.StatusOption && newItem is FilterOption.StatusOption) {
                    oldItem.selected == newItem.selected
                } else if (oldItem is FilterOption.CentreOption && newItem is FilterOption.CentreOption) {
                    oldItem == newItem
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(oldItem: FilterOption, newItem: FilterOption): Boolean {
                return if (oldItem is FilterOption.StatusOption && newItem is FilterOption.StatusOption) {
                    oldItem.selected == newItem.selected
                } else if (oldItem is FilterOption.CentreOption && newItem is FilterOption.CentreOption) {
                    oldItem == newItem
                } else {
                    oldItem == newItem
                }
            }

        }
    }

    /**
     * The value -1 means no radio row is tracked; otherwise it is set by the first bound
     * CentreOption that reports selected, or by a radio click.
     */
    private var selectedPosition: Int = -1

    /**
     * Clears the selected radio option and refreshes the previously selected row.
     */
    fun clearSelection() {
        val position = selectedPosition
        if (position != -1) {
            // This only schedules a rebind, which runs after the reset below; if that item still
            // reports selected true, RadioViewHolder.bind records its position again.
            notifyItemChanged(position)
        }
        selectedPosition = -1
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers are the keys that onCreateViewHolder switches on, and else covers
        // CustomOption along with any other subtype.
        return when (getItem(position)) {
            is FilterOption.TitledOption -> 0
            is FilterOption.CentreOption -> 1
            is FilterOption.StatusOption -> 2
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast relies on getItemViewType having routed this position to the holder built for
        // that subtype.
        when (holder) {
            is CategoryViewHolder -> holder.bind(item as FilterOption.TitledOption)
            is CheckBoxViewHolder -> holder.bind(item as FilterOption.StatusOption)
            is RadioViewHolder -> holder.bind(item as FilterOption.CentreOption)
            is AppliedFiltersViewHolder -> holder.bind(item as FilterOption.CustomOption)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CategoryViewHolder(
                FilterCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            1 -> RadioViewHolder(
                FilterOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            2 -> CheckBoxViewHolder(
                FilterCheckboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> AppliedFiltersViewHolder(
                AppliedFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }


    inner class CheckBoxViewHolder(private val binding: FilterCheckboxItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterOption.StatusOption) {
            binding.setItem(item)
            // A checkbox tap reports the item's category, not the item itself.
            binding.checkBox.setOnClickListener {
                listener?.onCategorySelected(item.category)
            }
        }
    }

    inner class RadioViewHolder(private val binding: FilterOptionItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterOption.CentreOption) {
            binding.setOption(item)
            // While nothing is tracked, only the first selected row to bind is recorded, and later
            // selected rows are ignored.
            if (selectedPosition == -1 && item.selected == true) {
                selectedPosition = bindingAdapterPosition
            }
            binding.radioButton.setOnClickListener {
                // The label is sent through onSearchTextChanged before the selection moves.
                listener?.onSearchTextChanged(item.label)
                // If row 2 is tracked and row 5 is tapped, row 2 is rebound so it can redraw, and
                // selectedPosition becomes 5; tapping row 5 again rebinds nothing.
                if (selectedPosition != -1 && selectedPosition != bindingAdapterPosition) {
                    notifyItemChanged(selectedPosition)
                }
                selectedPosition = bindingAdapterPosition
            }
        }
    }

    inner class CategoryViewHolder(private val binding: FilterCategoryItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterOption.TitledOption) {
            binding.setItem(item)
            itemView.setOnClickListener {
                listener?.onFilterOptionSelected(item, false)
            }
        }
    }

    inner class AppliedFiltersViewHolder(private val binding: AppliedFilterItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterOption.CustomOption) {
            binding.setItem(item)
            // A tap on the row body reports false and a tap on the icon reports true, with the
            // same item in both cases.
            itemView.setOnClickListener {
                listener?.onFilterOptionSelected(item, false)
            }
            binding.icon.setOnClickListener {
                listener?.onFilterOptionSelected(item, true)
            }
        }
    }

}
