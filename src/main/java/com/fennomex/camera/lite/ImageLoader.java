package com.fennomex.camera.lite;

import android.text.TextUtils;

/**
 * Image addresses as Glide loads them.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** The Glide model for an image address: the address itself, or nothing when it is empty. */
    public static Object resolve(String url) {
        return TextUtils.isEmpty(url) ? null : url;
    }
}
