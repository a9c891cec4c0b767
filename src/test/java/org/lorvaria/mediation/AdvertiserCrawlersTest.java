/*
 * Checks that three crawler classes, one each from the kwad, gdtunion and pangolin packages,
 * return an absent Optional from safeCrawl when there is nothing to find. Each crawler is built
 * with a supplier of an Optional ad object, and safeCrawl is called with null.
 */
package org.lorvaria.mediation;

import static org.junit.Assert.assertFalse;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.splash.SplashAD;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The advertiser crawlers find nothing in an ad object that holds no ad data. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiserCrawlersTest {

    @Test
    public void emptyAdObjectsYieldNoDetails() {
        // The supplier gives an empty anonymous KsRewardVideoAd.
        assertFalse(new org.lorvaria.mediation.kwad.AdvertiserCrawlers.KsRewardVideoAdCrawler(
                () -> Optional.of(new KsRewardVideoAd() {
                })).safeCrawl(null).isPresent());
        // The supplier gives a newly constructed SplashAD.
        assertFalse(new org.lorvaria.mediation.gdtunion.AdvertiserCrawlers.SplashADCrawler(
                () -> Optional.of(new SplashAD())).safeCrawl(null).isPresent());
        // TYPE_PangolinNativeFeedAd is passed as the crawler's type, and the supplier returns
        // Optional.absent(), so there is no ad object at all.
        assertFalse(new org.lorvaria.mediation.pangolin.AdvertiserCrawlers.TTFeedAdCrawler(
                org.lorvaria.mediation.pangolin.AdvertiserCrawlers.TTFeedAdCrawler.TYPE_PangolinNativeFeedAd,
                () -> Optional.absent()).safeCrawl(null).isPresent());
    }
}
