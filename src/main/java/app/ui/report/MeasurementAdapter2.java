/*
 * Shows MeasurementAdapterData items in a RecyclerView, one inflated PairDataProjectorBinding row
 * per item. ListAdapter diffs each submitted list against the current one through DIFF_CALLBACK.
 * onCreateViewHolder gets rows from the holder's factory, and onBindViewHolder pushes the item at
 * a position into that row's binding.
 */
package app.ui.report;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.doctor.bean.MeasurementAdapterData;

import app.databinding.PairDataProjectorBinding;

public final class MeasurementAdapter2 extends ListAdapter<MeasurementAdapterData, MeasurementAdapter2.MeasurementViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * A single stateless callback is shared by every adapter instance, since it holds no fields.
     */
    private static final DiffCallback DIFF_CALLBACK = new DiffCallback();

    static final class DiffCallback extends DiffUtil.ItemCallback<MeasurementAdapterData> {
        DiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(MeasurementAdapterData oldItem, MeasurementAdapterData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        /**
         * Identity is also full equality, so an item whose data changes in any way counts as one
         * item removed and another inserted, not as an in-place change. As a result,
         * areContentsTheSame is only reached for items that are already equal.
         */
        @Override
        public boolean areItemsTheSame(MeasurementAdapterData oldItem, MeasurementAdapterData newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    public MeasurementAdapter2() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(MeasurementViewHolder measurementViewHolder, int position) {
        Intrinsics.checkNotNullParameter(measurementViewHolder, "holder");
        MeasurementAdapterData item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        measurementViewHolder.bind(item);
    }

    @Override
    public MeasurementViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return MeasurementViewHolder.FACTORY.create(viewGroup);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class MeasurementViewHolder extends RecyclerView.ViewHolder {
        public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
        private final PairDataProjectorBinding binding;

        public MeasurementViewHolder(PairDataProjectorBinding itemPairDataProjectorBinding) {
            super(itemPairDataProjectorBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemPairDataProjectorBinding, "binding");
            this.binding = itemPairDataProjectorBinding;
        }

        /**
         * Copies the measurement data, the out-of-range flag and the view type into the binding's
         * variables. It then runs executePendingBindings, so a recycled row shows the new item
         * during this bind pass rather than on the next frame.
         */
        public final void bind(MeasurementAdapterData measurementAdapterData) {
            Intrinsics.checkNotNullParameter(measurementAdapterData, "measurementAdapterData");
            this.binding.setNestedData(measurementAdapterData.getMeasurementData());
            this.binding.setSecondFlag(measurementAdapterData.isMeasOutOfRange());
            this.binding.setCaseDetails(measurementAdapterData.getMeasAndSuggViewType());
            this.binding.executePendingBindings();
        }

        public static final class ViewHolderFactory {
            private ViewHolderFactory() {
            }

            public ViewHolderFactory(DefaultConstructorMarker marker) {
                this();
            }

            public final MeasurementViewHolder create(ViewGroup viewGroup) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The row is inflated against the parent so it gets layout params from it, but it
                // is not attached; RecyclerView adds it when it needs to.
                PairDataProjectorBinding binding = PairDataProjectorBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                return new MeasurementViewHolder(binding);
            }
        }
    }
}
