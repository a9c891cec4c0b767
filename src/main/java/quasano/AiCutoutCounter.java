/*
 * Reads how many AI cutouts have been counted in the current time bucket. The count is stored in
 * the "sp_gift_pack" shared preferences under a key built from countKeyPrefix plus the bucket
 * value. A missing entry reads as 0. Writing the count happens outside this class.
 */
package quasano;

import android.content.Context;

import com.fennomex.camera.common.pref.CommonSharedPrefs;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class AiCutoutCounter {
    public static final AiCutoutCounter instance = new AiCutoutCounter();
    private static String countKeyPrefix = "key_ai_cutout_count_";

    private static final Lazy userIdHolder = LazyKt.lazy(UserIdProvider.instance);

    private AiCutoutCounter() {

    }

    /**
     * The bucket comes from TimeBucketHelper with a timezone offset of 0, so the same bucket
     * applies wherever the device is. Each new bucket value gives a new key, so the count starts
     * again at 0.
     */
    private final long timeBucket() {
        long timestamp = System.currentTimeMillis();
        long timezone = 0L;
        return TimeBucketHelper.instance.bucketOf(timestamp, timezone);
    }

    public final int getCutoutCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Application context is passed so the preference read does not depend on the caller's
        // activity lifetime.
        String key = countKeyPrefix + timeBucket();
        return CommonSharedPrefs.getInt("sp_gift_pack", context.getApplicationContext(), key, 0);
    }
}
