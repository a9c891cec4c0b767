/*
 * Builds a fresh map from thread mode to a NetworkBucket of adapter classes on each call to
 * collect(). A static set of registrant class names is filled when the class loads; collect()
 * turns each name into a registrant instance, asks it for its thread mode, and lets it add its
 * adapter class to the bucket for that mode, creating the bucket on first use. Registrants that
 * cannot be created are logged as events and skipped, so one bad name does not stop the others.
 */
package org.lorvaria.mediation.adapters;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import quasano.EventLogBuilder;

import org.lorvaria.mediation.annotations.Adapter;

public final class AdapterCollector {

    /**
     * Fully qualified registrant class names; as a HashSet its iteration order, and so the order
     * registrants run in, is unspecified, and a name added twice is kept once.
     */
    private static final Set<String> adapterRegistrants = new HashSet<>();

    static {
        // Runs when the class is first loaded, so the set is already filled before collect() can
        // read it.
        initAdapterRegistrants();
    }

    /**
     * Returns absent only when no names are listed; if every registrant fails to load, the result
     * is still present, holding an empty map.
     */
    public static Optional<Map<Adapter.ThreadMode, NetworkBucket>> collect() {
        if (adapterRegistrants.isEmpty()) {
            new EventLogBuilder().tag("HulkAuto")
                    .event("AdapterRegistrantsIsEmpty")
                    .build().send();
            return Optional.absent();
        }

        // Registrants are instantiated reflectively by class name
        Collection<AdapterResult<AdapterRegistrant>> results =
                Collections2.transform(adapterRegistrants, input -> {
                    // Collections2.transform gives a lazy view, so this lambda runs inside the
                    // loop below, once per name per iteration; iterating the results a second time
                    // would create every registrant again.
                    try {
                        // Class.forName fails for a name with no loadable class, the cast fails
                        // for a class that does not implement AdapterRegistrant, and newInstance
                        // fails without an accessible no-argument constructor; each of these ends
                        // in the catch.
                        AdapterRegistrant registrant = (AdapterRegistrant) Class.forName(input).newInstance();
                        Preconditions.checkNotNull(registrant, "AdapterRegistrant is Null!!");
                        return AdapterResult.success(registrant);
                    } catch (Throwable t) {
                        // Catching Throwable turns errors as well as exceptions into a failure
                        // result, so collection continues with the remaining names.
                        return AdapterResult.failure(t);
                    }
                });

        // One bucket per thread mode, created only when a registrant first returns that mode, so a
        // mode no registrant returns has no key at all.
        Map<Adapter.ThreadMode, NetworkBucket> buckets = new HashMap<>();

        for (AdapterResult<AdapterRegistrant> result : results) {
            // Example: PangolinSplashAd_Registrant returns MainThread, so PangolinSplashAd.class
            // goes into the MainThread bucket; MeishuReward_Registrant returns WorkThread, so
            // MeishuReward.class goes into a separate WorkThread bucket created on first use.
            result.onSuccess(registrant -> {
                Adapter.ThreadMode threadMode = registrant.initializeThread();
                NetworkBucket bucket = buckets.get(threadMode);
                if(bucket == null) {
                    bucket = NetworkBucket.create();
                    buckets.put(threadMode, bucket);
                }
                registrant.registerWith(bucket);
            });
            // Only the throwable's message goes into the event detail, one event per failed name.
            result.onFailure(throwable -> new EventLogBuilder().tag("HulkAuto")
                    .event("AdapterRegistrantCreateFailed")
                    .detail(throwable.getMessage())
                    .build()
                    .send());
        }
        // The buckets are new on every call, so nothing built here is shared with a later
        // collect().
        return Optional.of(buckets);
    }

    /**
     * Lists every registrant collect() will try; a new adapter is picked up only once its
     * registrant's name is added here, and a name whose class cannot be loaded just yields a
     * logged failure.
     */
    private static void initAdapterRegistrants() {
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduInterstitialFullScreenAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduSplashAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduNativeAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduRewardAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduExpressInterstitialAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduInterstitialAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduNativeExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.BaiduNativeExpressNewAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.MeishuReward_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.MeiShuSplashNative_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.MeiShuNative_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.MeiShuSplashAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.MeiShuInterstitial_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinNativeDrawExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinSplashAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinInterstitialExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinInterstitialVideoAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinNativeDrawAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinInterNativeAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinBannerExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinNativeExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinNativeBannerAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinNativeFeedExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinBannerAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinRewardAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.PangolinNativeFeedAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadNewInterstitialAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadSplashAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadNativeAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadRewardAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadInterstitialAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadNativeExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadDrawNativeVideoAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.KwadInterstitialVideoAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GDTUnionInterstitialAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GDTUnionNativeAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GDTUnionSplashAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GDTUnionRewardAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GDTUnionNativeExpressAAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GDTUnionInterstitialFullScreenAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreSplashAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreFullScreenInterstitialAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreInterstitialFullAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreNativeExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreRewardAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreBannerAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreNativeDrawExpressAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreNativeAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreInterstitialAd_Registrant");
        adapterRegistrants.add("org.lorvaria.mediation.adapter.registrant.GroMoreNativeDrawAd_Registrant");
    }
}
