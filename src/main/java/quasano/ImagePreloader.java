/*
 * Thin static wrappers around Glide that fetch a URL into its cache or into an ImageView, or
 * cancel an ImageView's load; a null context or view, or an empty URL, makes each call do nothing.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Fetches ad images through Glide.
 */
public final class ImagePreloader {

    private ImagePreloader() {
    }

    public static void preload(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            // Fetches into Glide's cache without a target view.
            Glide.with(context).load(url).preload();
        }
    }

    public static void load(Context context, String url, ImageView view) {
        if (context != null && view != null && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(view);
        }
    }

    public static void clear(Context context, ImageView view) {
        if (context != null && view != null) {
            Glide.with(context).clear(view);
        }
    }
}
