// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.BaiduNativeManager.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Loads native ads of an ad place: no fill, or a plain express ad when filling is on.
 */
public class BaiduNativeManager {

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context.getApplicationContext();
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        BDAdConfig.post(() -> {
            if (BDAdConfig.isFill()) {
                listener.onNativeLoad(java.util.Collections.<ExpressResponse>singletonList(
                        new StandInExpressResponse(context, adPlaceId)));
            } else {
                listener.onNoAd(3040001, "no fill");
            }
        });
    }

    /** Result of an express ad load. */
    public interface ExpressAdListener {
        void onNativeLoad(java.util.List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
