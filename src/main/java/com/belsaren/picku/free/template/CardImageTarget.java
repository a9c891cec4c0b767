/*
 * Glide target that shows a card's image in one ImageView and picks the scale type by load state.
 * The finished drawable is fitted whole with FIT_CENTER, while placeholder, error and cleared
 * drawables fill the view with CENTER_CROP.
 */
package com.belsaren.picku.free.template;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

public final class CardImageTarget extends CustomTarget<Drawable> {
    final ImageView imageView;

    CardImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // The Kotlin runtime check throws on a null resource before the view is touched.
        Intrinsics.checkNotNullParameter((Object) drawable, (String) "resource");
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        // Replacing the image here stops the view from holding on to the cleared resource.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(drawable);
    }
}
