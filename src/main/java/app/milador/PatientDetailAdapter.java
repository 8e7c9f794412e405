/*
 * Binds a list of string pairs to rows of a RecyclerView. ListAdapter compares old and new lists
 * with ITEM_CALLBACK, which judges both identity and content by the second string alone.
 * onCreateViewHolder asks the holder's factory to inflate one row binding per holder.
 * onBindViewHolder fetches the pair at a position and gives it to that holder, which stores it as
 * the binding's item and applies it at once.
 */
package app.milador;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemMilaDorInfoBinding;

import kotlin.Pair;

public final class PatientDetailAdapter extends ListAdapter<Pair<? extends String, ? extends String>, PatientDetailAdapter.PatientDetailViewHolder> {
    /**
     * Holds no members; it exists only as the static companion instance.
     */
    public static final Companion Companion = new Companion(null);
    private static final DiffUtil.ItemCallback<Pair<? extends String, ? extends String>> ITEM_CALLBACK;

    static {
        // A single static callback is shared by every adapter instance.
        ITEM_CALLBACK = new DiffUtil.ItemCallback<Pair<? extends String, ? extends String>>() {
            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areContentsTheSame(Pair<? extends String, ? extends String> oldItem, Pair<? extends String, ? extends String> newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Only reached after areItemsTheSame has returned true for the same second
                // strings, so this always returns true. For example, ("Pulse","80") replaced by
                // ("Rate","80") is treated as unchanged and is not rebound.
                return Intrinsics.areEqual(oldItem.getSecond(), newItem.getSecond());
            }

            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areItemsTheSame(Pair<? extends String, ? extends String> oldItem, Pair<? extends String, ? extends String> newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Items are matched by value only, so two rows with different labels but equal
                // values count as the same item.
                return Intrinsics.areEqual(oldItem.getSecond(), newItem.getSecond());
            }
        };
    }

    public PatientDetailAdapter() {
        super(ITEM_CALLBACK);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PatientDetailViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast to Pair is unchecked; the item is the pair from the last submitted list.
        Object item = getItem(position);
        // Throws if the list holds a null entry at this position.
        Intrinsics.checkNotNullExpressionValue(item, "item");
        holder.bind((Pair) item);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PatientDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return PatientDetailViewHolder.Companion.create(parent);
    }

    public static final class PatientDetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Named Factory, but it serves as the holder's companion and is reached as
         * Companion.create.
         */
        public static final Factory Companion = new Factory(null);

        private final ItemMilaDorInfoBinding binding;

        public static final class Factory {

            private Factory() {
            }

            public Factory(DefaultConstructorMarker marker) {
                this();
            }

            public final PatientDetailViewHolder create(ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because RecyclerView attaches the row view itself; parent
                // is used only for layout params and the inflater's context.
                ItemMilaDorInfoBinding binding = ItemMilaDorInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                return new PatientDetailViewHolder(binding);
            }
        }

        public PatientDetailViewHolder(ItemMilaDorInfoBinding binding) {
            super(binding.getRoot());
            // Runs after super, which has already called getRoot on the binding.
            Intrinsics.checkNotNullParameter(binding, "binding");

            this.binding = binding;
        }

        public final void bind(Pair<String, String> patientDetail) {
            Intrinsics.checkNotNullParameter(patientDetail, "patientDetail");
            this.binding.setItem(patientDetail);
            // Applies the new item immediately, so the row is measured with current data rather
            // than on the next frame.
            this.binding.executePendingBindings();
        }
    }

    public static final class Companion {
        /**
         * Private, so instances come only from the marker constructor used for the static field.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
