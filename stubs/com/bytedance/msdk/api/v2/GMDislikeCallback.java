// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.v2.GMDislikeCallback.
package com.bytedance.msdk.api.v2;

/**
 * Events of the dislike dialog.
 */
public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
