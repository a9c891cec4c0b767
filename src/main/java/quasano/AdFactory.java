/*
 * Builds a load callback that matches the parameter's strategy type and starts the load through
 * AdLoader. One AdHolder is created per call and shared by whichever anonymous callback is chosen.
 * On success the typed ad is stored in that holder, and the holder is handed to the listener
 * together with the cache flag. On failure or error, the error goes to the listener's
 * three-argument onAdLoaded with null info and cache false. A null listener is tolerated: the
 * holder still fills, but nobody is told.
 */
package quasano;

import android.content.Context;

import org.lorvaria.mediation.core.base.AdLoadCallback;
import org.lorvaria.mediation.core.base.BaseAdParameter;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

/**
 * a mixed factory contains all the customized advertisement network, instead of a single one.
 */
public class AdFactory {
    public static BaseCustomNetWork create(Context ctx, final BaseAdParameter param, final AdLoadListener adListener) {
        final AdStrategyProvider type = param.hulkAdType;
        // Captured by every callback below; each create call gets its own holder, so ads from
        // separate loads never share one.
        final AdHolder holder = new AdHolder();

        // For a strategy type without a case below, this stays null and is passed to
        // AdLoader.loadAd as is.
        AdLoadCallback loadCallback = null;
        switch (type) {
            case TYPE_NATIVE:
            // Both banner sizes reuse the native callback, so a banner ends up in the holder's
            // nativeAd slot.
            case TYPE_BANNER_300X250:
            case TYPE_BANNER_320X50: {
                loadCallback = new NativeLoadCallback() {
                    @Override
                    public void onAdLoaded(NativeAd2 nativeAd2, boolean b) {
                        holder.setNativeAd(nativeAd2);
                        if (adListener != null) {
                            adListener.onAdLoaded(holder, b);
                        }
                    }

                    @Override
                    public void onAdFailed(AdError3 error, AdInfo d) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }

                    @Override
                    public void onAdLoaded(AdError3 error, AdInfo ad, boolean b) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }
                };
                break;
            }
            case TYPE_INTERSTITIAL: {
                // Interstitials use an AdRequestParams callback and land in the holder's
                // interstitialAd slot as a BaseStaticAd.
                loadCallback = new AdRequestParams() {
                    @Override
                    public void onAdLoaded(BaseStaticAd interstitialAd, boolean b) {
                        holder.setInterstitialAd(interstitialAd);
                        if (adListener != null) {
                            adListener.onAdLoaded(holder, b);
                        }
                    }

                    @Override
                    public void onAdFailed(AdError3 error, AdInfo d) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }

                    @Override
                    public void onAdLoaded(AdError3 error, AdInfo ad, boolean b) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }
                };
                break;
            }
            case TYPE_REWARD: {
                // Reward ads fill the rewardAd slot; failures are reported the same way as for
                // native.
                loadCallback = new RewardLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardAd rewardAd, boolean b) {
                        holder.setRewardAd(rewardAd);
                        if (adListener != null) {
                            adListener.onAdLoaded(holder, b);
                        }
                    }

                    @Override
                    public void onAdFailed(AdError3 error, AdInfo d) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }

                    @Override
                    public void onAdLoaded(AdError3 error, AdInfo ad, boolean b) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }
                };
                break;
            }
            case TYPE_SPLASH: {
                // Splash ads fill the splashAd slot, which AdHolder.showAd later displays inside a
                // container.
                loadCallback = new SplashLoadCallback() {
                    @Override
                    public void onAdLoaded(SplashAd2 splashAd2, boolean b) {
                        holder.setSplashAd(splashAd2);
                        if (adListener != null) {
                            adListener.onAdLoaded(holder, b);
                        }
                    }

                    @Override
                    public void onAdFailed(AdError3 error, AdInfo d) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }

                    @Override
                    public void onAdLoaded(AdError3 error, AdInfo ad, boolean b) {
                        if (adListener != null) {
                            adListener.onAdLoaded(error, null, false);
                        }
                    }
                };
                break;
            }
        }

        if (adListener != null) {
            adListener.onAdFailed(null);
        }
        // The returned network object comes straight from AdLoader; the loaded ad reaches the
        // holder only through loadCallback.
        return AdLoader.loadAd(ctx, param, loadCallback);
    }
}
