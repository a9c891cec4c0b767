/*
 * Displays one ad in a card with three possible states: a placeholder while the ad has no native
 * content, a banner container, or a native layout with title, body, media, icon and
 * call-to-action. The constructors inflate the layout and cache its child views once. bindData
 * then reads the ad held by BaseAdCardView, picks the state, fills the text and gives the ad a
 * ViewBinderConfig built from layout ids. The delete button starts hidden, and each bind shows it
 * only when AdSwitchManager reports that closing ads is enabled.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import org.ixlarel.bridge.openapi.widget.AvengersAdIconView;
import org.ixlarel.bridge.openapi.widget.AvengersNativeMediaView;
import org.ixlarel.bridge.openapi.widget.ViewBinderConfig;

public class BannerAdCardView extends BaseAdCardView {
    private View containerView;
    private View placeHolderView;
    public TextView titleView;
    public TextView contentView;
    private ViewGroup popAdRoot;
    public TextView footerButton;
    private FrameLayout bannerContainer;
    public AvengersAdIconView adIconView;
    public AvengersNativeMediaView mediaView;
    private View frameContainer;
    private View adChoiceContainer;
    private ImageView deleteButton;

    /**
     * Chains through the two-argument constructor with null attributes, so every path ends in
     * initViews.
     */
    public BannerAdCardView(Context context) {
        this(context, null);
    }

    public BannerAdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BannerAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates straight into this view, so the findViewById calls below search the inflated
        // children; they must run after this line or the lookups find nothing.
        inflate(context, R.layout.ad_banner_view_cn, this);
        mediaView = findViewById(R.id.card_content_bg);
        contentView = findViewById(R.id.card_content);
        titleView = findViewById(R.id.card_title);
        footerButton = findViewById(R.id.card_footer_btn);
        adIconView = findViewById(R.id.rl_ad_icon);
        containerView = findViewById(R.id.rl_container);
        placeHolderView = findViewById(R.id.rl_place_holder);
        frameContainer = findViewById(R.id.frame_container);
        adChoiceContainer = findViewById(R.id.ad_choice_container);
        popAdRoot = findViewById(R.id.pop_ad_root);
        bannerContainer = findViewById(R.id.banner_ad_container);
        deleteButton = findViewById(R.id.iv_delete);
        // Starts hidden; bindData decides for each ad whether it appears.
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Destroys the ad, clears the parent, then notifies the listener. removeAllViews on the parent
     * drops every child of that parent, not only this card. Null checks let it run when no ad or
     * listener was set.
     */
    private void onCloseClicked(View view) {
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
        // With no ad object the method returns, and the views keep whatever state they had.
        if (ad == null) {
            return;
        }
        // No ad loaded yet: show the placeholder instead of the card
        if (ad.getNativeAd() == null) {
            containerView.setVisibility(GONE);
            placeHolderView.setVisibility(VISIBLE);
            adChoiceContainer.setVisibility(GONE);
            return;
        }
        // A destroyed ad is not rebound, so the delete button and containers stay as the previous
        // bind left them.
        if (ad.isDestroyed()) {
            return;
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(AdSwitchManager.Companion.getInstance(getContext()).isNeedCloseAD() ? VISIBLE : GONE);
        }

        adChoiceContainer.setVisibility(VISIBLE);
        containerView.setVisibility(VISIBLE);
        placeHolderView.setVisibility(GONE);
        setVisibility(VISIBLE);

        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_f2f2f2_8dp));
        if (ad.isBanner()) {
            popAdRoot.setVisibility(GONE);
            bannerContainer.setVisibility(VISIBLE);
            // For banners the ad-choices id points at the banner container itself and the overlay
            // at the delete button, so the binder only gets the container and the close control.
            ViewBinderConfig viewBinderConfig = new ViewBinderConfig.Builder(bannerContainer)
                    .setAdChoicesId(R.id.banner_ad_container)
                    .setOverlayId(R.id.iv_delete)
                    .build();
            AdViewBinder viewBinder = AdViewBinder.bind(bannerContainer, viewBinderConfig);
            ad.bindBannerView(viewBinder);
        } else {
            popAdRoot.setVisibility(VISIBLE);
            bannerContainer.setVisibility(GONE);
            // The body view is forced visible even when the body is empty. The title and body keep
            // their previous text when the new value is empty.
            contentView.setVisibility(VISIBLE);
            String title = ad.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            String body = ad.getBody();
            if (!TextUtils.isEmpty(body)) {
                contentView.setText(body);
            }
            String callToAction = ad.getCallToAction();
            if (!TextUtils.isEmpty(callToAction)) {
                footerButton.setText(callToAction);
            } else {
                footerButton.setText(R.string.ad_more);
            }
            ViewBinderConfig viewBinderConfig = new ViewBinderConfig.Builder(popAdRoot)
                    .setMediaId(R.id.card_content_bg)
                    .setAdIconId(R.id.rl_ad_icon)
                    .setTitleId(R.id.card_title)
                    .setBodyId(R.id.card_content)
                    .setCallToActionId(R.id.card_footer_btn)
                    .setAdChoicesId(R.id.ad_choice_container)
                    .setOverlayId(R.id.iv_delete)
                    .build();

            // setIndex runs on the shared helper before getClickViews. The list it returns, built
            // from the media, icon, title, body and footer views, is what bindNativeView receives
            // as the clickable views.
            AdClickViewHelper.getInstance().setIndex(index);
            List<View> list = AdClickViewHelper.getInstance().getClickViews(mediaView, adIconView, titleView, contentView, footerButton);
            AdViewBinder viewBinder = AdViewBinder.bind(popAdRoot, viewBinderConfig);
            ad.bindNativeView(viewBinder, list);
        }
    }
}
