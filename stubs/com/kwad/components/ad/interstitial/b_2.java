// Stand-in for the Kuaishou ad SDK's internal interstitial class com.kwad.components.ad.interstitial.b_2 (named by the crawlers; holds no ad).
package com.kwad.components.ad.interstitial;

/**
 * The SDK's own interstitial implementation.
 */
public class b_2 {
}
