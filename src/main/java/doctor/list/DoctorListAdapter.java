/*
 * Shows header and doctor rows in a RecyclerView and keeps one doctor row selected. That row's
 * position lives in selectedPosition, which every doctor holder shares through the
 * refreshRowAtIndex function it gets in onCreateViewHolder. A row click runs that function, which
 * rebinds the old and new rows, and then passes the doctor to callBackListener. bind marks a row
 * selected when its position matches, and refreshSelected clears the selection from outside.
 */
package doctor.list;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DoctorListHeaderBinding;
import app.databinding.ItemDoctorListBinding;

public final class DoctorListAdapter extends ListAdapter<DataItem, RecyclerView.ViewHolder> {
    private final DoctorClickListener callBackListener;

    public static final DoctorListAdapter.Companion COMPANION = new DoctorListAdapter.Companion();
    /**
     * Objects.equals falls back to identity because the DataItem classes do not override equals,
     * so a new instance of an otherwise equal item, such as one from copy(), counts as a different
     * item and is rebound.
     */
    private static final DiffUtil.ItemCallback<DataItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<DataItem>() {
        @Override
        public boolean areItemsTheSame(DataItem oldItem, DataItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(DataItem oldItem, DataItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    /**
     * Adapter position of the selected doctor row, or null when none is selected.
     */
    private Integer selectedPosition;

    public final DoctorClickListener getCallBackListener() {
        return this.callBackListener;
    }

    // 0: header row, 1: doctor row
    @Override
    public int getItemViewType(int position) {
        DataItem item = this.getItem(position);
        // Any non-header item, including UnassignItem, gets type 1 and a doctor row holder.
        return item instanceof DataItem.HeaderItem ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataItem item = this.getItem(position);
        // Binds only a matching holder and item pair; any other pair leaves the holder's views as
        // they were.
        if (holder instanceof DoctorListAdapter.HeaderViewHolder && item instanceof DataItem.HeaderItem) {
            ((DoctorListAdapter.HeaderViewHolder)holder).bind((DataItem.HeaderItem)item);
        } else if (holder instanceof DoctorListAdapter.DoctorViewHolder && item instanceof DataItem.DoctorItem) {
            ((DoctorListAdapter.DoctorViewHolder)holder).bind((DataItem.DoctorItem)item, this.selectedPosition);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            DoctorListHeaderBinding binding = DoctorListHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new DoctorListAdapter.HeaderViewHolder(binding);
        } else {
            ItemDoctorListBinding binding = ItemDoctorListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Function1<Integer, Unit> refreshRowAtIndex = new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer position) {
                    this.refresh(position);
                    return Unit.INSTANCE;
                }

                public final void refresh(Integer position) {
                    // Notifies the old row before storing the new position; both rebinds run later
                    // and read the new value. E.g. moving from 2 to 5 unhighlights row 2 and
                    // highlights row 5, while passing null only rebinds the old row.
                    Integer lastRemoved = DoctorListAdapter.this.selectedPosition;
                    if (lastRemoved != null) {
                        DoctorListAdapter.this.notifyItemChanged(lastRemoved);
                    }

                    DoctorListAdapter.this.selectedPosition = position;
                    Integer latestItem = DoctorListAdapter.this.selectedPosition;
                    if (latestItem != null) {
                        DoctorListAdapter.this.notifyItemChanged(latestItem);
                    }

                }
            };
            holder = new DoctorListAdapter.DoctorViewHolder(binding, refreshRowAtIndex);
        }

        return holder;
    }

    /**
     * Clears the selection and rebinds the previously selected row so it drops its highlight;
     * nothing is notified when no row was selected.
     */
    public final void refreshSelected() {
        Integer lastRemoved = this.selectedPosition;
        this.selectedPosition = null;
        if (lastRemoved != null) {
            this.notifyItemChanged(lastRemoved);
        }

    }

    public DoctorListAdapter(DoctorClickListener callBackListener) {
        super(DIFF_CALLBACK);
        this.callBackListener = callBackListener;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final DoctorListHeaderBinding binding;

        public final void bind(DataItem.HeaderItem dataItem) {
            this.binding.setItem(dataItem);
            this.binding.executePendingBindings();
        }

        public HeaderViewHolder(DoctorListHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final class DoctorViewHolder extends RecyclerView.ViewHolder {
        private final ItemDoctorListBinding binding;
        private final Function1<Integer, Unit> refreshRowAtIndex;

        public final void bind(DataItem.DoctorItem dataItem, Integer selectedPosition) {
            this.binding.setDoctor(dataItem);
            this.binding.executePendingBindings();
            // The selected state comes from the adapter's position, not from the item's own
            // selected flag. The listener captures selectedPosition as it was at this bind.
            this.itemView.setSelected(selectedPosition != null && selectedPosition == this.getAdapterPosition());
            View root = this.binding.getRoot();
            root.setOnClickListener(view -> this.onRowClicked(selectedPosition, dataItem));
        }

        // Selects this row and reports the doctor, or clears the selection when the row was already selected.
        private void onRowClicked(Integer selectedPosition, DataItem.DoctorItem dataItem) {
            int position = this.getAdapterPosition();
            // The row counts as already selected only if the captured position equals this row's
            // position and the view is marked selected. E.g. a captured 3 on row 3 with the view
            // selected clears the selection; any other case selects the row and calls back.
            if (selectedPosition == null || selectedPosition != position || !this.itemView.isSelected()) {
                this.refreshRowAtIndex.invoke(this.getAdapterPosition());
                DoctorListAdapter.this.getCallBackListener().onDoctorClicked(dataItem.getDoctor());
            } else {
                this.refreshRowAtIndex.invoke(null);
            }
            // Flips the view state at once; the rebind queued by notifyItemChanged sets it again
            // from selectedPosition.
            View row = this.itemView;
            row.setSelected(!row.isSelected());
        }

        @SuppressWarnings("unchecked")
        public DoctorViewHolder(ItemDoctorListBinding binding, Function1<? super Integer, Unit> refreshRowAtIndex) {
            super(binding.getRoot());
            this.binding = binding;
            // The cast narrows the wildcard type so invoke can take this row's Integer position or
            // null.
            this.refreshRowAtIndex = (Function1<Integer, Unit>) refreshRowAtIndex;
        }
    }
}
