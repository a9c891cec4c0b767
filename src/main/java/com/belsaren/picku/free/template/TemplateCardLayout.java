/*
 * Two-card entrance view. bindCards takes the first two beans of a list, shows the card row and
 * loads each bean's image through Glide into a CardImageTarget, or hides the row when fewer than
 * two arrive. A tap on either card passes a click gate, opens the matching bean from the
 * application context and logs two click events. The stored beans are the state shared between
 * binding and clicking, so a card tapped before bindCards has run opens nothing and logs only the
 * entrance event.
 */
package com.belsaren.picku.free.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.quasano.photoeditor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.util.List;

import quasano.AppContext;
import quasano.DeeplinkHelper;
import quasano.EventLogger;
import quasano.InfoBean;
import quasano.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateCardLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Bean behind card_first, set by bindCards or the setter and read at click time, so replacing
     * it changes what the next tap opens. secondCardBean does the same for card_second.
     */
    private InfoBean firstCardBean;

    public final InfoBean getFirstCardBean() {
        return firstCardBean;
    }

    public final void setFirstCardBean(InfoBean infoBean) {
        this.firstCardBean = infoBean;
    }

    private InfoBean secondCardBean;

    public final InfoBean getSecondCardBean() {
        return secondCardBean;
    }

    public final void setSecondCardBean(InfoBean infoBean) {
        this.secondCardBean = infoBean;
    }

    public TemplateCardLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter((Object) context, (String) "context");
        initViews(context);
    }

    private final void initViews(Context context) {
        // Inflates the layout into this frame and makes this view the click listener of both card
        // images, so onClick has to tell them apart by id.
        FrameLayout.inflate(context, R.layout.uk, this);
        ((ImageView) findViewById(com.fennomex.camera.lite.R.id.card_first)).setOnClickListener((View.OnClickListener) this);
        ((ImageView) findViewById(com.fennomex.camera.lite.R.id.card_second)).setOnClickListener((View.OnClickListener) this);
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils.isClickAllowed(1000) rejects is dropped before any lookup or
        // logging.
        if (!ClickUtils.isClickAllowed(1000)) {
            return;
        }
        // Only card_first opens the first card and only card_second opens the second. A null view
        // or any other id does nothing.
        Integer id = view == null ? null : view.getId();
        if (id == null || id.intValue() != com.fennomex.camera.lite.R.id.card_first) {
            if (id != null && id.intValue() == com.fennomex.camera.lite.R.id.card_second) {
                clickSecondCard();
            }
        } else {
            clickFirstCard();
        }
    }

    /**
     * Opens the second bean, if one is set, through the app-wide context with the fixed source
     * "template_tab", then logs. The entrance click is logged even when no bean is bound. The
     * home_page click is logged only when a bean is bound, and it carries the link type "url" or
     * "deeplink", a tag name and slot "2".
     */
    private final void clickSecondCard() {
        InfoBean infoBean = this.secondCardBean;
        if (infoBean != null) {
            Context context = AppContext.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext()");
            infoBean.open(context, "template_tab");
        }
        EventLogger.logClick("operation_entrance", null, null, null, "tag_young", null, "tag", null, null, null, null, null, null, null, null, null, null, 130990, null);
        InfoBean clickedBean = this.secondCardBean;
        if (clickedBean != null) {
            String linkType = clickedBean.isUrl() ? "url" : "deeplink";
            // An internal link that is non-blank is reduced to a name by DeeplinkHelper.parseName.
            // Every other case logs the raw link, which may be null or blank.
            String tagName = clickedBean.isInternalLink() ? (clickedBean.getLink() != null && !StringUtils.isBlank(clickedBean.getLink())) ? DeeplinkHelper.Companion.parseName(clickedBean.getLink()) : clickedBean.getLink() : clickedBean.getLink();
            EventLogger.logClick("home_page", null, null, "shuang_tag", tagName, null, linkType, null, null, null, "2", null, null, null, null, null, null, 129958, null);
        }
    }

    /**
     * Same steps as clickSecondCard for card_first, differing only in the entrance tag and in slot
     * "1".
     */
    private final void clickFirstCard() {
        InfoBean infoBean = this.firstCardBean;
        if (infoBean != null) {
            Context context = AppContext.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext()");
            infoBean.open(context, "template_tab");
        }
        EventLogger.logClick("operation_entrance", null, null, null, "tag_cutout", null, "tag", null, null, null, null, null, null, null, null, null, null, 130990, null);
        InfoBean clickedBean = this.firstCardBean;
        if (clickedBean != null) {
            String linkType = clickedBean.isUrl() ? "url" : "deeplink";
            String tagName = clickedBean.isInternalLink() ? (clickedBean.getLink() != null && !StringUtils.isBlank(clickedBean.getLink())) ? DeeplinkHelper.Companion.parseName(clickedBean.getLink()) : clickedBean.getLink() : clickedBean.getLink();
            EventLogger.logClick("home_page", null, null, "shuang_tag", tagName, null, linkType, null, null, null, "1", null, null, null, null, null, null, 129958, null);
        }
    }

    /**
     * With two or more beans, the row is made VISIBLE (0), the first two beans are stored and
     * loaded, and any extras are ignored. With zero or one bean, the row is set GONE (8) and the
     * stored beans keep their earlier values.
     */
    public final void bindCards(List<InfoBean> list) {
        Intrinsics.checkNotNullParameter((Object) list, (String) "infoBeans");
        if (list.size() >= 2) {
            ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_card_layout)).setVisibility(0);
            this.firstCardBean = list.get(0);
            this.secondCardBean = list.get(1);
            ImageView firstImage = (ImageView) findViewById(com.fennomex.camera.lite.R.id.card_first);
            Intrinsics.checkNotNullExpressionValue(firstImage, "card_first");
            InfoBean firstBean = this.firstCardBean;
            // A null list element fails here with a NullPointerException from the Kotlin runtime,
            // after the bean fields have already been overwritten.
            Intrinsics.checkNotNull((Object) firstBean);
            loadCardImage(firstImage, firstBean);
            ImageView secondImage = (ImageView) findViewById(com.fennomex.camera.lite.R.id.card_second);
            Intrinsics.checkNotNullExpressionValue(secondImage, "card_second");
            InfoBean secondBean = this.secondCardBean;
            Intrinsics.checkNotNull((Object) secondBean);
            loadCardImage(secondImage, secondBean);
            return;
        }
        ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_card_layout)).setVisibility(8);
    }

    /**
     * The Glide request caches the fetched source data (DiskCacheStrategy.DATA) and center-crops
     * animated WebP frames through the optional transform. It uses the same drawable as
     * placeholder and error image, and CardImageTarget then sets the scale type for each state.
     */
    private final void loadCardImage(ImageView imageView, InfoBean infoBean) {
        // The show event is logged before the URL check, so a card with no image URL still counts
        // as shown. A null URL then leaves the view's current drawable as it is.
        EventLogger.logShow("operation_entrance", null, null, infoBean == null ? null : infoBean.getTitle(), null, "banner", null, null, null, null, null, 2006, null);
        String url = infoBean.getImageUrl();
        if (url == null) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(ImageLoader.resolve(url)).diskCacheStrategy(DiskCacheStrategy.DATA)).optionalTransform(WebpDrawable.class, (Transformation) new WebpDrawableTransformation(new CenterCrop()))).placeholder((int) R.drawable.ht)).error((int) R.drawable.ht)).into(new CardImageTarget(imageView));
    }
}
