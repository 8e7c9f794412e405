/*
 * Shows InfoRow items as fixed-size tiles, each a PatientVitalsItemBinding whose item variable is
 * the row. DIFF_CALLBACK matches tiles by value and redraws them on any field change, and
 * ListAdapter applies these diffs when a new list is submitted. Tile size is set only when the
 * factory creates a holder, from the parent's width at that moment. A recycled tile keeps that
 * size when it is rebound to another row.
 */
package app.ui.report;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PatientVitalsItemBinding;

public final class PatientInfoTileAdapter extends ListAdapter<InfoRow, PatientInfoTileAdapter.PatientInfoTileViewHolder> {
    public static final Companion Companion = new Companion(null);
    private static final DiffCallback DIFF_CALLBACK = new DiffCallback();

    /**
     * Items are matched by getValue(). Contents compare name, value and icon, so a change to the
     * name or icon alone redraws the tile.
     */
    static final class DiffCallback extends DiffUtil.ItemCallback<InfoRow> {
        DiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(InfoRow oldItem, InfoRow newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(InfoRow oldItem, InfoRow newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getValue(), newItem.getValue());
        }
    }

    public PatientInfoTileAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(PatientInfoTileViewHolder patientInfoTileViewHolder, int position) {
        Intrinsics.checkNotNullParameter(patientInfoTileViewHolder, "holder");
        InfoRow item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        patientInfoTileViewHolder.bind(item);
    }

    @Override
    public PatientInfoTileViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // This argument is the view type. Every tile uses one layout, so it is ignored.
        return PatientInfoTileViewHolder.FACTORY.create(viewGroup);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class PatientInfoTileViewHolder extends RecyclerView.ViewHolder {
        public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
        private final PatientVitalsItemBinding binding;

        public PatientInfoTileViewHolder(PatientVitalsItemBinding patientVitalsItemBinding) {
            super(patientVitalsItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(patientVitalsItemBinding, "binding");
            this.binding = patientVitalsItemBinding;
        }

        /**
         * Binds the InfoRow to the tile's item variable and applies it immediately with
         * executePendingBindings, so a reused tile shows the new row in this pass. The tile's size
         * is left untouched.
         */
        public final void bind(InfoRow infoRow) {
            Intrinsics.checkNotNullParameter(infoRow, "patientInfoMetaDataModel");
            this.binding.setItem(infoRow);
            this.binding.executePendingBindings();
        }

        public static final class ViewHolderFactory {
            private ViewHolderFactory() {
            }

            public ViewHolderFactory(DefaultConstructorMarker marker) {
                this();
            }

            public final PatientInfoTileViewHolder create(ViewGroup viewGroup) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                PatientVitalsItemBinding binding = PatientVitalsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                // Tile width is a fraction of the parent's width, height follows a fixed aspect ratio
                int width = (int) (viewGroup.getWidth() / 2.2d);
                // Inflating with the parent gives the root layout params that can be edited here
                // before the holder is built. The sizes last for the holder's lifetime because
                // bind never resets them.
                binding.getRoot().getLayoutParams().width = width;
                binding.getRoot().getLayoutParams().height = (int) (width / 1.8d);
                return new PatientInfoTileViewHolder(binding);
            }
        }
    }
}
