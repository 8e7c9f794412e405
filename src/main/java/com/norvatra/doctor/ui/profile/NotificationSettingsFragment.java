/*
 * Settings screen for ECG notifications, backed by AppPreferences. When the activity is created it
 * loads the saved choices into the radio buttons, the master switch and the volume bar, then
 * attaches listeners so later changes are written back. The master switch drives
 * applyNotificationState, which either greys out and disables the other controls and zeroes the
 * volume bar, or re-enables them and restores the saved volume. The notificationsEnabled field is
 * shared between that path and the volume listener so that the forced reset to zero does not
 * overwrite the saved volume.
 */
package com.norvatra.doctor.ui.profile;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.AppPreferences;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * user notification settings
 * used to configure user notifications
 */
public final class NotificationSettingsFragment extends Fragment {

	// views already looked up from the root view, keyed by id
	private HashMap<Integer, View> _$_findViewCache;

	/**
	 * False right after notifications are turned off; the volume listener checks it to skip saving
	 * the programmatic reset to zero.
	 */
	private boolean notificationsEnabled = true;

	private final void disableNotificationControls() {
		((RadioButton) _$_findCachedViewById(R.id.allEcgsNotificationsRb)).setAlpha(0.5f);
		((RadioButton) _$_findCachedViewById(R.id.highRiskEcgsNotificationsRb)).setAlpha(0.5f);
		((SeekBar) _$_findCachedViewById(R.id.volumeSeekbar)).setAlpha(0.5f);
		((RadioButton) _$_findCachedViewById(R.id.allEcgsNotificationsRb)).setEnabled(false);
		((RadioButton) _$_findCachedViewById(R.id.highRiskEcgsNotificationsRb)).setEnabled(false);
		((SeekBar) _$_findCachedViewById(R.id.volumeSeekbar)).setEnabled(false);
	}

	private final void enableNotificationControls() {
		((RadioButton) _$_findCachedViewById(R.id.allEcgsNotificationsRb)).setAlpha(1.0f);
		((RadioButton) _$_findCachedViewById(R.id.highRiskEcgsNotificationsRb)).setAlpha(1.0f);
		((SeekBar) _$_findCachedViewById(R.id.volumeSeekbar)).setAlpha(1.0f);
		((RadioButton) _$_findCachedViewById(R.id.allEcgsNotificationsRb)).setEnabled(true);
		((RadioButton) _$_findCachedViewById(R.id.highRiskEcgsNotificationsRb)).setEnabled(true);
		((SeekBar) _$_findCachedViewById(R.id.volumeSeekbar)).setEnabled(true);
	}

	/**
	 * Order matters: the flag is cleared before the bar is set to 0, so the progress callback this
	 * triggers skips saving 0 as the volume, and the enabled preference is then stored as false.
	 */
	private final void turnOffNotifications() {
		((SwitchCompat) _$_findCachedViewById(R.id.notificationSwitch)).getThumbDrawable()
				.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.lightBlue), PorterDuff.Mode.MULTIPLY);
		disableNotificationControls();
		notificationsEnabled = false;
		((SeekBar) _$_findCachedViewById(R.id.volumeSeekbar)).setProgress(0);
		AppPreferences.Companion.setBoolean("ecg_alerts_volume_enabled", false);
	}

	/**
	 * The flag is set before the bar is restored, so the callback writes the stored volume back
	 * unchanged; for example, a saved volume of 7 puts the bar at 7 and saves 7 again.
	 */
	private final void turnOnNotifications() {
		((SwitchCompat) _$_findCachedViewById(R.id.notificationSwitch)).getThumbDrawable()
				.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.darkBlue), PorterDuff.Mode.MULTIPLY);
		enableNotificationControls();
		notificationsEnabled = true;
		AppPreferences.Companion.setBoolean("ecg_alerts_volume_enabled", true);
		((SeekBar) _$_findCachedViewById(R.id.volumeSeekbar))
				.setProgress(AppPreferences.Companion.getInt("ecgs_notifications_volume"));
	}

	private final void applyNotificationState(boolean state) {
		if (state) {
			turnOnNotifications();
		} else {
			turnOffNotifications();
		}
	}

	/**
	 * Called from onDestroyView so that views from a destroyed hierarchy are not returned after
	 * the view is recreated.
	 */
	public void _$_clearFindViewByIdCache() {
		if (_$_findViewCache != null) {
			_$_findViewCache.clear();
		}
	}

	/**
	 * Looks ContextCompat view up once per view hierarchy; returns null before the view exists or after it is
	 * gone, and ContextCompat missing id is looked up again on each call.
	 */
	public View _$_findCachedViewById(int id) {
		if (_$_findViewCache == null) {
			_$_findViewCache = new HashMap<>();
		}
		View view = _$_findViewCache.get(id);
		if (view == null) {
			View root = getView();
			if (root == null) {
				return null;
			}
			view = root.findViewById(id);
			_$_findViewCache.put(id, view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state is applied before any listener is attached, so the setChecked and
		// setProgress calls below write nothing back to the preferences.
		boolean allNotificationsEnabled = AppPreferences.Companion.getBoolean("all_ecgs_notifications");
		boolean highRiskNotificationsEnabled = AppPreferences.Companion.getFlag("critical_ecgs_notifications");
		boolean notificationsState = AppPreferences.Companion.getBoolean("ecg_alerts_volume_enabled");
		if (allNotificationsEnabled) {
			((RadioButton) _$_findCachedViewById(R.id.allEcgsNotificationsRb)).setChecked(true);
		}
		if (highRiskNotificationsEnabled) {
			((RadioButton) _$_findCachedViewById(R.id.highRiskEcgsNotificationsRb)).setChecked(true);
		}
		((SwitchCompat) _$_findCachedViewById(R.id.notificationSwitch)).setChecked(notificationsState);
		// Called directly because the switch listener is not attached yet, so setChecked above
		// could not have run this.
		applyNotificationState(notificationsState);
		((RadioButton) _$_findCachedViewById(R.id.allEcgsNotificationsRb))
				.setOnCheckedChangeListener(AllEcgsCheckListener.INSTANCE);
		((RadioButton) _$_findCachedViewById(R.id.highRiskEcgsNotificationsRb))
				.setOnCheckedChangeListener(CriticalEcgsCheckListener.INSTANCE);
		((SwitchCompat) _$_findCachedViewById(R.id.notificationSwitch))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						NotificationSettingsFragment.this.applyNotificationState(isChecked);
					}
				});
		((SeekBar) _$_findCachedViewById(R.id.volumeSeekbar))
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Moving the bar above 0 while the switch is off turns the switch on, and
						// reaching 0 turns it off; setChecked fires the switch listener only when
						// the state actually changes, which then reruns applyNotificationState.
						if (progress > 0 && !((SwitchCompat) _$_findCachedViewById(R.id.notificationSwitch)).isChecked()) {
							SwitchCompat switchCompat = (SwitchCompat) _$_findCachedViewById(R.id.notificationSwitch);
							switchCompat.setChecked(true);
						} else if (progress == 0) {
							SwitchCompat switchCompat2 = (SwitchCompat) _$_findCachedViewById(R.id.notificationSwitch);
							switchCompat2.setChecked(false);
						}
						// While the flag is false, as it is right after turnOffNotifications, this
						// change is not saved and the flag is set back to true; otherwise the new
						// position becomes the stored volume.
						boolean areNotificationsEnabled = notificationsEnabled;
						if (areNotificationsEnabled) {
							AppPreferences.Companion.setInt("ecgs_notifications_volume", progress);
						} else {
							notificationsEnabled = true;
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
		((ImageView) _$_findCachedViewById(R.id.closeBtn))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						androidx.navigation.fragment.NavHostFragment.findNavController(NotificationSettingsFragment.this).s();
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		_$_clearFindViewByIdCache();
	}

	/**
	 * These static helpers let code outside the instance read or set the flag shared with the
	 * volume listener, or run the switch handling, without touching the private members.
	 */
	public static final boolean isNotificationsEnabled(NotificationSettingsFragment fragment) {
		return fragment.notificationsEnabled;
	}

	public static final void setNotificationsEnabled(NotificationSettingsFragment fragment, boolean enabled) {
		fragment.notificationsEnabled = enabled;
	}

	public static final void onNotificationSwitchChanged(NotificationSettingsFragment fragment,
																		 boolean isChecked) {
		fragment.applyNotificationState(isChecked);
	}
}
