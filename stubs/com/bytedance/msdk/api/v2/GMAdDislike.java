// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.GMAdDislike.
package com.bytedance.msdk.api.v2;

/**
 * The dislike dialog of an ad; the stand-in's shows and is cancelled at once.
 */
public class GMAdDislike {

    private GMDislikeCallback callback;

    public void setDislikeCallback(GMDislikeCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
            callback.onCancel();
        }
    }
}
