/*
 * Shows a list of LocalTimeZoneListData entries in a RecyclerView and reports the tapped entry to
 * a TimeZoneSelectionListener. ListAdapter holds the list and uses DIFF_CALLBACK to decide which
 * rows change when a new list is submitted. onCreateViewHolder inflates one row binding per
 * holder, and onBindViewHolder hands each item to the holder, which sets its click listener.
 */
package pelrotro;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.norvatra.doctor.bean.LocalTimeZoneListData;

import app.databinding.RegionItemBinding;

public final class TimeZoneAdapter extends ListAdapter<LocalTimeZoneListData, TimeZoneAdapter.TimeZoneViewHolder> {

    private final TimeZoneSelectionListener listener;

    /**
     * DIFF_CALLBACK is already assigned by the static initializer when this runs, because class
     * initialization precedes any instance.
     */
    public TimeZoneAdapter(TimeZoneSelectionListener callback) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.listener = callback;
    }

    public final TimeZoneSelectionListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(TimeZoneViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        LocalTimeZoneListData item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        holder.bind(item);
    }


    @Override
    public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        RegionItemBinding regionitemBinding = RegionItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(regionitemBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new TimeZoneViewHolder(regionitemBinding);
    }

    public final class TimeZoneViewHolder extends RecyclerView.ViewHolder {

        private final RegionItemBinding binding;

        public TimeZoneViewHolder(RegionItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(LocalTimeZoneListData region) {
            Intrinsics.checkNotNullParameter(region, "region");
            binding.setRegion(region);
            // Applies the new region to the views now instead of on the next frame, so a recycled
            // row shows the right text before it is measured.
            binding.executePendingBindings();
            // The listener is replaced on every bind because holders are reused. It captures this
            // item, so a tap reports the entry shown now, not one bound earlier.
            binding.getRoot().setOnClickListener(v -> onRegionClick(TimeZoneAdapter.this, region, v));
        }

        private static final void onRegionClick(TimeZoneAdapter adapter, LocalTimeZoneListData region, View it) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(region, "$region");
            adapter.getListener().onTimeZoneSelected(region);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        DIFF_CALLBACK = new DiffUtil.ItemCallback<LocalTimeZoneListData>() {
            @Override
            public boolean areContentsTheSame(LocalTimeZoneListData oldItem, LocalTimeZoneListData newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Content equality uses the same three fields as identity, so any difference
                // outside city, country and time zone name is ignored.
                return Intrinsics.areEqual(oldItem.getCity(), newItem.getCity()) && Intrinsics.areEqual(oldItem.getCountry(), newItem.getCountry()) && Intrinsics.areEqual(oldItem.getTimeZoneName(), newItem.getTimeZoneName());
            }

            @Override
            public boolean areItemsTheSame(LocalTimeZoneListData oldItem, LocalTimeZoneListData newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Two entries count as the same row only when city, country and time zone name all
                // match; for example, one city listed under two countries gives two rows.
                return Intrinsics.areEqual(oldItem.getCity(), newItem.getCity()) && Intrinsics.areEqual(oldItem.getCountry(), newItem.getCountry()) && Intrinsics.areEqual(oldItem.getTimeZoneName(), newItem.getTimeZoneName());
            }
        };
    }
    private static final DiffUtil.ItemCallback<LocalTimeZoneListData> DIFF_CALLBACK;
    public static final Companion companion = new Companion(null);
}
