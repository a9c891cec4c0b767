// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.RequestParameters.
package com.baidu.mobads.sdk.api;

/**
 * Options of a native ad request.
 */
public class RequestParameters {

    private RequestParameters() {
    }

    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
