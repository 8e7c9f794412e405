/*
 * Lists measurement strings in a RecyclerView. onCreateViewHolder delegates to
 * MeasurementViewHolder.Companion.create, which inflates a TextBindingBase item and sizes it from
 * the parent minus margins. onBindViewHolder passes the string at each position to bind, which
 * sets it as the binding's text. Because each string is both identity and content in
 * DIFF_CALLBACK, an edited string counts as one item removed and another inserted.
 */
package app.leads;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextBindingBase;

import com.norvatra.cardioanalyzer.R;
/**
 * Adapter for Measurement.
 */
public final class MeasurementAdapter extends ListAdapter<String, MeasurementAdapter.MeasurementViewHolder> {
    public static final class MeasurementViewHolder extends RecyclerView.ViewHolder {
        public static final class Companion{
            private Companion(){}

            public final MeasurementViewHolder create(@NonNull ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                final TextBindingBase binding = TextBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "ItemMedianMeasurementBin\u2026tInflater, parent, false)");
                View root = binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                // These layout params exist because inflate was given the parent with attachToRoot
                // false. They are modified in place, so no setLayoutParams call is needed.
                final ViewGroup.LayoutParams params = root.getLayoutParams();
                // Half the parent width minus two item margins. The float product is truncated to
                // int: a 1000 px parent with a 16.5 px margin gives 500 − 33 = 467 px.
                params.width = parent.getWidth()/2 -
                        (int)(parent.getContext().getResources().getDimension(R.dimen.itemMargin) * 2);
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                // A third of the parent height minus two margins, so a 900 px parent with a 16 px
                // margin gives 300 − 32 = 268 px.
                params.height = (parent.getHeight()) / 3 - (int)(2 * parent.getContext().getResources().getDimension(R.dimen.itemMargin));
                return new MeasurementViewHolder(binding);
            }
        }

        private final TextBindingBase binding;

        public MeasurementViewHolder(@NonNull TextBindingBase binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding,"binding");
            this.binding = binding;
        }
        /**
         * executePendingBindings applies the text immediately, so a recycled row never briefly
         * shows the previous measurement.
         */
        public final void bind(@NonNull String measurement) {
            Intrinsics.checkNotNullParameter(measurement,"measurement");
            binding.setText(measurement);
            binding.executePendingBindings();
        }
        public static final Companion Companion = new Companion();
    }

    public MeasurementAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(@NonNull MeasurementViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder,"holder");
        final String item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        holder.bind(item);
    }

    @NonNull
    @Override
    public MeasurementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return MeasurementViewHolder.Companion.create(parent);
    }
    /**
     * Since the whole string is the key, areItemsTheSame and areContentsTheSame always agree.
     * DiffUtil therefore reports only moves, inserts and removals, never an in-place change.
     */
    private static final DiffUtil.ItemCallback<String> DIFF_CALLBACK = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            Intrinsics.checkNotNullParameter(newItem,"newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            Intrinsics.checkNotNullParameter(newItem,"newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion(){}
    }
}
