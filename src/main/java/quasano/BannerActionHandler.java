package quasano;

import android.content.Context;

/**
 * What a tap on a feed banner does.
 */
public interface BannerActionHandler {
    void openBanner(Context context, InfoBean bean);
}
