/*
 * Opens EmotionCompleteActivity with the image path, source label and deep flag as the extras
 * image_path, form_source and image_is_deep. The context, path and source are null-checked before
 * the intent is built, and no result is requested.
 */
package cn.quasano.emotions.cutout;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class EmotionCompleteNavigator {
    public static final void start(Context context, String imagePath, String formSource, boolean isDeep) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(imagePath, "path");
        Intrinsics.checkNotNullParameter(formSource, "fromSource");

        Intent intent = new Intent(context, EmotionCompleteActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("form_source", formSource);
        intent.putExtra("image_is_deep", isDeep);
        context.startActivity(intent);
    }
}
