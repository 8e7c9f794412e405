package pelrotro;

import aa.g_2;
import aa.l_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h_2;
import androidx.recyclerview.widget.m_2;

import com.norvatra.doctor.bean.LocalTimeZoneListData;

import app.databinding.RegionItemBinding;

public final class TimeZoneAdapter extends m_2<LocalTimeZoneListData, TimeZoneAdapter.TimeZoneViewHolder> {

    private final TimeZoneSelectionListener listener;

    /**
     * Unlike TimezoneOptionAdapter, this checks the callback, and onRegionClick calls it with no
     * null test.
     */
    public TimeZoneAdapter(TimeZoneSelectionListener callback) {
        super(DIFF_CALLBACK);
        l_2.g(callback, "callback");
        this.listener = callback;
    }

    public final TimeZoneSelectionListener getListener() {
        return this.listener;
    }

    @Override
    public void s(TimeZoneViewHolder holder, int position) {
        l_2.g(holder, "holder");
        LocalTimeZoneListData item = E(position);
        l_2.f(item, "item");
        holder.bind(item);
    }


    @Override
    public TimeZoneViewHolder u(ViewGroup parent, int viewType) {
        l_2.g(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        RegionItemBinding regionitemBinding = RegionItemBinding.inflate(inflater, parent, false);
        l_2.f(regionitemBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new TimeZoneViewHolder(regionitemBinding);
    }

    public final class TimeZoneViewHolder extends RecyclerView.e0_2 {

        private final RegionItemBinding binding;

        public TimeZoneViewHolder(RegionItemBinding binding) {
            super(binding.v());
            l_2.g(binding, "binding");
            this.binding = binding;
        }

        public final void bind(LocalTimeZoneListData region) {
            l_2.g(region, "region");
            binding.setRegion(region);
            binding.q();
            // The listener is set on the row root on every bind, so a recycled row reports the
            // region it shows now.
            binding.v().setOnClickListener(v -> onRegionClick(TimeZoneAdapter.this, region, v));
        }

        private static final void onRegionClick(TimeZoneAdapter adapter, LocalTimeZoneListData region, View it) {
            l_2.g(adapter, "this$0");
            l_2.g(region, "$region");
            adapter.getListener().onTimeZoneSelected(region);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }
    }

    static {
        // This block runs before the declaration below. That field has no initializer, so this
        // assignment is kept and is already set when any constructor passes it to super.
        DIFF_CALLBACK = new h_2.f_2<LocalTimeZoneListData>() {
            @Override
            public boolean a(LocalTimeZoneListData oldItem, LocalTimeZoneListData newItem) {
                l_2.g(oldItem, "oldItem");
                l_2.g(newItem, "newItem");
                // Rows match on city, country and time zone name together, and other fields are
                // ignored. Because both methods use the same test, a change in any of these three
                // fields appears as a new row, not an updated one.
                return l_2.b(oldItem.getCity(), newItem.getCity()) && l_2.b(oldItem.getCountry(), newItem.getCountry()) && l_2.b(oldItem.getTimeZoneName(), newItem.getTimeZoneName());
            }

            @Override
            public boolean b(LocalTimeZoneListData oldItem, LocalTimeZoneListData newItem) {
                l_2.g(oldItem, "oldItem");
                l_2.g(newItem, "newItem");
                return l_2.b(oldItem.getCity(), newItem.getCity()) && l_2.b(oldItem.getCountry(), newItem.getCountry()) && l_2.b(oldItem.getTimeZoneName(), newItem.getTimeZoneName());
            }
        };
    }
    private static final h_2.f_2<LocalTimeZoneListData> DIFF_CALLBACK;
    public static final Companion companion = new Companion(null);
}
