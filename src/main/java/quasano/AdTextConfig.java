package quasano;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The ad label text settings, from ad_text.prop: on/off, the sources and ad unit ids it applies to,
 * and its two texts.
 */
public final class AdTextConfig {
    private static final String PROP = "ad_text.prop";

    private AdTextConfig() {
    }

    public static boolean isEnabled(Context context) {
        return "1".equals(AppContext.getConfig(PROP, "enable", "0"));
    }

    /** The source tags, comma separated in the setting. */
    public static Collection<String> getSourceTags(Context context) {
        String tags = AppContext.getConfig(PROP, "source_tags", "");
        if (TextUtils.isEmpty(tags)) {
            return Collections.emptyList();
        }
        return Arrays.asList(tags.split(","));
    }

    public static String getAdUnitIds(Context context) {
        return AppContext.getConfig(PROP, "ad_unit_ids", "");
    }

    public static String getFirstText(Context context) {
        return AppContext.getConfig(PROP, "first_text", "");
    }

    public static String getSecondText(Context context) {
        return AppContext.getConfig(PROP, "second_text", "");
    }
}
