/*
 * Shows the timezone option rows followed by a footer in one RecyclerView, and forwards row and
 * switch taps to a TimezoneOptionListener. getItemViewType picks 1 or 2 by item class, and
 * onCreateViewHolder inflates the matching layout for that number. onBindViewHolder binds the item
 * only when the holder and item kinds agree. The listener is optional: every callback path checks
 * it for null before calling it.
 */
package pelrotro;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.databinding.PelroTroFooterBinding;
import app.databinding.PelroTroItemBinding;

import kotlin.collections.CollectionsKt;

/**
 * Adapter for the timezone options and the footer below them.
 */
public final class TimezoneOptionAdapter extends ListAdapter<TimezoneListItem, RecyclerView.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private final TimezoneOptionListener listener;

    public TimezoneOptionAdapter(TimezoneOptionListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    public final TimezoneOptionListener getListener() {
        return this.listener;
    }

    /**
     * Footer items get type 2 and every other item gets 1. Only type 2 makes onCreateViewHolder inflate the footer
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return (getItem(position) instanceof TimezoneListItem.TimezoneFooterItem) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TimezoneListItem item = getItem(position);
        // Both kinds are checked, so a holder paired with an item of the other kind is left
        // unbound instead of throwing a ClassCastException.
        if (holder instanceof FooterViewHolder && item instanceof TimezoneListItem.TimezoneFooterItem) {
            ((FooterViewHolder) holder).bind((TimezoneListItem.TimezoneFooterItem) item);
        } else if (holder instanceof OptionViewHolder && item instanceof TimezoneListItem.TimezoneOptionItem) {
            ((OptionViewHolder) holder).bind((TimezoneListItem.TimezoneOptionItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // 2 is the footer type from getItemViewType; any other number, including 1, gets the
        // option layout.
        if (viewType == 2) {
            PelroTroFooterBinding binding = PelroTroFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026                   false)");
            holder = new FooterViewHolder(binding);
        } else {
            PelroTroItemBinding binding = PelroTroItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026                   false)");
            holder = new OptionViewHolder(binding);
        }
        return holder;
    }

    /**
     * ViewHolder for timezone option items.
     *
     * @property binding Binding for the option item layout
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder {

        private final PelroTroItemBinding binding;

        public OptionViewHolder(PelroTroItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Binds an option item to this view holder.
         *
         * @param dataItem The option item to bind
         */
        public final void bind(TimezoneListItem.TimezoneOptionItem dataItem) {
            Intrinsics.checkNotNullParameter(dataItem, "dataItem");
            this.binding.setToggleItem(dataItem);
            // Applies the item to the views at once, so the row shows the right state before it is
            // laid out again.
            this.binding.executePendingBindings();

            // Only the manual option is clickable, and only while it is not checked
            itemView.setEnabled(CollectionsKt.contains(CollectionsKt.listOf(TimezoneOption.SET_MANUAL_TIMEZONE), dataItem.getOption()) && !Intrinsics.areEqual(dataItem.getChecked(), Boolean.TRUE));

            // Set click listener
            View view = itemView;
            // A disabled view does not run its click listener on taps, so only the unchecked
            // manual option reaches onItemClick from a touch.
            view.setOnClickListener(view1 -> onItemClick(TimezoneOptionAdapter.this, dataItem, view1));

            CompoundButton toggleSwitch = this.binding.toggleSwitch;
            // A click listener is used rather than a checked-change listener, so setting the
            // switch from the binding does not call back. On a tap the switch toggles before the
            // listener runs, so a switch that was off reports true.
            toggleSwitch.setOnClickListener(view2 -> onCheckedChange(TimezoneOptionAdapter.this, dataItem, this, view2));
        }

        /**
         * Reports the row's option, captured at bind time, to the listener.
         */
        private static final void onItemClick(TimezoneOptionAdapter adapter, TimezoneListItem.TimezoneOptionItem dataItem, View it) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(dataItem, "$dataItem");
            TimezoneOptionListener listener = adapter.getListener();
            if (listener != null) {
                listener.onOptionClicked(dataItem.getOption());
            }
        }

        private static final void onCheckedChange(TimezoneOptionAdapter adapter, TimezoneListItem.TimezoneOptionItem dataItem, OptionViewHolder holder, View it) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(dataItem, "$dataItem");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            TimezoneOptionListener listener = adapter.getListener();
            if (listener != null) {
                // Reads the switch after the toggle, so the value sent is the new state rather
                // than the bound checked value.
                listener.onOptionCheckedChanged(dataItem.getOption(), holder.binding.toggleSwitch.isChecked());
            }
        }

    }

    /**
     * ViewHolder for footer items.
     *
     * @property binding Binding for the footer layout
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        private final PelroTroFooterBinding binding;

        public FooterViewHolder(PelroTroFooterBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(TimezoneListItem.TimezoneFooterItem dataItem) {
            Intrinsics.checkNotNullParameter(dataItem, "dataItem");
            this.binding.setItem(dataItem);
            this.binding.executePendingBindings();
        }
    }

    public static final Companion companion = new Companion(null);

    // Items are compared by equality
    private static final DiffUtil.ItemCallback<TimezoneListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<TimezoneListItem>() {
        @Override
        public boolean areContentsTheSame(TimezoneListItem oldItem, TimezoneListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Intrinsics.areEqual calls equals on non-null items, so both identity and content
            // depend on how the TimezoneListItem subclasses define equality.
            return Intrinsics.areEqual(oldItem, newItem);
        }
        @Override
        public boolean areItemsTheSame(TimezoneListItem oldItem, TimezoneListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Using the same test as areContentsTheSame means a matched item is never seen as
            // changed, so the adapter either keeps a row as it is or replaces it.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };




    /**
     * Has only constructors. The public one takes a DefaultConstructorMarker that it ignores, and
     * it is the one the companion field uses.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
