/*
 * Feeds a ViewPager2 one page per media item. setMediaData stores the list, counts the video and
 * image items and tells the adapter everything changed, and getItemCount and createFragment then
 * read that list. Image and EcgImage items get a MediaItemFragment, while every other type, video
 * included, gets an empty Fragment.
 */
package ui.pager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.norvatra.doctor.bean.MediaData;

import java.util.List;
import java.util.Objects;

import media.MediaItemFragment;

public final class MediaPagerAdapter extends FragmentStateAdapter {

    private List<MediaData> mediaItems;
    private Integer videoCount;
    private Integer imageCount;

    public MediaPagerAdapter(AppCompatActivity fm) {
        super(fm);
    }

    @Override
    public Fragment createFragment(int position) {

        List<MediaData> items = this.mediaItems;
        MediaData mediaData = items != null ? items.get(position) : null;
        String type = mediaData != null ? mediaData.getMediaType() : null;

        return Objects.equals(type, "EcgImage") || Objects.equals(type, "Image")
                ? MediaItemFragment.Companion.newInstance(mediaData)
                : new Fragment();
    }

    /**
     * The list must not be null, since the loop walks it directly; "EcgImage" items are counted in
     * neither total.
     */
    public final void setMediaData(List<MediaData> data) {
        this.mediaItems = data;
        int videos = 0;
        int images = 0;

        for (MediaData item : data) {
            String mediaType = item.getMediaType();
            if (Objects.equals(mediaType, "Video")) {
                ++videos;
            } else if (Objects.equals(mediaType, "Image")) {
                ++images;
            }
        }

        this.videoCount = videos;
        this.imageCount = images;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<MediaData> items = this.mediaItems;
        // This is zero until setMediaData is first called.
        return items != null ? items.size() : 0;
    }

}
