/*
 * Wraps whichever of four ad kinds was loaded (native, reward, interstitial or splash) behind one
 * BaseAd, so callers need not know which kind they hold. Most queries check the slots in a fixed
 * order, interstitial, reward, native, splash, and delegate to the first non-null one. With no
 * slot filled they return an empty string, false, -1 or absent. setAdListener and
 * setStatusListener wrap the caller's callback in a dynamic proxy backed by a handler that names
 * this holder as its dismiss listener, convert it where the ad needs another type, and install it
 * on the held ad. Fill the ad slot before setting listeners, because installing reads the slots at
 * call time.
 */
package quasano;

import android.util.Log;
import android.view.ViewGroup;

import com.google.common.base.Optional;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.lorvaria.mediation.bidding.BiddingResultListener;
import org.lorvaria.mediation.bidding.BiddingSupport;
import org.lorvaria.mediation.bidding.summary.BidSummary;
import org.lorvaria.mediation.core.base.AdEventListener;
import org.lorvaria.mediation.core.base.BaseAd;

/**
 * a single holder for all advertisement types.
 */
public class AdHolder extends BaseAd implements AdDismissListener, BiddingSupport, BiddingResultListener {
    /**
     * Handler behind the proxied show listener; it is released and cleared when a null show
     * listener is set, and released on dismissal.
     */
    private ListenerProxy proxyHandler;
    /**
     * Same role as proxyHandler, but for the status listener.
     */
    private StatusListenerProxy statusProxyHandler;
    // all holder, only one works.
    public NativeAd2 nativeAd;
    public RewardAd rewardAd;
    public BaseStaticAd interstitialAd;
    public SplashAd2 splashAd;

    /**
     * Holds the listener as installed, which is the proxy whenever proxy creation succeeded;
     * destroyAd clears it.
     */
    private AdShowCallback adListener;
    private AdEventListener videoListener;
    private AdPresentCallback statusListener;

    @Override
    public String getPlacementId() {
        // An interstitial wins even if another slot is also filled; every other getter below uses
        // the same priority.
        if (interstitialAd != null) {
            return interstitialAd.getPlacementId();
        }
        if (rewardAd != null) {
            return rewardAd.getPlacementId();
        }
        if (nativeAd != null) {
            return nativeAd.getPlacementId();
        }
        if (splashAd != null) {
            return splashAd.getPlacementId();
        }
        return "";
    }

    public void setNativeAd(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setRewardAd(RewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    public void setInterstitialAd(BaseStaticAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setSplashAd(SplashAd2 splashAd) {
        this.splashAd = splashAd;
    }

    public void setAdListener(AdShowCallback listener) {
        // A null listener only releases and drops the handler; adListener and the listener already
        // installed on the ad are left as they were.
        if (listener == null) {
            if (proxyHandler != null) {
                proxyHandler.release();
            }
            proxyHandler = null;
            return;
        }

        // The handler wraps the caller's listener and reports a dismissal back to this holder
        // through onAdDismissed.
        proxyHandler = new ListenerProxy(listener);
        proxyHandler.setDismissListener(this);

        // Video listeners take their own path because native and reward ads need video-specific
        // converters. Splash ads get no show listener on either path.
        if (listener instanceof AdVideoCallback) {
            AdVideoCallback listenerProxy = (AdVideoCallback) listener;
            try {
                Class<?>[] interfaces = new Class[]{
                        AdVideoCallback.class,
                };
                // If proxy creation throws, listenerProxy keeps the caller's own object, and
                // events then bypass proxyHandler.
                listenerProxy = (AdVideoCallback) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        interfaces, proxyHandler);
            } catch (Exception e) {
                // do nothing
            }

            // This branch checks native first, unlike the getters, which check interstitial first.
            if (nativeAd != null) {
                nativeAd.setNativeEventListener(AdCallbackConverter.nativeVideoToShowBase.convert(nativeAd, listenerProxy));
            } else {
                if (interstitialAd != null) {
                    // Only a warning is logged, about a video status listener on a non-video
                    // interstitial; the listener is still installed.
                    if (!interstitialAd.isVideoType()) {
                        Log.w("", "[Warning] 监测到你想在'非插屏视频'的广告上使用 {@code org.lorvaria.mediation.listener.InterstitialVideoStatusEventListener}" +
                                " 去监听视频播放完成回调，这是不正确的，你应该在广告填充后率先使用 {@link org.lorvaria.mediation.openapi.InterstitialAd#isVideoTypeAndVideoCompletionCallbackSupported()}" +
                                " 去判断该插屏广告是否是视频类型并且支持视频播放完成回调");
                    }
                    interstitialAd.setEventListener(listenerProxy);
                } else {
                    if (rewardAd != null) {
                        // Same warning for a reward ad whose video completion callback is
                        // unsupported; installation still goes ahead.
                        if (!rewardAd.isVideoCompletionCallbackSupported()) {
                            Log.w("", "[Warning] 监测到你想在'激励视频(不支持视频播放完成回调)拼插屏'的广告上使用 {@code org.lorvaria.mediation.listener.InterstitialVideoStatusEventListener}" +
                                    " 去监听视频播放完成回调，这是不正确的，你应该在广告填充后率先使用 {@link org.lorvaria.mediation.openapi.InterstitialAd#isVideoTypeAndVideoCompletionCallbackSupported()}" +
                                    " 去判断该插屏广告是否是视频类型并且支持视频播放完成回调");
                        }
                        // Reward ads take a different event listener type, so the proxy is
                        // converted before it is installed.
                        rewardAd.setEventListener(AdCallbackConverter.rewardVideoToPresent.convert(rewardAd, listenerProxy));
                    }
                }
            }
            adListener = listenerProxy;
        } else {
            try {
                Class<?>[] interfaces = new Class[]{
                        AdShowCallback.class,
                };
                // On failure the caller's unproxied listener is kept, as in the video branch.
                listener = (AdShowCallback) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        interfaces, proxyHandler);
            } catch (Exception e) {
                // do nothing
            }

            if (nativeAd != null) {
                // Native ads need the show listener converted to their native event listener type.
                nativeAd.setNativeEventListener(AdCallbackConverter.nativeShowToShowBase.convert(nativeAd, listener));
            } else {
                if (interstitialAd != null) {
                    interstitialAd.setEventListener(listener);
                } else {
                    if (rewardAd != null) {
                        // Reward ads get the plain show listener converted; interstitials above
                        // take it directly.
                        rewardAd.setEventListener(AdCallbackConverter.rewardShowToPresent.convert(rewardAd, listener));
                    }
                }
            }

            adListener = listener;
        }
    }

    public void setStatusListener(AdPresentCallback listener) {
        // As in setAdListener, a null listener only releases and drops the status handler.
        if (listener == null) {
            if (statusProxyHandler != null) {
                statusProxyHandler.release();
            }
            statusProxyHandler = null;
            return;
        }

        statusProxyHandler = new StatusListenerProxy(listener);
        statusProxyHandler.setDismissListener(this);

        // Status listeners are installed only on interstitial or reward ads; native and splash
        // slots are ignored here.
        if (listener instanceof AdVideoPresentCallback) {
            AdVideoPresentCallback listenerProxy = (AdVideoPresentCallback) listener;
            try {
                Class<?>[] interfaces = new Class[]{
                        AdVideoPresentCallback.class,
                };
                listenerProxy = (AdVideoPresentCallback) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        interfaces, statusProxyHandler);
            } catch (Exception e) {
                // do nothing
            }

            if (interstitialAd != null) {
                // The interstitial converter depends on the listener kind: video-present to video
                // here, plain present to show below.
                interstitialAd.setEventListener(AdCallbackConverter.staticVideoPresentToVideo.convert(interstitialAd, listenerProxy));
            } else {
                if (rewardAd != null) {
                    rewardAd.setEventListener(AdCallbackConverter.rewardVideoPresentToPresent.convert(rewardAd, listenerProxy));
                }
            }
            statusListener = listenerProxy;
        } else {
            try {
                Class<?>[] interfaces = new Class[]{
                        AdPresentCallback.class,
                };
                listener = (AdPresentCallback) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
                        interfaces, statusProxyHandler);
            } catch (Exception e) {
                // do nothing
            }

            if (interstitialAd != null) {
                interstitialAd.setEventListener(AdCallbackConverter.staticPresentToShow.convert(interstitialAd, listener));
            } else {
                if (rewardAd != null) {
                    // A reward ad takes the plain status listener without conversion.
                    rewardAd.setEventListener(listener);
                }
            }
            statusListener = listener;
        }
    }

    public AdShowCallback getAdListener() {
        return adListener;
    }

    public AdPresentCallback getStatusListener() {
        return statusListener;
    }

    @Override
    public boolean isExpired() {
        // Delegates to the first filled slot; an empty holder reports not expired.
        if (interstitialAd != null) {
            return interstitialAd.isExpired();
        }
        if (rewardAd != null) {
            return rewardAd.isExpired();
        }
        if (nativeAd != null) {
            return nativeAd.isExpired();
        }
        if (splashAd != null) {
            return splashAd.isExpired();
        }
        return false;
    }

    @Override
    public boolean isValidAd() {
        // Valid means loaded, not expired and not destroyed; an empty holder is never valid, since
        // isAdLoaded returns false.
        return isAdLoaded() && !isExpired() && !isDestroyedAd();
    }

    public boolean isDestroyedAd() {
        if (interstitialAd != null) {
            return interstitialAd.isDestroyed();
        }
        if (rewardAd != null) {
            return rewardAd.isDestroyed();
        }
        if (nativeAd != null) {
            return nativeAd.isDestroyed();
        }
        if (splashAd != null) {
            return splashAd.isDestroyed();
        }
        return false;
    }

    /**
     * Destroys only the first filled slot in priority order, then drops all three listener
     * references. The slot fields stay set, so later queries still reach the destroyed ad.
     */
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        } else if (rewardAd != null) {
            rewardAd.destroy();
        } else if (nativeAd != null) {
            nativeAd.destroy();
        } else if (splashAd != null) {
            splashAd.destroy();
        }

        adListener = null;
        statusListener = null;
        videoListener = null;
    }

    public boolean isAdLoaded() {
        if (interstitialAd != null) {
            return interstitialAd.isAdLoaded();
        }
        if (rewardAd != null) {
            return rewardAd.isAdLoaded();
        }
        // Native and splash count as loaded as soon as their slot is filled; only interstitial and
        // reward ads are asked.
        if (nativeAd != null) {
            return true;
        }
        if (splashAd != null) {
            return true;
        }
        return false;
    }

    public boolean isAdDisplayed() {
        if (interstitialAd != null) {
            return interstitialAd.isDisplayed();
        }
        if (rewardAd != null) {
            return rewardAd.isDisplayed();
        }
        if (nativeAd != null) {
            // For a native ad, a recorded impression counts as displayed.
            return nativeAd.isRecordedImpression();
        }
        if (splashAd != null) {
            return splashAd.isDisplayed();
        }
        return false;
    }

    /**
     * The container is used only by splash. Interstitial and reward ads show themselves, and a
     * native ad is not shown here at all.
     */
    public void showAd(ViewGroup vp) {
        if (interstitialAd != null) {
            interstitialAd.show();
            return;
        }
        if (rewardAd != null) {
            rewardAd.show();
            return;
        }
        if (splashAd != null) {
            splashAd.show(vp);
        }
    }

    public String getSourceTypeTag() {
        if (interstitialAd != null) {
            return interstitialAd.sourceTypeTag;
        }
        if (rewardAd != null) {
            return rewardAd.sourceTypeTag;
        }
        if (nativeAd != null) {
            return nativeAd.sourceTypeTag;
        }
        if (splashAd != null) {
            return splashAd.sourceTypeTag;
        }
        return "";
    }

    public String getSourceTag() {
        if (interstitialAd != null) {
            return interstitialAd.sourceTag;
        }
        if (rewardAd != null) {
            return rewardAd.sourceTag;
        }
        if (nativeAd != null) {
            return nativeAd.sourceTag;
        }
        if (splashAd != null) {
            return splashAd.sourceTag;
        }
        return "";
    }

    @Override
    public String getSampleClassName() {
        if (interstitialAd != null) {
            return interstitialAd.sampleClassName;
        }
        if (rewardAd != null) {
            return rewardAd.sampleClassName;
        }
        if (nativeAd != null) {
            return nativeAd.sampleClassName;
        }
        if (splashAd != null) {
            return splashAd.sampleClassName;
        }
        return "";
    }

    /**
     * Writes the cache key as the source id on the active ad's parameter and skips a null
     * parameter; the returned string is always empty.
     */
    public String setAdParameter(String adCacheKey) {
        if (interstitialAd != null) {
            if (interstitialAd.mBaseAdParameter != null) {
                interstitialAd.mBaseAdParameter.setSourceId(adCacheKey);
            }
        } else if (rewardAd != null) {
            if (rewardAd.mBaseAdParameter != null) {
                rewardAd.mBaseAdParameter.setSourceId(adCacheKey);
            }
        } else if (nativeAd != null) {
            if (nativeAd.mBaseAdParameter != null) {
                nativeAd.mBaseAdParameter.setSourceId(adCacheKey);
            }
        } else if (splashAd != null) {
            if (splashAd.mBaseAdParameter != null) {
                splashAd.mBaseAdParameter.setSourceId(adCacheKey);
            }
        }
        return "";
    }

    /**
     * return an unit id of the ad if it came from one, or an empty string
     */
    public String getAdUnit() {
        if (interstitialAd != null) {
            return interstitialAd.getUnitId();
        }
        if (rewardAd != null) {
            return rewardAd.getUnitId();
        }
        if (nativeAd != null) {
            return nativeAd.getUnitId();
        }
        if (splashAd != null) {
            return splashAd.getUnitId();
        }
        return "";
    }

    /**
     * Each listener hears the close once, before its proxy is released; the ad is destroyed last.
     * recordData is not read.
     */
    @Override
    public void onAdDismissed(Method recordData) {
        if (proxyHandler != null) {
            AdShowCallback listener = proxyHandler.getListener();
            if (listener != null) {
                listener.onAdClosed();
            }
            proxyHandler.release();
        }

        if (statusProxyHandler != null) {
            AdPresentCallback listener = statusProxyHandler.getListener();
            if (listener != null) {
                listener.onAdClosed();
            }
            statusProxyHandler.release();
        }
        // destroyAd also clears adListener and statusListener, so both getters return null after a
        // dismissal.
        destroyAd();
    }

    @Override
    public int getCost() {
        if (interstitialAd != null) {
            return interstitialAd.getCost();
        }
        if (rewardAd != null) {
            return rewardAd.getCost();
        }
        if (nativeAd != null) {
            return nativeAd.getCost();
        }
        if (splashAd != null) {
            return splashAd.getCost();
        }
        // -1 signals that no ad is held.
        return -1;
    }

    @Override
    public long getExpiredTime() {
        // Always 0; expiry is answered through isExpired on the held ad.
        return 0;
    }

    /**
     * Marks only the first filled slot; with no slot filled the flag is dropped.
     */
    public void setFromCache(boolean from) {
        if (interstitialAd != null) {
            interstitialAd.isFromCache = from;
        } else if (rewardAd != null) {
            rewardAd.isFromCache = from;
        } else if (nativeAd != null) {
            nativeAd.isFromCache = from;
        } else if (splashAd != null) {
            splashAd.isFromCache = from;
        }

    }

    @Override
    public Optional<Integer> getBiddingECPM() {
        // Each slot is read into a BiddingSupport local; the assignments compile because every ad
        // type implements that interface.
        BiddingSupport interAd = interstitialAd;
        BiddingSupport rewardedAd = rewardAd;
        BiddingSupport nativeOr = nativeAd;
        BiddingSupport splashease = splashAd;
        if (interAd != null) {
            return interAd.getBiddingECPM();
        }
        if (rewardedAd != null) {
            return rewardedAd.getBiddingECPM();
        }
        if (nativeOr != null) {
            return nativeOr.getBiddingECPM();
        }
        if (splashease != null) {
            return splashease.getBiddingECPM();
        }

        return Optional.absent();
    }

    @Override
    public boolean isBiddingSupported() {
        BiddingSupport interAd = interstitialAd;
        BiddingSupport rewardedAd = rewardAd;
        BiddingSupport nativeOr = nativeAd;
        BiddingSupport splashease = splashAd;
        if (interAd != null) {
            return interAd.isBiddingSupported();
        }
        if (rewardedAd != null) {
            return rewardedAd.isBiddingSupported();
        }
        if (nativeOr != null) {
            return nativeOr.isBiddingSupported();
        }
        if (splashease != null) {
            return splashease.isBiddingSupported();
        }

        return false;
    }

    @Override
    public void onReceive(BidSummary biddingResult) {
        // The bid summary goes to the active ad only; with every slot empty it is dropped.
        BiddingResultListener interAd = interstitialAd;
        BiddingResultListener rewardedAd = rewardAd;
        BiddingResultListener nativeOr = nativeAd;
        BiddingResultListener splashease = splashAd;
        if (interAd != null) {
            interAd.onReceive(biddingResult);
        } else if (rewardedAd != null) {
            rewardedAd.onReceive(biddingResult);
        } else if (nativeOr != null) {
            nativeOr.onReceive(biddingResult);
        } else if (splashease != null) {
            splashease.onReceive(biddingResult);
        }
    }

    /**
     * Unlike the bidding methods, each slot keeps its concrete type, because eCPM is called on the
     * ad types themselves.
     */
    @Override
    public Optional<Integer> eCPM() {
        BaseStaticAd interAd = interstitialAd;
        RewardAd rewardedAd = rewardAd;
        NativeAd2 nativeOr = nativeAd;
        SplashAd2 splashease = splashAd;
        if (interAd != null) {
            return interAd.eCPM();
        }
        if (rewardedAd != null) {
            return rewardedAd.eCPM();
        }
        if (nativeOr != null) {
            return nativeOr.eCPM();
        }
        if (splashease != null) {
            return splashease.eCPM();
        }

        return Optional.absent();
    }

    /**
     * Returns the active ad itself as a BaseAd, so callers can reach it directly; absent when no
     * slot is filled.
     */
    public Optional<BaseAd<?>> getActiveAd() {
        BaseStaticAd interAd = interstitialAd;
        RewardAd rewardedAd = rewardAd;
        NativeAd2 nativeOr = nativeAd;
        SplashAd2 splashease = splashAd;
        if (interAd != null) {
            return Optional.of((BaseAd<?>) interAd);
        }
        if (rewardedAd != null) {
            return Optional.of((BaseAd<?>) rewardedAd);
        }
        if (nativeOr != null) {
            return Optional.of((BaseAd<?>) nativeOr);
        }
        if (splashease != null) {
            return Optional.of((BaseAd<?>) splashease);
        }

        return Optional.absent();
    }
}
