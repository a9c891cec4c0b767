/*
 * Builds the intent that opens ImageEditActivity from an image path, an original-bitmap cache path
 * and optional template, mission, puzzle and count values. The nine-argument launch checks both
 * paths, writes every value as an extra and starts the activity. The shorter overloads and
 * launch$default lead into that one method: each sets mask bits so the arguments it leaves out are
 * reset to their defaults before the extras are written.
 */
package quasano;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.belsaren.picku.free.model.TemplateParams;
import com.belsaren.picku.free.square.bean.Mission;

import java.io.Serializable;

import kotlin.text.StringsKt;

public final class EditorLauncher {
    /**
     * Does nothing unless both paths are non-null and not blank. Every other value is stored as
     * an intent extra under a fixed key string.
     */
    public static final void launch(Context context, String imagePath, String originalCachePath, TemplateParams statistic, Mission mission, String puzzleType, int pictureCount, int arg1, int arg2) {
        // A blank path (for example "  ") counts as missing, the same as null, and nothing is
        // started.
        if ((imagePath == null || StringsKt.isBlank(imagePath)) || (originalCachePath == null || StringsKt.isBlank(originalCachePath))) {
            return;
        }
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("no_market_original_bitmap_cache_file_path", originalCachePath);
        intent.putExtra("extra_statistic", (Serializable) statistic);
        intent.putExtra("extra_b_b_m", (Parcelable) mission);
        intent.putExtra("puzzle_type", puzzleType);
        intent.putExtra("picture_count", pictureCount);
        intent.putExtra("extra_arg1", arg1);
        intent.putExtra("extra_arg2", arg2);
        context.startActivity(intent);
    }

    // Each set bit of the mask replaces the matching trailing argument with its default value.
    public static void launch$default(Context context, String imagePath, String originalCachePath, TemplateParams statistic, Mission mission, String puzzleType, int pictureCount, int arg1, int arg2, int mask, Object marker) {
        // Bits 8, 16 and 32 clear statistic, mission and puzzleType. Bit 64 sets pictureCount to
        // 1, not 0. Bits 128 and 256 set arg1 and arg2 to 0. Bits 1 to 4 are not tested, so
        // context and both paths always pass through unchanged.
        launch(context, imagePath, originalCachePath, (mask & 8) != 0 ? null : statistic, (mask & 16) != 0 ? null : mission, (mask & 32) != 0 ? null : puzzleType, (mask & 64) != 0 ? 1 : pictureCount, (mask & 128) != 0 ? 0 : arg1, (mask & 256) != 0 ? 0 : arg2);
    }

    /** The default-argument form under its own name, as Java callers use it. */
    public static void launch(Context context, String imagePath, String originalCachePath, TemplateParams statistic, Mission mission, String puzzleType, int pictureCount, int arg1, int arg2, int mask, Object marker) {
        launch$default(context, imagePath, originalCachePath, statistic, mission, puzzleType, pictureCount, arg1, arg2, mask, marker);
    }

    public static final void launch(Context context, String imagePath, String originalCachePath, TemplateParams statistic) {
        // 496 = 16+32+64+128+256. Mission, puzzleType, pictureCount, arg1 and arg2 all take
        // defaults, so the activity receives picture_count 1 even though 0 is passed here.
        launch$default(context, imagePath, originalCachePath, statistic, null, null, 0, 0, 0, 496, null);
    }

    public static final void launch(Context context, String imagePath, String originalCachePath, TemplateParams statistic, Mission mission) {
        // 480 = 32+64+128+256. The mission is kept, and puzzleType, pictureCount (becomes 1), arg1
        // and arg2 take defaults.
        launch$default(context, imagePath, originalCachePath, statistic, mission, null, 0, 0, 0, 480, null);
    }

    public static final void launch(Context context, String imagePath, String originalCachePath, TemplateParams statistic, Mission mission, String puzzleType, int pictureCount, int arg1) {
        // 256 resets only arg2 to 0. All the other values reach the intent as given.
        launch$default(context, imagePath, originalCachePath, statistic, mission, puzzleType, pictureCount, arg1, 0, 256, null);
    }
}
