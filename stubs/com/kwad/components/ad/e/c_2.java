// Stand-in for the Kuaishou ad SDK's internal native ad class com.kwad.components.ad.e.c_2 (named by the crawlers; holds no ad).
package com.kwad.components.ad.e;

/**
 * The SDK's own native ad implementation.
 */
public class c_2 {
}
