/*
 * Shows a full-screen gallery from a media list and a start position passed in the intent. The
 * media list feeds a horizontal thumbnail strip, and the chosen image is loaded with Picasso into
 * a large ImageView. In landscape, a background thread counts idle seconds and then slides the
 * strip down. Touching the image or the content slides the strip back up and restarts the count,
 * and scrolling or selecting an item resets it. countdownSeconds and autoHideRunning are shared by
 * the UI thread and the countdown thread. Writes to the count lock on the activity.
 */
package com.norvatra.doctor.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivityMediaGalleryBinding;
import app.ui.HeartBeatActivity;
import ui.pager.MediaThumbnailAdapter;

import com.squareup.picasso.Picasso;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.MediaData;

import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class MediaGalleryActivity extends HeartBeatActivity implements MediaThumbnailAdapter.MediaSelectionListener {


    private ActivityMediaGalleryBinding binding;
    private MediaThumbnailAdapter adapter;
    private ArrayList<MediaData> mediaList;
    /**
     * Idle steps left before hiding; each touch, scroll or selection sets it back to 2.
     */
    private volatile int countdownSeconds = 2;
    /**
     * True while a countdown thread runs, so showControls does not start a second one.
     */
    private volatile boolean autoHideRunning = false;



    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            synchronized (MediaGalleryActivity.this) { countdownSeconds = 2; }
        }
    };


    private void setupTouchListeners() {
        binding.mediaMenu.addOnScrollListener(scrollListener);

        // Returning true consumes the touch so it only shows the strip.
        binding.imageView.setOnTouchListener((v, event) -> {
            showControls();
            return true;
        });

        binding.contentLayout.setOnTouchListener((v, event) -> {
            showControls();
            return true;
        });
    }

    private void onOrientationChanged(int orientation) {
        // Auto-hide and the touch listeners apply only in landscape; this runs once from
        // setupRecycler, so in portrait the strip simply stays visible.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startAutoHide();
            setupTouchListeners();
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void showMediaAt(int pos) {
        // Position 0 keeps the adapter selection and scroll as they were created.
        if (pos > 0) {
            if (adapter != null) {
                adapter.setSelectedPosition(pos);
            }
            binding.mediaMenu.scrollToPosition(pos);
        }
        if (mediaList != null) {
            MediaData media = mediaList.get(pos);
            if (media != null) {
                // Example: pager_pos 3 selects item 3, scrolls the strip to it and loads its
                // image; the position argument is not read by onMediaSelected.
                onMediaSelected(0, media);
            }
        }
    }

    // Counts down while idle, then hides the thumbnail strip.
    private void startAutoHide() {
        autoHideRunning = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    // Each pass sleeps the current count in seconds and then decrements it. From 2
                    // that is 2 s then 1 s, about 3 s idle. A reset during a sleep only sets the
                    // count to 2 again before the decrement.
                    while (countdownSeconds > 0) {
                        Thread.sleep(countdownSeconds * 1000);
                        synchronized (MediaGalleryActivity.this) { countdownSeconds--; }
                    }
                } catch (InterruptedException e) {
                    autoHideRunning = false;
                }

                autoHideRunning = false;

                // The hide animation touches views, so it is posted to the UI thread.
                runOnUiThread(() -> hideControls(MediaGalleryActivity.this));
            }
        }.start();
    }

    private void setupRecycler() {
        binding.mediaMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        adapter = new MediaThumbnailAdapter(binding.mediaMenu, mediaList);
        binding.mediaMenu.setAdapter(adapter);
        adapter.setSelectionListener(this);

        int orientation = getResources().getConfiguration().orientation;
        onOrientationChanged(orientation);
    }

    private void showControls() {
        // A slide-down still in progress is cancelled, and its listener is removed first. This
        // keeps its end from hiding the strip again, and the strip then counts as hidden so the
        // slide-up below runs.
        Animation running = binding.mediaMenu.getAnimation();
        if (running != null && !running.hasEnded()) {
            running.setAnimationListener(null);
            binding.mediaMenu.clearAnimation();
            binding.mediaMenu.setVisibility(View.INVISIBLE);
        }
        if (binding.mediaMenu.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(MediaGalleryActivity.this, R.anim.bottom_up);
            binding.mediaMenu.startAnimation(anim);
            // The strip stays INVISIBLE during the slide-up and becomes VISIBLE only when the
            // animation ends.
            binding.mediaMenu.setVisibility(View.INVISIBLE);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.mediaMenu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        synchronized (MediaGalleryActivity.this) { countdownSeconds = 2; }
        // Any touch restarts the countdown if the previous thread has already finished.
        if (!autoHideRunning) {
            startAutoHide();
        }
    }

    private static void hideControls(MediaGalleryActivity a) {
        Animation anim = AnimationUtils.loadAnimation(a, R.anim.bottom_down);
        a.binding.mediaMenu.startAnimation(anim);
        // The strip stays VISIBLE while sliding down and becomes INVISIBLE when the animation
        // ends.
        a.binding.mediaMenu.setVisibility(View.VISIBLE);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                a.binding.mediaMenu.setVisibility(View.INVISIBLE);
                a.autoHideRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    @Override
    public void onMediaSelected(int position, MediaData media) {
        // Both views start hidden, and the image comes back only for an "Image" item with a
        // non-empty URL; other types leave it hidden.
        binding.imageView.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.INVISIBLE);

        // Case-sensitive comparison that accepts a null media type.
        if (media != null && StringsKt.equals(media.getMediaType(), "Image", false)) {
            CharSequence imageUrl = media.getImageUrl();
            if (imageUrl != null && imageUrl.length() != 0) {
                // Picasso loads asynchronously, so the view is made visible before the image
                // arrives.
                Picasso.get()
                        .load(media.getImageUrl())
                        .into(binding.imageView);
                binding.imageView.setVisibility(View.VISIBLE);
            }
        }
        synchronized (MediaGalleryActivity.this) { countdownSeconds = 2; }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaGalleryBinding.inflate(getLayoutInflater());

        mediaList = getIntent().getParcelableArrayListExtra("key_media");
        int pagerPosition = getIntent().getIntExtra("pager_pos", 0);

        // With no media the activity closes before any layout is set, so no view setup runs.
        if (mediaList == null || mediaList.isEmpty()) {
            Toast.makeText(this, getString(R.string.text_no_media), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(binding.getRoot());

        binding.actionClose.setOnClickListener(this::onBackClicked);

        setupRecycler();

        showMediaAt(pagerPosition);
    }
}
