/*
 * Callback that TimeZoneAdapter invokes with the region entry a user taps.
 */
package pelrotro;

import com.norvatra.doctor.bean.LocalTimeZoneListData;

public interface TimeZoneSelectionListener {
    void onTimeZoneSelected(LocalTimeZoneListData timeZone);
}
