/*
 * Shared listener for the all-ECGs radio button: when it becomes checked it turns all-ECGs
 * notifications on and critical-only off, and unchecking writes nothing.
 */
package com.norvatra.doctor.ui.profile;

import android.widget.CompoundButton;

import com.norvatra.doctor.utils.AppPreferences;

final class AllEcgsCheckListener implements CompoundButton.OnCheckedChangeListener {
	public static final AllEcgsCheckListener INSTANCE = new AllEcgsCheckListener();

	AllEcgsCheckListener() {
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			AppPreferences.Companion.setBoolean("all_ecgs_notifications", true);
			AppPreferences.Companion.setBoolean("critical_ecgs_notifications", false);
		}
	}
}
