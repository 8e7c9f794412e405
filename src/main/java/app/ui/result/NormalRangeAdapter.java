/*
 * A ListAdapter that renders NormalRangeItem rows. Each holder wraps an inflated item binding and
 * hands its item to the binding through setItem. Changes in the list are diffed with a single
 * shared callback.
 */
package app.ui.result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MeasNormalRangeInfoItemBinding;

public final class NormalRangeAdapter extends ListAdapter<NormalRangeItem, NormalRangeAdapter.NormalRangeViewHolder> {

    public static final Companion Companion = new Companion(null);
    /**
     * Both checks use equals. NormalRangeItem does not override equals, so two items match only
     * when they are the same instance. Rows rebuilt by a new buildRows call therefore never match
     * the old rows and are all replaced.
     */
    private static final DiffUtil.ItemCallback<NormalRangeItem> diffCallback = new DiffUtil.ItemCallback<NormalRangeItem>() {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areItemsTheSame(NormalRangeItem normalRangeItem, NormalRangeItem newItem) {
            Intrinsics.checkNotNullParameter(normalRangeItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(normalRangeItem, newItem);
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areContentsTheSame(NormalRangeItem normalRangeItem, NormalRangeItem newItem) {
            Intrinsics.checkNotNullParameter(normalRangeItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(normalRangeItem, newItem);
        }
    };


    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    /**
     * ListAdapter uses the shared callback whenever submitList diffs a new list against the
     * current one.
     */
    public NormalRangeAdapter() {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(NormalRangeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Reads from the list most recently submitted through submitList.
        NormalRangeItem item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.bind(item);
    }

    @Override
    public NormalRangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflation is delegated to the holder's factory, so every holder is built the same way.
        return NormalRangeViewHolder.Companion.create(parent);
    }

    public static final class NormalRangeViewHolder extends RecyclerView.ViewHolder {

        public static final Companion Companion = new Companion(null);

        private final MeasNormalRangeInfoItemBinding binding;

        /**
         * The binding's root becomes the holder's itemView. The binding is kept so that bind can
         * set the item later.
         */
        public NormalRangeViewHolder(MeasNormalRangeInfoItemBinding binding) {
            super(rootOf(binding));
            this.binding = binding;
        }

        // Intrinsics the binding before it is handed to the super constructor
        private static View rootOf(MeasNormalRangeInfoItemBinding binding) {
            Intrinsics.checkNotNullParameter(binding, "binding");
            return binding.getRoot();
        }

        /**
         * Gives the item to the layout through the binding's item variable, and the layout fills
         * its views from it.
         */
        public final void bind(NormalRangeItem measNormalRangeInfoData) {
            Intrinsics.checkNotNullParameter(measNormalRangeInfoData, "measNormalRangeInfoData");
            this.binding.setItem(measNormalRangeInfoData);
        }

        public static final class Companion {
            private Companion() {
            }

            public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final NormalRangeViewHolder create(ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The parent is passed only for layout params. attachToParent is false because
                // RecyclerView attaches item views itself.
                MeasNormalRangeInfoItemBinding inflate = MeasNormalRangeInfoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
                return new NormalRangeViewHolder(inflate);
            }
        }
    }
}
