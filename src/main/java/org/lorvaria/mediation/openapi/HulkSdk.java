package org.lorvaria.mediation.openapi;

import android.util.Log;

/**
 * Messages to the Hulk ad mediation layer; it writes them to its log.
 */
public final class HulkSdk {

    private HulkSdk() {
    }

    public static void onMessage(String message) {
        Log.d("HulkSdk", String.valueOf(message));
    }
}
