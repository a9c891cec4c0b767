/*
 * Decides whether to put a configured short text on an ad's TextView, and which text. showText
 * gates on the feature being enabled, the source tag being listed and the ad unit being allowed,
 * then sets the first or second code, each cut to four characters. An empty code, or any failed
 * gate, leaves the view unchanged.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 展示广告上文字的处理类。
 */

public class AdTextHelper {

    // 来源是否在列表中。
    public static boolean isListed(Context context, String sourceTag) {
        return AdTextConfig.getSourceTags(context).contains(sourceTag);
    }

    // 未配置时全部允许，否则检查是否包含。
    public static boolean isAllowed(Context context, String sourceTag) {
        String array = AdTextConfig.getAdUnitIds(context);
        // Empty or missing config means no unit restriction.
        if (TextUtils.isEmpty(array)) {
            return true;
        }

        // Substring match on the raw config string: with config "a1,b2", unit "a1" passes and so
        // does "1".
        return array.contains(sourceTag);
    }

    // 获取第一个code，最多4个字符。
    public static String getFirstCode(Context context) {
        // Example: "ABCDEF" gives "ABCD"; "AB" comes back whole. The config is read again on each
        // call.
        if (AdTextConfig.getFirstText(context).length() > 4) {
            return AdTextConfig.getFirstText(context).substring(0, 4);
        } else {
            return AdTextConfig.getFirstText(context);
        }
    }

    // 获取第二个code，最多4个字符。
    public static String getSecondCode(Context context) {
        if (AdTextConfig.getSecondText(context).length() > 4) {
            return AdTextConfig.getSecondText(context).substring(0, 4);
        } else {
            return AdTextConfig.getSecondText(context);
        }
    }

    public static void showText(Context context, TextView targetTextView, String sourceTag, String adUnitId, boolean isFirst) {
        if (context == null || targetTextView == null) {
            // A null context or view is an error, thrown before any config is read.
            throw new RuntimeException("context或者targetTextView不能为空");
        }

        if (!AdTextConfig.isEnabled(context)) {
            return;
        }

        if (!isListed(context, sourceTag)) {
            return;
        }

        // The unit check receives adUnitId, while the list check above uses sourceTag.
        if (!isAllowed(context, adUnitId)) {
            return;
        }

        String firstCode = getFirstCode(context);
        // With isFirst set, an empty first code returns without falling back to the second.
        if (isFirst) {
            if (TextUtils.isEmpty(firstCode)) {
                return;
            } else {
                targetTextView.setText(firstCode);
                return;
            }
        }

        String secondCode = getSecondCode(context);
        if (TextUtils.isEmpty(secondCode)) {
            return;
        } else {
            targetTextView.setText(secondCode);
        }
    }

}
