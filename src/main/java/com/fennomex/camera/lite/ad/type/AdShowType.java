package com.fennomex.camera.lite.ad.type;

/**
 * How a native ad is laid out among the content: in the flow of a list.
 */
public enum AdShowType {
    FLOW
}
