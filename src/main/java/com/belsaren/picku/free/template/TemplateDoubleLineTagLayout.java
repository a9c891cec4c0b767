package com.belsaren.picku.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import quasano.InfoBean;

/**
 * A page of template tags: two rows of four, the first row the page's first four tags.
 */
public class TemplateDoubleLineTagLayout extends LinearLayout {

    public TemplateDoubleLineTagLayout(Context context) {
        this(context, null);
    }

    public TemplateDoubleLineTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the tags of page (1-based) in rows of four. */
    public void bindPage(Context context, List<InfoBean> tags, int page) {
        removeAllViews();
        for (int row = 1; (row - 1) * 4 < tags.size() && row <= 2; row++) {
            TemplateTagLayout rowLayout = new TemplateTagLayout(context);
            rowLayout.setRow(row);
            rowLayout.setPage(page);
            rowLayout.bindTags(tags.subList((row - 1) * 4, Math.min(tags.size(), row * 4)));
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
