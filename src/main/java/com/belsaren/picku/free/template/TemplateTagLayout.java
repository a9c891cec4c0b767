/*
 * Row of up to four tappable tags, each with an image and a title. bindTags shows or hides the
 * four slots by list size and stores each bound bean in its slot field. onClick later reads that
 * field, opens the bean's link and logs a click whose position combines the slot index with the
 * row and page values. row and page both default to 1 and change the logged position only when a
 * caller sets them.
 */
package com.belsaren.picku.free.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.lite.ImageLoader;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.util.List;

import quasano.CollectionUtils;
import quasano.DeeplinkHelper;
import quasano.EventLogger;
import quasano.InfoBean;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateTagLayout extends FrameLayout implements View.OnClickListener {

    /**
     * 1-based row and page numbers. They only feed the position logged on click, with 8 positions
     * per page split into rows of 4.
     */
    private int row = 1;
    private int page = 1;

    /**
     * Bean of the first slot, written by bindFirstTag and read on click. The other three slot
     * fields follow the same pattern.
     */
    private InfoBean firstTagInfo;

    public final InfoBean getFirstTagInfo() {
        return firstTagInfo;
    }

    public final void setFirstTagInfo(InfoBean infoBean) {
        this.firstTagInfo = infoBean;
    }

    private InfoBean secondTagInfo;

    public final InfoBean getSecondTagInfo() {
        return secondTagInfo;
    }

    public final void setSecondTagInfo(InfoBean infoBean) {
        this.secondTagInfo = infoBean;
    }

    private InfoBean thirdTagInfo;

    public final InfoBean getThirdTagInfo() {
        return thirdTagInfo;
    }

    public final void setThirdTagInfo(InfoBean infoBean) {
        this.thirdTagInfo = infoBean;
    }

    private InfoBean fourthTagInfo;

    public final InfoBean getFourthTagInfo() {
        return fourthTagInfo;
    }

    public final void setFourthTagInfo(InfoBean infoBean) {
        this.fourthTagInfo = infoBean;
    }

    public final int getRow() {
        return row;
    }

    public final void setRow(int value) {
        this.row = value;
    }

    public final int getPage() {
        return page;
    }

    public final void setPage(int value) {
        this.page = value;
    }

    public TemplateTagLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter((Object) context, (String) "context");
        initViews(context);
    }

    private final void initViews(Context context) {
        // All four slot containers send taps to this view's onClick, which tells them apart by id.
        FrameLayout.inflate(context, R.layout.uj, this);
        ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_first_tag)).setOnClickListener((View.OnClickListener) this);
        ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_second_tag)).setOnClickListener((View.OnClickListener) this);
        ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_third_tag)).setOnClickListener((View.OnClickListener) this);
        ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_fourth_tag)).setOnClickListener((View.OnClickListener) this);
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils.isClickAllowed(1000) rejects is ignored before any position is
        // computed.
        if (!ClickUtils.isClickAllowed(1000)) {
            return;
        }
        Integer id = view == null ? null : view.getId();
        if (id != null && id.intValue() == com.fennomex.camera.lite.R.id.ll_first_tag) {
            // Position is (row - 1) * 4 + slot + (page - 1) * 8. For example, row 2, page 3, third
            // slot gives 4 + 3 + 16 = 23, while the defaults row 1, page 1 give 1 to 4.
            int position = ((row - 1) * 4) + 1 + ((page - 1) * 8);
            InfoBean infoBean = firstTagInfo;
            // An empty slot field makes the tap do nothing: nothing is opened and nothing is
            // logged.
            if (infoBean != null) {
                handleTagClick(infoBean, position);
            }
        } else if (id != null && id.intValue() == com.fennomex.camera.lite.R.id.ll_second_tag) {
            int position = ((row - 1) * 4) + 2 + ((page - 1) * 8);
            InfoBean infoBean = secondTagInfo;
            if (infoBean != null) {
                handleTagClick(infoBean, position);
            }
        } else if (id != null && id.intValue() == com.fennomex.camera.lite.R.id.ll_third_tag) {
            int position = ((row - 1) * 4) + 3 + ((page - 1) * 8);
            InfoBean infoBean = thirdTagInfo;
            if (infoBean != null) {
                handleTagClick(infoBean, position);
            }
        } else if (id != null && id.intValue() == com.fennomex.camera.lite.R.id.ll_fourth_tag) {
            // For example, the fourth slot at row 1, page 2 gives 0 + 4 + 8 = 12.
            int position = ((row - 1) * 4) + 4 + ((page - 1) * 8);
            InfoBean infoBean = fourthTagInfo;
            if (infoBean != null) {
                handleTagClick(infoBean, position);
            }
        }
    }

    /**
     * Opens the bean with its own link as the second argument, then logs a ba_tag click with the
     * bean's link type and the computed position as text.
     */
    private final void handleTagClick(InfoBean infoBean, int position) {
        String link = infoBean.getLink();
        // A bean without a link is neither opened nor logged.
        if (link == null) {
            return;
        }
        // Opening is skipped when the view has no context, but the click is still logged.
        if (getContext() != null) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            infoBean.open(context, link);
        }
        String linkType = infoBean.getLinkType();
        // Internal links are logged by the name DeeplinkHelper.parseName extracts from them; other
        // links are logged as they are.
        EventLogger.logClick("home_page", null, null, "ba_tag", infoBean.isInternalLink() ? DeeplinkHelper.Companion.parseName(link) : link, null, linkType, null, null, null, String.valueOf(position), null, null, null, null, null, null, 129958, null);
    }

    /**
     * Slot visibility follows the list size. With 0, all four slots are set GONE (8) and nothing
     * is bound. With 1 to 3, the first n slots are VISIBLE (0) and the rest INVISIBLE (4), so the
     * row keeps its width; for example, 2 tags show slots one and two and hide three and four.
     * Slots that are not bound keep their earlier bean fields, images and titles.
     */
    public final void bindTags(List<InfoBean> list) {
        Intrinsics.checkNotNullParameter((Object) list, (String) "templateTagList");
        switch (list.size()) {
            case 0:
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_first_tag)).setVisibility(8);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_second_tag)).setVisibility(8);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_third_tag)).setVisibility(8);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_fourth_tag)).setVisibility(8);
                return;
            case 1:
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_first_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_second_tag)).setVisibility(4);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_third_tag)).setVisibility(4);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_fourth_tag)).setVisibility(4);
                bindFirstTag(list);
                return;
            case 2:
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_first_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_second_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_third_tag)).setVisibility(4);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_fourth_tag)).setVisibility(4);
                bindFirstTag(list);
                bindSecondTag(list);
                return;
            case 3:
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_first_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_second_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_third_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_fourth_tag)).setVisibility(4);
                bindFirstTag(list);
                bindSecondTag(list);
                bindThirdTag(list);
                return;
            // Sizes above four also land here, so beans after the fourth are never shown.
            default:
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_first_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_second_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_third_tag)).setVisibility(0);
                ((LinearLayout) findViewById(com.fennomex.camera.lite.R.id.ll_fourth_tag)).setVisibility(0);
                bindFirstTag(list);
                bindSecondTag(list);
                bindThirdTag(list);
                bindFourthTag(list);
                return;
        }
    }

    private final void bindFirstTag(List<InfoBean> list) {
        // The index-0 bean is stored before the null check, so a null entry empties the slot field
        // while its image and title keep what was shown before.
        InfoBean infoBean = CollectionUtils.getOrNull(list, 0);
        firstTagInfo = infoBean;
        if (infoBean != null) {
            ImageView imageView = (ImageView) findViewById(com.fennomex.camera.lite.R.id.iv_first_tag);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_first_tag");
            loadTagImage(imageView, infoBean.getImageUrl());
            ((TextView) findViewById(com.fennomex.camera.lite.R.id.tv_first_tag)).setText(infoBean.getTitle());
        }
    }

    private final void bindSecondTag(List<InfoBean> list) {
        // Same steps as bindFirstTag, for index 1 and the second slot's views.
        InfoBean infoBean = CollectionUtils.getOrNull(list, 1);
        secondTagInfo = infoBean;
        if (infoBean != null) {
            ImageView imageView = (ImageView) findViewById(com.fennomex.camera.lite.R.id.iv_second_tag);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_second_tag");
            loadTagImage(imageView, infoBean.getImageUrl());
            ((TextView) findViewById(com.fennomex.camera.lite.R.id.tv_second_tag)).setText(infoBean.getTitle());
        }
    }

    private final void bindThirdTag(List<InfoBean> list) {
        // Same steps for index 2 and the third slot's views.
        InfoBean infoBean = CollectionUtils.getOrNull(list, 2);
        thirdTagInfo = infoBean;
        if (infoBean != null) {
            ImageView imageView = (ImageView) findViewById(com.fennomex.camera.lite.R.id.iv_third_tag);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_third_tag");
            loadTagImage(imageView, infoBean.getImageUrl());
            ((TextView) findViewById(com.fennomex.camera.lite.R.id.tv_third_tag)).setText(infoBean.getTitle());
        }
    }

    private final void bindFourthTag(List<InfoBean> list) {
        // Same steps for index 3 and the fourth slot's views.
        InfoBean infoBean = CollectionUtils.getOrNull(list, 3);
        fourthTagInfo = infoBean;
        if (infoBean != null) {
            ImageView imageView = (ImageView) findViewById(com.fennomex.camera.lite.R.id.iv_fourth_tag);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_fourth_tag");
            loadTagImage(imageView, infoBean.getImageUrl());
            ((TextView) findViewById(com.fennomex.camera.lite.R.id.tv_fourth_tag)).setText(infoBean.getTitle());
        }
    }

    /**
     * Loads the image through ImageLoader.loadImage with one drawable as both placeholder and
     * error image. DiskCacheStrategy.ALL caches both the source data and the transformed result.
     */
    private final void loadTagImage(ImageView imageView, String url) {
        DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
        Intrinsics.checkNotNullExpressionValue(strategy, "ALL");
        ImageLoader.loadImage(imageView, url, R.drawable.hw, R.drawable.hw, strategy, false, false, 96, null);
    }
}
