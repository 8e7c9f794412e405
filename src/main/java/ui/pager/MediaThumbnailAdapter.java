/*
 * The thumbnail strip of a media pager. Each row loads its item's image with Picasso, or shows a
 * placeholder, and frames the row at selectedPosition. Both a tap and setSelectedPosition move the
 * frame and scroll the strip, but only a tap tells the listener.
 */
package ui.pager;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.MediaData;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.databinding.MediaMenuItemBinding;

/**
 * The thumbnail strip under a media pager: one image per media item, the selected one framed.
 * A tap selects the item and tells the listener.
 */
public final class MediaThumbnailAdapter extends RecyclerView.Adapter<MediaThumbnailAdapter.ThumbnailViewHolder> {

    /**
     * Told which item was tapped in the strip.
     */
    public interface MediaSelectionListener {
        /**
         * position is the item's index in the strip's list.
         */
        void onMediaSelected(int position, MediaData media);
    }

    private final RecyclerView recyclerView;
    /**
     * Stored as given, not copied.
     */
    private final List<MediaData> mediaList;
    private MediaSelectionListener selectionListener;
    /**
     * Starts at 0, so the first item is framed before any selection.
     */
    private int selectedPosition = 0;

    public MediaThumbnailAdapter(RecyclerView recyclerView, List<MediaData> mediaList) {
        this.recyclerView = recyclerView;
        this.mediaList = mediaList;
    }

    public final void setSelectionListener(MediaSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Frames the item at position and scrolls the strip to it.
     */
    public final void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Both rows rebind, so the old row loses its frame and the new one gains it.
        notifyItemChanged(previous);
        notifyItemChanged(position);
        recyclerView.scrollToPosition(position);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(MediaMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        MediaData media = mediaList.get(position);
        // A null item or empty URL falls back to the placeholder image.
        String url = media != null ? media.getImageUrl() : null;
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).placeholder(R.drawable.ic_image_placeholder).into(holder.binding.ivMedia);
        } else {
            holder.binding.ivMedia.setImageResource(R.drawable.ic_image_placeholder);
        }
        // The background is cleared on rows that are not selected, because recycled rows may still
        // carry a frame.
        holder.binding.root.setBackground(position == selectedPosition
                ? ContextCompat.getDrawable(holder.binding.root.getContext(), R.drawable.media_thumbnail_selected)
                : null);
        holder.binding.root.setOnClickListener(v -> {
            // The position is read at tap time, since rows can move after binding. NO_POSITION
            // means the row is being removed, and the tap is ignored.
            int current = holder.getBindingAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            // The frame moves before the listener hears of it.
            setSelectedPosition(current);
            if (selectionListener != null) {
                selectionListener.onMediaSelected(current, mediaList.get(current));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty strip.
        return mediaList != null ? mediaList.size() : 0;
    }

    static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        final MediaMenuItemBinding binding;

        ThumbnailViewHolder(MediaMenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
