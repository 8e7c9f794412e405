/*
 * Shows InfoRow items, each bound as the item variable of a PatientMetaInfoBinding row. Submitted
 * lists are diffed against the current one through DIFF_CALLBACK. There, rows match by their value
 * string and are redrawn when the name, value or icon differs. The holder's factory inflates rows,
 * and onBindViewHolder fetches the InfoRow at a position and binds it.
 */
package app.ui.report;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PatientMetaInfoBinding;

public final class PatientInfoAdapter extends ListAdapter<InfoRow, PatientInfoAdapter.PatientInfoViewHolder> {
    public static final Companion Companion = new Companion(null);
    private static final DiffCallback DIFF_CALLBACK = new DiffCallback();

    /**
     * Items are matched by getValue(). Contents compare name, value and icon, so a row whose name
     * or icon changes while its value stays the same is redrawn.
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

    public PatientInfoAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(PatientInfoViewHolder patientInfoViewHolder, int position) {
        Intrinsics.checkNotNullParameter(patientInfoViewHolder, "holder");
        InfoRow item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        patientInfoViewHolder.bind(item);
    }

    @Override
    public PatientInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // RecyclerView passes the view type here. A single layout is used, so it is ignored.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return PatientInfoViewHolder.FACTORY.create(viewGroup);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class PatientInfoViewHolder extends RecyclerView.ViewHolder {
        public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
        private final PatientMetaInfoBinding binding;

        public PatientInfoViewHolder(PatientMetaInfoBinding patientMetaInfoBinding) {
            super(patientMetaInfoBinding.getRoot());
            Intrinsics.checkNotNullParameter(patientMetaInfoBinding, "binding");
            this.binding = patientMetaInfoBinding;
        }

        /**
         * Hands the whole InfoRow to the layout's item variable and applies it at once with
         * executePendingBindings. A recycled row then shows the new row during this bind pass
         * rather than on the next frame.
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

            public final PatientInfoViewHolder create(ViewGroup viewGroup) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The row is inflated against the parent for its layout params but not attached;
                // RecyclerView attaches it later.
                PatientMetaInfoBinding binding = PatientMetaInfoBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                return new PatientInfoViewHolder(binding);
            }
        }
    }
}
