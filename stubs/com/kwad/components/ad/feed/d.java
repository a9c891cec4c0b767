// Stand-in for the Kuaishou ad SDK's internal feed ad class com.kwad.components.ad.feed.d (named by the crawlers; holds no ad).
package com.kwad.components.ad.feed;

/**
 * The SDK's own feed ad implementation.
 */
public class d {
}
