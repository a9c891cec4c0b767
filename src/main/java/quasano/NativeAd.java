/*
 * Native ad whose content can be read as text fields and rendered into a caller's views through a
 * binder, with optional click views.
 */
package quasano;

import android.view.View;

import java.util.List;

public interface NativeAd extends AdItem {

    void bindView(View adView);

    void setInteractionListener(NativeAdListener2 listener);

    void render(org.ixlarel.bridge.openapi.widget.AdViewBinder binder);

    void render(org.ixlarel.bridge.openapi.widget.AdViewBinder binder, List<View> clickViews);

    void destroy();

    boolean isStaticAd();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getCallToAction();
}
