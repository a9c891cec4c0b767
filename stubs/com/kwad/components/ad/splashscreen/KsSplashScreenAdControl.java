// Stand-in for the Kuaishou ad SDK's internal splash ad class com.kwad.components.ad.splashscreen.KsSplashScreenAdControl (named by the crawlers; holds no ad).
package com.kwad.components.ad.splashscreen;

/**
 * The SDK's own splash ad implementation.
 */
public class KsSplashScreenAdControl {
}
