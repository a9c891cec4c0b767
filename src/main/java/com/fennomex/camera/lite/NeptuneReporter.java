/*
 * Receives stats events and error reports as the stats facade's and reporter's callback, and
 * writes them to the log under the tag "Neptune".
 */
package com.fennomex.camera.lite;

import android.os.Bundle;
import android.util.Log;

import org.adoto.xrg.XrgReporter;

import quasano.StatsFacade;

/**
 * The end of the stats layer: writes each event and each error report to the log.
 */
public final class NeptuneReporter implements StatsFacade.EventCallback, StatsFacade.ErrorCallback, XrgReporter {

    private static final String TAG = "Neptune";

    public NeptuneReporter() {
    }

    @Override
    public void onEvent(String eventName, Bundle params) {
        Log.i(TAG, eventName + " " + describe(params));
    }

    @Override
    public void onError(String json) {
        Log.w(TAG, "error " + json);
    }

    /**
     * Turns a bundle into "{key=value, ...}", and a null bundle into "{}".
     */
    private static String describe(Bundle params) {
        if (params == null) {
            return "{}";
        }
        StringBuilder text = new StringBuilder("{");
        for (String key : params.keySet()) {
            // A comma goes before every entry but the first, giving "{a=1, b=2}".
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(key).append('=').append(params.get(key));
        }
        return text.append('}').toString();
    }
}
