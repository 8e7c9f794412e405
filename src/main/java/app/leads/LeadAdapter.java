/*
 * Shows LeadNameModel items in a RecyclerView as data-bound panels, and every panel shares the
 * single LeadClickListener given to the adapter. onCreateViewHolder inflates a panel sized from
 * the parent. onBindViewHolder hands the item at a position to LeadViewHolder.bind. When a new
 * list is submitted, DIFF_CALLBACK lets ListAdapter match items by lead name value and decide
 * whether to redraw by full equality.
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

import app.binding.ItemPanelBinding;

import ecg.LeadNameModel;

/**
 * Adapter for lead selection.
 */
public final class LeadAdapter extends ListAdapter<LeadNameModel, LeadAdapter.LeadViewHolder> {
    /**
     * Holds one panel binding. Each bind sets the model and passes the shared listener through
     * setItemStyle, so the layout can report clicks on this panel's lead.
     */
    public static final class LeadViewHolder extends RecyclerView.ViewHolder {

        private final ItemPanelBinding binding;
        private final LeadClickListener actionListener;
        public LeadViewHolder(@NonNull ItemPanelBinding binding, @NonNull LeadClickListener actionListener) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding,"binding");
            Intrinsics.checkNotNullParameter(actionListener, "actionListener");
            this.binding = binding;
            this.actionListener = actionListener;
        }

        public final void bind(LeadNameModel leadModel) {
            Intrinsics.checkNotNullParameter(leadModel, "leadModel");
            binding.setItemModel(leadModel);
            binding.setItemStyle(actionListener);
            // Forces the binding to apply now, so a recycled panel shows the new model at once
            // rather than after the next frame.
            binding.executePendingBindings();
        }
    }
    private final LeadClickListener actionListener;
    public LeadAdapter(@NonNull LeadClickListener actionListener) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(actionListener, "actionListener");
        this.actionListener = actionListener;
    }
    public static final Companion Companion = new Companion();
    public static final class Companion{
        private Companion(){}
    }

    @Override
    public void onBindViewHolder(@NonNull LeadViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final LeadNameModel item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        holder.bind(item);
    }

    @NonNull
    @Override
    public LeadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final ItemPanelBinding binding = ItemPanelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The root already has layout params because inflate was given the parent with
        // attachToRoot false, so they can be resized in place here.
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // Integer division of the parent size: a 1080x900 px parent gives 270x300 px panels. A
        // parent that has not been laid out yet has size 0, so the panel would get 0 as well.
        root.getLayoutParams().width = parent.getWidth()/4 ;
        Intrinsics.checkNotNullExpressionValue(root, "root");
        root.getLayoutParams().height = parent.getHeight()/3;
        Intrinsics.checkNotNullExpressionValue(binding, "this");
        return new LeadViewHolder(binding, actionListener);
    }
    /**
     * areItemsTheSame keys items on the lead name value, so a model whose other fields change is
     * treated as the same item updated in place. areContentsTheSame then uses equals to decide
     * whether that item must be rebound.
     */
    private static final DiffUtil.ItemCallback<LeadNameModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<LeadNameModel>() {
        @Override
        public boolean areContentsTheSame(@NonNull LeadNameModel oldItem, @NonNull LeadNameModel newItem) {
            Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            Intrinsics.checkNotNullParameter(newItem,"newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull LeadNameModel oldItem, @NonNull LeadNameModel newItem) {
            Intrinsics.checkNotNullParameter(oldItem,"oldItem");
            Intrinsics.checkNotNullParameter(newItem,"newItem");
            return Intrinsics.areEqual(oldItem.getLeadName().getValue(), newItem.getLeadName().getValue());
        }
    };

}
