/*
 * Lists ItemViewModel rows in a RecyclerView and reports the tapped item to the ItemClickListener
 * given at construction. onCreateViewHolder inflates one row layout per holder. bind puts the view
 * model into the row's binding, runs pending bindings at once so the row shows its values before
 * drawing, and installs the click handler. DiffUtil matches and compares rows by name only.
 */
package doctor.list;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DoctorListFilterItemBinding;

public final class ViewModelAdapter extends ListAdapter<ItemViewModel, ViewModelAdapter.ViewModelViewHolder> {
    public static final Companion COMPANION = new Companion();
    private static final DiffUtil.ItemCallback<ItemViewModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<ItemViewModel>() {
        // Both checks compare only names, so an item whose selected flag or icon changed but whose
        // name did not is treated as unchanged, and its row is not rebound; two items with the
        // same name count as the same item.
        @Override
        public boolean areItemsTheSame(ItemViewModel oldItem, ItemViewModel newItem) {
            return Objects.equals(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(ItemViewModel oldItem, ItemViewModel newItem) {
            return Objects.equals(oldItem.getName(), newItem.getName());
        }
    };
    private final ItemClickListener callback;

    public final ItemClickListener getCallback() {
        return callback;
    }

    @Override
    public void onBindViewHolder(ViewModelViewHolder holder, int position) {
        ItemViewModel item = getItem(position);
        holder.bind(item);
    }

    @Override
    public ViewModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DoctorListFilterItemBinding binding = DoctorListFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewModelViewHolder(binding);
    }

    public ViewModelAdapter(ItemClickListener callback) {
        super(DIFF_CALLBACK);
        this.callback = callback;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final class ViewModelViewHolder extends RecyclerView.ViewHolder {
        private final DoctorListFilterItemBinding binding;

        public ViewModelViewHolder(DoctorListFilterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(ItemViewModel viewModel) {
            this.binding.setItem(viewModel);
            this.binding.executePendingBindings();
            // The listener captures this view model, so each rebind replaces it with the row's
            // current item.
            this.binding.getRoot().setOnClickListener(view -> ViewModelAdapter.this.getCallback().onItemClicked(viewModel));
        }
    }
}
