package pelrotro;

import aa.g_2;
import aa.l_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h_2;
import androidx.recyclerview.widget.m_2;

import app.databinding.PelroTroFooterBinding;
import app.databinding.PelroTroItemBinding;

import q9.n_2;

/**
 * Adapter for the timezone options and the footer below them.
 */
public final class TimezoneOptionAdapter extends m_2<TimezoneListItem, RecyclerView.e0_2> {

    /**
     * This may be null. The constructor does not check it, and both click handlers test it before
     * calling.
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
     * Footer items get type 2 and every other item gets 1. Only type 2 makes u inflate the footer
     * layout.
     */
    @Override
    public int h(int position) {
        return (E(position) instanceof TimezoneListItem.TimezoneFooterItem) ? 2 : 1;
    }

    /**
     * Binds only when the holder and the item are the same kind. On a mismatch the holder keeps
     * whatever it showed before.
     */
    @Override
    public void s(RecyclerView.e0_2 holder, int position) {
        l_2.g(holder, "holder");
        TimezoneListItem item = E(position);
        if (holder instanceof FooterViewHolder && item instanceof TimezoneListItem.TimezoneFooterItem) {
            ((FooterViewHolder) holder).bind((TimezoneListItem.TimezoneFooterItem) item);
        } else if (holder instanceof OptionViewHolder && item instanceof TimezoneListItem.TimezoneOptionItem) {
            ((OptionViewHolder) holder).bind((TimezoneListItem.TimezoneOptionItem) item);
        }
    }

    @Override
    public RecyclerView.e0_2 u(ViewGroup parent, int viewType) {
        l_2.g(parent, "parent");
        RecyclerView.e0_2 holder;
        // Any view type other than 2 falls back to the option layout.
        if (viewType == 2) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            PelroTroFooterBinding binding = PelroTroFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            l_2.f(binding, "inflate(LayoutInflater.f\u2026                   false)");
            holder = new FooterViewHolder(binding);
        } else {
            PelroTroItemBinding binding = PelroTroItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            l_2.f(binding, "inflate(LayoutInflater.f\u2026                   false)");
            holder = new OptionViewHolder(binding);
        }
        return holder;
    }

    /**
     * ViewHolder for timezone option items.
     *
     * @property binding Binding for the option item layout
     */
    public final class OptionViewHolder extends RecyclerView.e0_2 {

        private final PelroTroItemBinding binding;

        public OptionViewHolder(PelroTroItemBinding binding) {
            super(binding.v());
            l_2.g(binding, "binding");
            this.binding = binding;
        }

        /**
         * Binds an option item to this view holder.
         *
         * @param dataItem The option item to bind
         */
        public final void bind(TimezoneListItem.TimezoneOptionItem dataItem) {
            l_2.g(dataItem, "dataItem");
            this.binding.setToggleItem(dataItem);
            this.binding.q();

            // Only the manual option is clickable, and only while it is not checked
            a.setEnabled(n_2.B(n_2.b(TimezoneOption.SET_MANUAL_TIMEZONE), dataItem.getOption()) && !l_2.b(dataItem.getChecked(), Boolean.TRUE));

            // Set click listener
            View view = a;
            // Listeners are replaced on every bind, so a recycled row reports the item it shows
            // now, not an earlier one.
            view.setOnClickListener(view1 -> onItemClick(TimezoneOptionAdapter.this, dataItem, view1));

            CompoundButton toggleSwitch = this.binding.toggleSwitch;
            // This is a click listener, not a checked-change listener, so a setChecked call made
            // while binding fires no callback. CompoundButton toggles before calling this, so the
            // state read here is the new one.
            toggleSwitch.setOnClickListener(view2 -> onCheckedChange(TimezoneOptionAdapter.this, dataItem, this, view2));
        }

        private static final void onItemClick(TimezoneOptionAdapter adapter, TimezoneListItem.TimezoneOptionItem dataItem, View it) {
            l_2.g(adapter, "this$0");
            l_2.g(dataItem, "$dataItem");
            TimezoneOptionListener listener = adapter.getListener();
            if (listener != null) {
                listener.onOptionClicked(dataItem.getOption());
            }
        }

        /**
         * Reports the switch's live state rather than dataItem.getChecked(), which holds the value
         * from bind time.
         */
        private static final void onCheckedChange(TimezoneOptionAdapter adapter, TimezoneListItem.TimezoneOptionItem dataItem, OptionViewHolder holder, View it) {
            l_2.g(adapter, "this$0");
            l_2.g(dataItem, "$dataItem");
            l_2.g(holder, "this$1");
            TimezoneOptionListener listener = adapter.getListener();
            if (listener != null) {
                listener.onOptionCheckedChanged(dataItem.getOption(), holder.binding.toggleSwitch.isChecked());
            }
        }

    }

    /**
     * ViewHolder for footer items.
     *
     * @property binding Binding for the footer layout
     */
    public final class FooterViewHolder extends RecyclerView.e0_2 {

        private final PelroTroFooterBinding binding;

        public FooterViewHolder(PelroTroFooterBinding binding) {
            super(binding.v());
            l_2.g(binding, "binding");
            this.binding = binding;
        }

        public final void bind(TimezoneListItem.TimezoneFooterItem dataItem) {
            l_2.g(dataItem, "dataItem");
            this.binding.setItem(dataItem);
            this.binding.q();
        }
    }

    public static final Companion companion = new Companion(null);

    // Items are compared by equality
    private static final h_2.f_2<TimezoneListItem> DIFF_CALLBACK = new h_2.f_2<TimezoneListItem>() {
        @Override
        public boolean a(TimezoneListItem oldItem, TimezoneListItem newItem) {
            l_2.g(oldItem, "oldItem");
            l_2.g(newItem, "newItem");
            return l_2.b(oldItem, newItem);
        }
        @Override
        public boolean b(TimezoneListItem oldItem, TimezoneListItem newItem) {
            l_2.g(oldItem, "oldItem");
            l_2.g(newItem, "newItem");
            return l_2.b(oldItem, newItem);
        }
    };




    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }
    }
}
