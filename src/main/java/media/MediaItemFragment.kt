/*
 * One pager page that loads a media item's image URL into an image view with Picasso, with a
 * progress bar shown until the load ends. newInstance puts the item in the fragment's arguments,
 * and onViewCreated reads it back and starts the load.
 */
package media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.ImageMediaBinding
import com.norvatra.doctor.bean.MediaData
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * One page of a media pager: the item's image, zoomable, with a loader until it has loaded.
 */
class MediaItemFragment : Fragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated and the Picasso callbacks that read it.
     */
    private lateinit var binding: ImageMediaBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getParcelable<MediaData>(KEY_MEDIA)?.imageUrl
        // A missing argument, a null URL or an empty URL hides the loader, and no image is loaded.
        if (url.isNullOrEmpty()) {
            binding.progressBar.visibility = View.GONE
            return
        }
        // Picasso loads asynchronously, and success and error both hide the loader. On error the
        // image view is left unchanged.
        Picasso.get().load(url).into(binding.imageView, object : Callback {
            override fun onSuccess() {
                binding.progressBar.visibility = View.GONE
            }

            override fun onError(e: Exception?) {
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    companion object {
        private const val KEY_MEDIA = "key_media"

        @JvmStatic
        fun newInstance(mediaData: MediaData?) = MediaItemFragment().apply {
            // Fragment arguments are restored when the fragment is recreated, so the item survives
            // recreation.
            arguments = Bundle().apply { putParcelable(KEY_MEDIA, mediaData) }
        }
    }
}
