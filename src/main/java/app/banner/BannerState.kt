/*
 * The banner is writable only within the module, through banner, and is exposed read-only as
 * criticalBanner.
 */
package app.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvatra.doctor.bean.CriticalBannerData

/** The banner the screens observe. */
class BannerState {
    internal val banner = MutableLiveData<CriticalBannerData>()

    val criticalBanner: LiveData<CriticalBannerData>
        get() = banner
}
