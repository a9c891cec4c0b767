// Stand-in for the Kuaishou ad SDK's internal draw ad class com.kwad.components.ad.draw.c_2 (named by the crawlers; holds no ad).
package com.kwad.components.ad.draw;

/**
 * The SDK's own draw ad implementation.
 */
public class c_2 {
}
