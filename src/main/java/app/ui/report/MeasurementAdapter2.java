package app.ui.report;

import aa.g_2;
import aa.l_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.doctor.bean.MeasurementAdapterData;

import app.databinding.ItemPairDataProjectorBinding;

/**
 * Shows MeasurementAdapterData rows. Both diff callbacks below run the same check on whole items,
 * so any difference counts as a new item rather than a changed one.
 */
public final class MeasurementAdapter2 extends ListAdapter<MeasurementAdapterData, MeasurementAdapter2.MeasurementViewHolder> {
    public static final Companion Companion = new Companion(null);
    private static final DiffCallback DIFF_CALLBACK = new DiffCallback();

    static final class DiffCallback extends DiffUtil.ItemCallback<MeasurementAdapterData> {
        DiffCallback() {
        }

        @Override
        public boolean a(MeasurementAdapterData oldItem, MeasurementAdapterData newItem) {
            l_2.g(oldItem, "oldItem");
            l_2.g(newItem, "newItem");
            return l_2.b(oldItem, newItem);
        }

        @Override
        public boolean b(MeasurementAdapterData oldItem, MeasurementAdapterData newItem) {
            l_2.g(oldItem, "oldItem");
            l_2.g(newItem, "newItem");
            return l_2.b(oldItem, newItem);
        }
    }

    /**
     * Every instance shares the single static DIFF_CALLBACK, which holds no state.
     */
    public MeasurementAdapter2() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(MeasurementViewHolder measurementViewHolder, int position) {
        l_2.g(measurementViewHolder, "holder");
        MeasurementAdapterData item = getItem(position);
        l_2.f(item, "item");
        measurementViewHolder.bind(item);
    }

    @Override
    public MeasurementViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        l_2.g(viewGroup, "parent");
        return MeasurementViewHolder.FACTORY.create(viewGroup);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }

    public static final class MeasurementViewHolder extends RecyclerView.ViewHolder {
        public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
        private final ItemPairDataProjectorBinding binding;

        public MeasurementViewHolder(ItemPairDataProjectorBinding itemPairDataProjectorBinding) {
            l_2.g(itemPairDataProjectorBinding, "binding");
            super(itemPairDataProjectorBinding.getRoot());
            this.binding = itemPairDataProjectorBinding;
        }

        /**
         * Sets all three variables on every bind, because a recycled holder keeps the previous
         * item's values until they are overwritten.
         */
        public final void bind(MeasurementAdapterData measurementAdapterData) {
            l_2.g(measurementAdapterData, "measurementAdapterData");
            this.binding.setNestedData(measurementAdapterData.getMeasurementData());
            this.binding.setSecondFlag(measurementAdapterData.isMeasOutOfRange());
            this.binding.setCaseDetails(measurementAdapterData.getMeasAndSuggViewType());
            this.binding.q();
        }

        public static final class ViewHolderFactory {
            private ViewHolderFactory() {
            }

            public ViewHolderFactory(g_2 marker) {
                this();
            }

            public final MeasurementViewHolder create(ViewGroup viewGroup) {
                l_2.g(viewGroup, "parent");
                // Passing the parent with attach false gives the root the parent's layout params.
                // RecyclerView attaches the view itself later.
                ItemPairDataProjectorBinding binding = ItemPairDataProjectorBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                l_2.f(binding, "inflate(layoutInflater, parent, false)");
                return new MeasurementViewHolder(binding);
            }
        }
    }
}
