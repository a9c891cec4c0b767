/*
 * The five home screen tabs, in declaration order.
 */
package com.belsaren.picku.free.activity;

public enum HomeTab {
    HOME,
    FEEDS,
    TOOLS,
    SUBSCRIBE,
    PROFILE
}
