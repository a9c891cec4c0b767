/*
 * Displays one ad in a small card that is either a banner container or a native layout with title,
 * body, media and call-to-action. The constructor inflates the layout and caches the child views.
 * bindData reads the ad held by BaseAdCardView, shows the delete button according to
 * AdSwitchManager, makes exactly one of the two containers visible, fills the text and gives the
 * ad a ViewBinderConfig of layout ids. Closing destroys the ad, empties the parent and calls
 * adListener.onClose.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennomex.camera.lite.ad.R;
import com.fennomex.camera.lite.ad.widget.BaseAdCardView;

import java.util.List;

import org.ixlarel.bridge.openapi.widget.AdViewBinder;
import org.ixlarel.bridge.openapi.widget.AvengersNativeAdContainer;
import org.ixlarel.bridge.openapi.widget.AvengersNativeMediaView;
import org.ixlarel.bridge.openapi.widget.ViewBinderConfig;

public class SmallShortAdCardView extends BaseAdCardView {

    private TextView titleView;
    private TextView contentView;
    private TextView footerButton;
    private AvengersNativeMediaView mediaView;
    private AvengersNativeAdContainer adContainer;
    private FrameLayout bannerContainer;
    private View placeholderView;
    private View containerView;
    private View frameContainer;
    private ImageView deleteButton;

    public SmallShortAdCardView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this view so the lookups below find the card's children.
        inflate(context, R.layout.ad_short_view_card_small, this);
        titleView = findViewById(R.id.card_title);
        contentView = findViewById(R.id.card_content);
        footerButton = findViewById(R.id.card_footer_btn);
        mediaView = findViewById(R.id.rl_ad_icon);
        adContainer = findViewById(R.id.pop_ad_root);
        bannerContainer = findViewById(R.id.banner_ad_container);
        placeholderView = findViewById(R.id.ll_placeholder_default);
        containerView = findViewById(R.id.ll_container);
        frameContainer = findViewById(R.id.frame_container);
        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this::onDeleteClicked);
        // Hidden until a bind with native content reads the close setting again.
        deleteButton.setVisibility(GONE);
    }

    /**
     * Each step is skipped when its target is null. removeAllViews clears every child of the
     * parent, not only this card.
     */
    private void onDeleteClicked(View view) {
        if (ad != null) {
            ad.destroy();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeAllViews();
        }
        if (adListener != null) {
            adListener.onClose();
        }
    }

    @Override
    protected void bindData(int index) {
        // With no ad or no native content the method returns at once; no placeholder is shown and
        // the previous bind's views remain.
        if (ad == null || ad.getNativeAd() == null) return;
        // Read again on each bind, so the button follows the current AdSwitchManager setting.
        deleteButton.setVisibility(AdSwitchManager.Companion.getInstance(getContext()).isNeedCloseAD() ? VISIBLE : GONE);

        setVisibility(VISIBLE);

        int bannerVisibility = ad.isBanner() ? VISIBLE : GONE;
        int mediaContainerVisibility = ad.isBanner() ? GONE : VISIBLE;

        bannerContainer.setVisibility(bannerVisibility);
        adContainer.setVisibility(mediaContainerVisibility);
        // frameContainer only gets a transparent background; its visibility stays as the layout
        // set it.
        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
        if (ad.isBanner()) {
            ViewBinderConfig viewBinderConfig = new ViewBinderConfig.Builder(bannerContainer)
                    .setAdChoicesId(R.id.banner_ad_container)
                    .setOverlayId(R.id.iv_delete)
                    .build();
            AdViewBinder viewBinder = AdViewBinder.bind(bannerContainer, viewBinderConfig);
            ad.bindBannerView(viewBinder);
        } else {
            containerView.setVisibility(VISIBLE);
            placeholderView.setVisibility(GONE);
            String title = ad.getTitle();
            // Only null is skipped, so an empty title clears the previous one.
            if (title != null) {
                titleView.setText(title);
            }
            String body = ad.getBody();
            if (!TextUtils.isEmpty(body)) {
                contentView.setText(body);
                contentView.setVisibility(VISIBLE);
            } else {
                // An empty body hides the view. A later bind with a body sets text and makes it
                // visible again.
                contentView.setVisibility(GONE);
            }
            String callToAction = ad.getCallToAction();
            if (!TextUtils.isEmpty(callToAction)) {
                footerButton.setText(callToAction);
            } else {
                // Without a call-to-action the button falls back to the ad_more string.
                footerButton.setText(R.string.ad_more);
            }
            ViewBinderConfig viewBinderConfig = new ViewBinderConfig.Builder(adContainer)
                    .setTitleId(R.id.card_title)
                    .setMediaId(R.id.rl_ad_icon)
                    .setAdChoicesId(R.id.ad_choice_container)
                    .setOverlayId(R.id.iv_delete)
                    .setBodyId(R.id.card_content)
                    .setCallToActionId(R.id.card_footer_btn)
                    .build();

            AdClickViewHelper.getInstance().setIndex(index);
            // The icon slot is null because rl_ad_icon serves as the media view. setIndex on the
            // shared helper comes before getClickViews.
            List<View> list = AdClickViewHelper.getInstance().getClickViews(mediaView, null, titleView, contentView, footerButton);
            AdViewBinder viewBinder = AdViewBinder.bind(adContainer, viewBinderConfig);
            ad.bindNativeView(viewBinder, list);
        }
    }
}
