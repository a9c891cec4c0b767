// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsDrawAd (named by the crawlers; the stand-in never fills one).
package com.kwad.sdk.api;

/**
 * A Kuaishou ad.
 */
public interface KsDrawAd {
}
