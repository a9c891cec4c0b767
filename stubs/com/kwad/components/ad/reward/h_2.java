// Stand-in for the Kuaishou ad SDK's internal rewarded video class com.kwad.components.ad.reward.h_2 (named by the crawlers; holds no ad).
package com.kwad.components.ad.reward;

/**
 * The SDK's own rewarded video implementation.
 */
public class h_2 {
}
