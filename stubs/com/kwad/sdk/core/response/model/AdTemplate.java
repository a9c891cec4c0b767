// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.response.model.AdTemplate.
package com.kwad.sdk.core.response.model;

/**
 * The server's description of a Kuaishou ad, as the JSON it came in.
 */
public class AdTemplate {
    public String mOriginJString;
}
