/*
 * Lists kotlin Pair entries of two strings, handing each whole Pair to a PatientDetailListBinding
 * row as its entry variable. ListAdapter diffs each submitted list through DIFF_CALLBACK, which
 * matches rows by the second string and redraws them when either string changes. The holder's
 * factory inflates the rows, and onBindViewHolder binds the Pair found at each position.
 */
package app.ui.report;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;

import app.databinding.PatientDetailListBinding;

/**
 * Shows Pair entries of two strings, one row per entry.
 */
public final class PatientDetailAdapter extends ListAdapter<Pair<? extends String, ? extends String>, PatientDetailAdapter.PatientDetailViewHolder> {
    public static final Companion Companion = new Companion(null);
    private static final DiffCallback DIFF_CALLBACK = new DiffCallback();

    /**
     * Item identity looks only at d() of each entry. Contents compare the whole entry, so a change
     * in any part of an entry rebinds that row.
     */
    static final class DiffCallback extends DiffUtil.ItemCallback<Pair<? extends String, ? extends String>> {
        DiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(Pair<? extends String, ? extends String> oldItem, Pair<? extends String, ? extends String> newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Pair<? extends String, ? extends String> oldItem, Pair<? extends String, ? extends String> newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getSecond(), newItem.getSecond());
        }
    }

    public PatientDetailAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(PatientDetailViewHolder patientDetailViewHolder, int position) {
        Intrinsics.checkNotNullParameter(patientDetailViewHolder, "holder");
        Pair item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        patientDetailViewHolder.bind(item);
    }

    @Override
    public PatientDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // This argument carries the view type. There is only one row layout, so it is ignored.
        return PatientDetailViewHolder.FACTORY.create(viewGroup);
    }

    public static final class PatientDetailViewHolder extends RecyclerView.ViewHolder {
        public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
        private final PatientDetailListBinding binding;

        public PatientDetailViewHolder(PatientDetailListBinding patientDetailListBinding) {
            super(patientDetailListBinding.getRoot());
            Intrinsics.checkNotNullParameter(patientDetailListBinding, "binding");
            this.binding = patientDetailListBinding;
        }

        /**
         * Sets the Pair as the binding's entry variable and applies it at once with
         * executePendingBindings. This way both strings show during this bind pass, before a
         * recycled row is displayed.
         */
        public final void bind(Pair<String, String> patientDetail) {
            Intrinsics.checkNotNullParameter(patientDetail, "patientDetail");
            this.binding.setEntry(patientDetail);
            this.binding.executePendingBindings();
        }

        public static final class ViewHolderFactory {
            private ViewHolderFactory() {
            }

            public ViewHolderFactory(DefaultConstructorMarker marker) {
                this();
            }

            public final PatientDetailViewHolder create(ViewGroup viewGroup) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The row is inflated with the parent to get layout params but is not attached;
                // RecyclerView adds it itself.
                PatientDetailListBinding binding = PatientDetailListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                return new PatientDetailViewHolder(binding);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
