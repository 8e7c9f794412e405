/*
 * Shows a list of label/value string pairs in data-bound rows, and each row also receives the
 * adapter's current case. DiffUtil compares incoming lists through diffCallback. onBindViewHolder
 * copies the case into the holder just before bindStatus writes the case and the pair into the row
 * binding. setCase swaps the case and rebinds every row, so each row shows the case the adapter
 * held at its last bind.
 */
package app.ui.report;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemDiagnosisInfoBinding;

import com.norvatra.doctor.bean.Case;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists label/value pairs. Each row is also bound to the case the adapter holds at the time the
 * row is bound.
 */
public final class MeasurementAdapter extends ListAdapter<Pair<? extends String, ? extends String>, MeasurementAdapter.MeasurementViewHolder> {
    private static final DiffUtil.ItemCallback<Pair<? extends String, ? extends String>> diffCallback;

    public static final Companion companion = new Companion((DefaultConstructorMarker)null);

    // Items and their contents are both compared by the second value of the pair.
    static {
        diffCallback = new DiffUtil.ItemCallback<Pair<? extends String, ? extends String>>() {
            @Override
            public boolean areItemsTheSame(Pair<? extends String, ? extends String> oldItem, Pair<? extends String, ? extends String> newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");

                 Object oldItemBoundValue = oldItem.getSecond();
                 Object newItemBoundValue = newItem.getSecond();
                // Example: ("PR", "160") and ("QRS", "160") count as the same item, because only
                // the values are compared.
                return Intrinsics.areEqual(oldItemBoundValue, newItemBoundValue);
            }

            // Contents compare the whole row, so a label change alone rebinds it.
            @Override
            public boolean areContentsTheSame(Pair<? extends String, ? extends String> oldItem, Pair<? extends String, ? extends String> newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }
        };
    }

    /**
     * Not final, because setCase replaces it. Each holder takes the case again on every bind.
     */
    private Case caseItem;

    public MeasurementAdapter(Case caseItem) {
        super(diffCallback);
        this.caseItem = caseItem;
    }

    @Override
    public void onBindViewHolder(MeasurementViewHolder holder, int evt) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = this.getItem(evt);
        Pair item = (Pair)obj;

        Intrinsics.checkNotNullExpressionValue( item, "item" );
        // This is assigned on every bind because holders are reused across positions and across
        // setCase calls; without it, a recycled row would keep the case it was created with.
        holder.caseItem = this.caseItem;
        holder.bindStatus( item );
    }

    @Override
    public MeasurementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The case passed here only seeds the holder; onBindViewHolder overwrites it before the
        // row is shown.
        return MeasurementViewHolder.companion.create(parent, this.caseItem);
    }

    /**
     * Rebinds the rows, so they show the new case.
     */
    public final void setCase(Case caseItem) {
        this.caseItem = caseItem;
        // Every current row is marked changed, so each is bound again and picks up the new case.
        // An empty list makes this a no-op.
        notifyItemRangeChanged(0, getItemCount());
    }

    public static final class MeasurementViewHolder extends RecyclerView.ViewHolder {
        private final ItemDiagnosisInfoBinding binding;
        /**
         * Mutable so that the adapter can replace it on each bind.
         */
        private Case caseItem;

        public static final Companion companion = new Companion((DefaultConstructorMarker)null);


        public MeasurementViewHolder(ItemDiagnosisInfoBinding binding, Case caseItem) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            this.caseItem = caseItem;
        }

        public final void bindStatus(Pair<String, String> statusInfo) {
            Intrinsics.checkNotNullParameter(statusInfo, "statusInfo");
            this.binding.setCase(this.caseItem);
            this.binding.setDetails(statusInfo);
            // The pending bindings run now rather than on the next frame, so the row has its final
            // content when RecyclerView measures it.
            this.binding.executePendingBindings();
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final MeasurementViewHolder create(ViewGroup parent, Case caseItem) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because RecyclerView adds the row view itself.
                ItemDiagnosisInfoBinding binding = ItemDiagnosisInfoBinding.inflate( LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                return new MeasurementViewHolder(binding, caseItem);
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
