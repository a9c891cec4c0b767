/*
 * Reports interstitial ad events to EventLogger and ends the home activity when the ad closes.
 * Each callback reads the ad's sampleClassName and logs an "operation_inter_ad" event tagged
 * "inter", with the current position and unit ids taken from InterstitialAdHelper. Only the close
 * callback goes further and finishes MainActivity.
 */
package cn.quasano

import quasano.EventLogger
import quasano.InterstitialAd
import quasano.InterstitialAdHelper
import quasano.InterstitialListener

internal class InterstitialAdListener(
    private val interstitialAd: InterstitialAd,
    private val activity: MainActivity
) : InterstitialListener {
    override fun onAdClosed() {
        val sampleClassName: String = interstitialAd.sampleClassName
        EventLogger.logEvent(
            "operation_inter_ad",
            null,
            "ad_close",
            InterstitialAdHelper.getAdPositionId(),
            InterstitialAdHelper.getAdUnitId(),
            null,
            "inter",
            null,
            null,
            sampleClassName
        )
        // Closing the ad finishes the home activity, which completes the exit that showSplashAd
        // started after the back press.
        activity.finish()
    }

    override fun onAdShown() {
        val sampleClassName: String = interstitialAd.sampleClassName
        EventLogger.logEvent(
            "operation_inter_ad", null, "ad_impression", InterstitialAdHelper.getAdPositionId(),
            InterstitialAdHelper.getAdUnitId(),
            null,
            "inter",
            null,
            null,
            sampleClassName,
        )
    }

    override fun onAdClicked() {
        val sampleClassName: String = interstitialAd.sampleClassName
        EventLogger.logEvent(
            "operation_inter_ad", null, "ad_click", InterstitialAdHelper.getAdPositionId(),
            InterstitialAdHelper.getAdUnitId(),
            null,
            "inter",
            null,
            null,
            sampleClassName,
        )
    }
}
