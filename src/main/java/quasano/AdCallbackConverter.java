/*
 * Adapts a callback of one shape into the shape a given ad type fires, each constant being a
 * lambda that wraps the caller's callback f in a new anonymous callback forwarding events to it.
 * Click and close always pass straight through; start events are renamed between show and present
 * forms. Where the source has no result event, a fresh PresentResult is sent just before
 * onPresentStart. Where the ad reports no video end (non-video static ads, reward ads without
 * completion support), the wrapper fires onVideoEnd itself at start so f still receives it.
 */
package quasano;

import org.lorvaria.mediation.openapi.PresentResult;

/**
 * 提供将传入的高级广告回调转换为该广告类型所规定的广告回调方法
 *
 */

public interface AdCallbackConverter<Ad, F extends AdCallback, T extends AdCallback> {

    /**
     * Builds a wrapper around f; only the converters that choose a wrapper by the ad's abilities
     * read ad, the rest ignore it.
     */
    T convert(Ad ad, F f);

    /**
     * Show start becomes a present result followed by present start, because AdShowCallback
     * carries no result event of its own.
     */
    AdCallbackConverter<BaseStaticAd<?>, AdPresentCallback, AdShowCallback> staticPresentToShow = (ad, f) -> new AdShowCallback() {
        @Override
        public void onShowStart() {
            // The result goes out before start, so f sees result then start on each show.
            f.onPresentResult(new PresentResult());
            f.onPresentStart();
        }

        @Override
        public void onAdClicked() {
            f.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            f.onAdClosed();
        }
    };

    /**
     * Video ads forward onVideoEnd as it comes; non-video ads get the second wrapper below.
     */
    AdCallbackConverter<BaseStaticAd<?>, AdVideoPresentCallback, AdVideoCallback> staticVideoPresentToVideo = (ad, f) -> {
        if (ad.isVideoType()) {
            return new AdVideoCallback() {
                @Override
                public void onVideoEnd() {
                    f.onVideoEnd();
                }

                @Override
                public void onShowStart() {
                    f.onPresentResult(new PresentResult());
                    f.onPresentStart();
                }

                @Override
                public void onAdClicked() {
                    f.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    f.onAdClosed();
                }
            };
        }

        // Ignores onVideoEnd and instead reports it at show start, ahead of the result and start.
        return new AdVideoCallback() {

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onShowStart() {
                // Sent first, and this wrapper drops any later onVideoEnd, so f gets its video end
                // here.
                f.onVideoEnd();
                f.onPresentResult(new PresentResult());
                f.onPresentStart();
            }

            @Override
            public void onAdClicked() {
                f.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                f.onAdClosed();
            }
        };
    };

    /**
     * With completion callbacks supported every event passes through unchanged; otherwise
     * onVideoEnd is fired at present start.
     */
    AdCallbackConverter<RewardAd<?>, AdVideoPresentCallback, AdVideoPresentCallback> rewardVideoPresentToPresent = (ad, f) -> {
        if (ad.isVideoCompletionCallbackSupported()) {
            return new AdVideoPresentCallback() {
                @Override
                public void onVideoEnd() {
                    f.onVideoEnd();
                }

                @Override
                public void onPresentResult(PresentResult result) {
                    f.onPresentResult(result);
                }

                @Override
                public void onPresentStart() {
                    f.onPresentStart();
                }

                @Override
                public void onAdClicked() {
                    f.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    f.onAdClosed();
                }
            };
        }

        return new AdVideoPresentCallback() {

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onPresentStart() {
                // Fired just before onPresentStart, since this wrapper discards the ad's own
                // onVideoEnd.
                f.onVideoEnd();
                f.onPresentStart();
            }

            @Override
            public void onPresentResult(PresentResult result) {
                f.onPresentResult(result);
            }

            @Override
            public void onAdClicked() {
                f.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                f.onAdClosed();
            }
        };
    };

    /**
     * Show start passes through under the base interface, which has no onVideoEnd, so this wrapper
     * never calls f.onVideoEnd.
     */
    AdCallbackConverter<NativeAd2<?>, AdVideoCallback, AdShowCallbackBase> nativeVideoToShowBase = (ad, f) -> new AdShowCallbackBase() {

        @Override
        public void onShowStart() {
            f.onShowStart();
        }

        @Override
        public void onAdClicked() {
            f.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            f.onAdClosed();
        }
    };

    /**
     * Same forwarding as the video variant, for a plain show callback.
     */
    AdCallbackConverter<NativeAd2<?>, AdShowCallback, AdShowCallbackBase> nativeShowToShowBase = (ad, f) -> new AdShowCallbackBase() {

        @Override
        public void onShowStart() {
            f.onShowStart();
        }

        @Override
        public void onAdClicked() {
            f.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            f.onAdClosed();
        }
    };

    /**
     * Present start maps to show start; present results are dropped because AdVideoCallback has no
     * result event.
     */
    AdCallbackConverter<RewardAd<?>, AdVideoCallback, AdVideoPresentCallback> rewardVideoToPresent = (ad, f) -> new AdVideoPresentCallback() {

        @Override
        public void onVideoEnd() {
            f.onVideoEnd();
        }

        @Override
        public void onPresentResult(PresentResult result) {

        }

        @Override
        public void onPresentStart() {
            f.onShowStart();
        }

        @Override
        public void onAdClicked() {
            f.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            f.onAdClosed();
        }
    };

    /**
     * As above without video: results dropped, present start becomes show start.
     */
    AdCallbackConverter<RewardAd<?>, AdShowCallback, AdPresentCallback> rewardShowToPresent = (ad, f) -> new AdPresentCallback() {

        @Override
        public void onPresentResult(PresentResult result) {

        }

        @Override
        public void onPresentStart() {
            f.onShowStart();
        }

        @Override
        public void onAdClicked() {
            f.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            f.onAdClosed();
        }
    };
}
