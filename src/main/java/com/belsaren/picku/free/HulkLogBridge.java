/*
 * Passes each JSON error string from the stats facade unchanged to the mediation SDK's message
 * handler.
 */
package com.belsaren.picku.free;

import quasano.StatsFacade;

public class HulkLogBridge implements StatsFacade.ErrorCallback {

    @Override
    public void onError(String jsonString) {
        org.lorvaria.mediation.openapi.HulkSdk.onMessage(jsonString);
    }
}
