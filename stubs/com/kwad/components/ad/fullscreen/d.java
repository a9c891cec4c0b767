// Stand-in for the Kuaishou ad SDK's internal full-screen video class com.kwad.components.ad.fullscreen.d (named by the crawlers; holds no ad).
package com.kwad.components.ad.fullscreen;

/**
 * The SDK's own full-screen video implementation.
 */
public class d {
}
