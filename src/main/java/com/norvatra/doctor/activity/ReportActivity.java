/*
 * Shows one ECG report image whose URL arrives as the "GUID" intent extra, loaded by Picasso while
 * a progress bar is visible. A successful load hides the progress bar. A failed load shows an
 * error snackbar and leaves the progress bar showing. The back button closes the screen through
 * onBackPressed.
 */
package com.norvatra.doctor.activity;

import android.os.Bundle;
import android.view.View;

import app.databinding.ReportActivityBinding;
import app.snackbar.SnackbarType;
import app.ui.HeartBeatActivity;
import app.util2.ContextUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.norvatra.cardioanalyzer.R;

public final class ReportActivity extends HeartBeatActivity {

    private ReportActivityBinding binding;


    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReportActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(this::onBackClicked);

        String ecgURL = getIntent().getStringExtra("GUID");
        // Without the extra nothing is loaded and the progress bar stays on screen.
        if (ecgURL != null) {
            Picasso.get()
                    .load(ecgURL)
                    .into(binding.ecgImage, new Callback() {
                        @Override
                        public void onError(Exception e) {
                            ContextUtils.showSnackBar$default(binding.getRoot(), getString(R.string.unableLoadEcgReport), SnackbarType.ERROR_SNACKBAR, null, null, 12, null);

                        }

                        @Override
                        public void onSuccess() {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
