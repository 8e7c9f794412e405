/*
 * Mirror of the all-ECGs listener: when the critical radio button becomes checked it turns the
 * critical-only preference on and the all-ECGs preference off, and unchecking writes nothing.
 */
package com.norvatra.doctor.ui.profile;

import android.widget.CompoundButton;

import com.norvatra.doctor.utils.AppPreferences;

final class  CriticalEcgsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final CriticalEcgsCheckListener INSTANCE = new CriticalEcgsCheckListener();

    CriticalEcgsCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppPreferences.Companion.setBoolean("all_ecgs_notifications", false);
            AppPreferences.Companion.setBoolean("critical_ecgs_notifications", true);
        }
    }
}
