package com.norvatra.doctor.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;

import app.core.AlertSoundController;
import app.databinding.ActivityNotificationBinding;

/**
 * Full-screen alert for a new case (NotificationReceiver's SHOW_FULL_SCREEN): shows the centre and
 * the title and plays the alert until the doctor diagnoses or ignores the case. Extras:
 * NOTIF_CENTER_NAME, NOTIF_ECG_ID, NOTIFICATION_ID, critical, CASE_TYPE, notification_user.
 */
public final class NotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNotificationBinding binding = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
        binding.centerNameText.setText(intent.getStringExtra("NOTIF_CENTER_NAME"));
        binding.notificationTitle.setText(Boolean.parseBoolean(intent.getStringExtra("critical"))
                ? R.string.notification_alert_title_critical : R.string.notification_alert_title);

        // A screen re-created after a rotation keeps the alert that is already playing.
        if (savedInstanceState == null) {
            AlertSoundController.INSTANCE.init(getApplicationContext());
            AlertSoundController.INSTANCE.playAlert(AudioManager.STREAM_ALARM);
        }

        // CaseDetailsActivity reads the case as ECG_ID, cancels the notification and restores the volume.
        binding.diagnoseButton.setOnClickListener(view -> {
            AlertSoundController.INSTANCE.restoreVolume();
            Intent caseIntent = new Intent(this, CaseDetailsActivity.class);
            caseIntent.putExtra("ECG_ID", intent.getStringExtra("NOTIF_ECG_ID"));
            caseIntent.putExtra("CASE_TYPE", intent.getStringExtra("CASE_TYPE"));
            caseIntent.putExtra("NOTIFICATION_ID", notificationId);
            caseIntent.putExtra("notification_user", intent.getStringExtra("notification_user"));
            startActivity(caseIntent);
            finish();
        });
        binding.ignoreButton.setOnClickListener(view -> {
            AlertSoundController.INSTANCE.restoreVolume();
            NotificationManagerCompat.from(this).cancel(null, notificationId);
            finish();
        });
    }

    /** Closed any other way (back), the alert stops and the alarm volume comes back too. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            AlertSoundController.INSTANCE.restoreVolume();
        }
    }
}
