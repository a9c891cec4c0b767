/*
 * Remembers the placement of the last preloaded interstitial and later fetches a cached ad for it;
 * getAd, getAdPositionId and getAdUnitId return null until a preload with a non-empty placement
 * has run.
 */
package quasano

import android.app.Activity
import android.content.Context
import com.fennomex.camera.lite.ad.AdUnitConfig

/**
 * The home's exit interstitial: preloaded for an ad rule, taken from the ad cache when the user
 * leaves.
 */
object InterstitialAdHelper {

    private var placementId: String? = null

    fun preload(context: Context, rule: Int) {
        val placement = AdPlacementKeys.getAdPlacementKey(rule)
        // An empty placement leaves any earlier placement in place.
        if (placement.isEmpty()) return
        placementId = placement
        AdFacade.preloadInterstitial(placement, unitIdOf(context, placement))
    }

    fun getAd(activity: Activity): InterstitialAd? {
        val placement = placementId ?: return null
        val unitId = unitIdOf(activity, placement)
        // When the unit config has no id for the placement, the placement itself is used as the
        // unit id.
        return AdFacade.getInterstitial(unitId.ifEmpty { placement }, placement)
    }

    fun isAdValid(ad: InterstitialAd?): Boolean {
        // An ad counts only when it is valid, ready and not expired.
        return ad != null && ad.isValid() && ad.isReady() && !ad.isExpired()
    }

    fun getAdPositionId(): String? = placementId

    fun getAdUnitId(): String? = placementId?.let { unitIdOf(AppContext.getContext(), it) }

    private fun unitIdOf(context: Context, placement: String): String =
        AdUnitConfig.getInstance(context).getUnitId(placement)
}
