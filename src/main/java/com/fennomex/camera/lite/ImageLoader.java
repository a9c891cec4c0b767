package com.fennomex.camera.lite;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/** Loads pictures from URLs or paths into ImageViews through Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Shows url in view, with placeholder while loading and error when it fails (0 for none),
     * cropped to a circle or kept out of the memory cache when asked.
     */
    public static void loadImage(ImageView view, String url, int placeholder, int error, DiskCacheStrategy strategy,
                                 boolean circleCrop, boolean skipMemoryCache) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(strategy).skipMemoryCache(skipMemoryCache);
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        if (circleCrop) {
            options = options.circleCrop();
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(url).apply(options);
        request.into(view);
    }

    /** As the seven-argument form, decoding the picture as an animated GIF when asGif is set. */
    public static void loadImage(ImageView view, String url, int placeholder, int error, DiskCacheStrategy strategy,
                                 boolean circleCrop, boolean skipMemoryCache, boolean asGif) {
        if (!asGif) {
            loadImage(view, url, placeholder, error, strategy, circleCrop, skipMemoryCache);
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(strategy).skipMemoryCache(skipMemoryCache);
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        if (circleCrop) {
            options = options.circleCrop();
        }
        Glide.with(view).asGif().load(url).apply(options).into(view);
    }

    /** Kotlin's default-argument form: bits 4, 8, 16, 32 and 64 of mask take 0, 0, ALL, false and false. */
    public static void loadImage(ImageView view, String url, int placeholder, int error, DiskCacheStrategy strategy,
                                 boolean circleCrop, boolean skipMemoryCache, int mask, Object marker) {
        loadImage(view, url, (mask & 4) != 0 ? 0 : placeholder, (mask & 8) != 0 ? 0 : error,
                (mask & 16) != 0 ? DiskCacheStrategy.ALL : strategy,
                (mask & 32) != 0 ? false : circleCrop, (mask & 64) != 0 ? false : skipMemoryCache);
    }

    /** The Glide model for an image address: the address itself, or nothing when it is empty. */
    public static Object resolve(String url) {
        return TextUtils.isEmpty(url) ? null : url;
    }
}
