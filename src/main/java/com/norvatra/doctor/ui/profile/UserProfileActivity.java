/*
 * Activity that does nothing beyond setting the user profile layout as its content; any behaviour
 * comes from what that layout contains.
 */
package com.norvatra.doctor.ui.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvatra.cardioanalyzer.R;

/**
 * user profile activity
 */
public final class UserProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
    }
}
