/*
 * initialize builds the single instance once and starts one Firestore read; getInstance returns
 * null before that. On success the first document's fields become a CriticalBannerData posted to
 * bannerState, any field of another type reading as null. No document leaves the banner unset, and
 * a failure is only logged. It is a single get, so later changes to the document are not seen.
 */
package app.banner

import android.app.Application
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.norvatra.doctor.bean.CriticalBannerData

/**
 * Reads the critical banner from Firestore (collection "critical_banner", first document:
 * title, content, isBannerPublished) into [bannerState].
 */
class BannerRepository private constructor() {

    val bannerState = BannerState()

    private fun fetchBanner() {
        FirebaseFirestore.getInstance().collection(COLLECTION).get()
            .addOnSuccessListener { snapshot ->
                val data = snapshot.documents.firstOrNull()?.data ?: return@addOnSuccessListener
                bannerState.banner.value = CriticalBannerData(
                    title = data["title"] as? String,
                    content = data["content"] as? String,
                    isBannerPublished = data["isBannerPublished"] as? Boolean,
                )
            }
            .addOnFailureListener { Log.e("BannerRepository", "Banner not read", it) }
    }

    companion object {
        private const val COLLECTION = "critical_banner"

        @Volatile
        private var instance: BannerRepository? = null

        /** Null until [initialize] ran. */
        @JvmStatic
        fun getInstance(): BannerRepository? = instance

        @JvmStatic
        @Synchronized
        fun initialize(application: Application) {
            // @Synchronized with the null check means repeated calls neither replace the instance
            // nor read again.
            if (instance == null) {
                instance = BannerRepository().also { it.fetchBanner() }
            }
        }
    }
}
