/*
 * The options object holds every size and colour. onMeasure sizes the row from them, and onDraw
 * lays the marks out left to right. onPageSelected only moves the current mark, while
 * setIndicatorOptions and refreshIndicator also re-measure.
 */
package quasano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of page marks under a BannerView: one mark a page, the current page's drawn wider and in
 * the checked colour.
 */
public class BannerIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private BannerIndicatorOptions options = new BannerIndicatorOptions();

    public BannerIndicatorView(Context context) {
        super(context);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicatorOptions(BannerIndicatorOptions options) {
        this.options = options;
        refreshIndicator();
    }

    public BannerIndicatorOptions getIndicatorOptions() {
        return options;
    }

    public void onPageSelected(int position) {
        options.setCurrentPosition(position);
        invalidate();
    }

    /** Re-measures and redraws after the options (page count, sizes) changed. */
    public void refreshIndicator() {
        // Keeps the current mark in range after the page count shrinks, e.g. position 4 with 3
        // pages becomes 0.
        if (options.getCurrentPosition() >= options.getPageSize()) {
            options.setCurrentPosition(0);
        }
        // The width depends on the page count and sizes, so a layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = options.getPageSize();
        float width = 0f;
        if (pages > 0) {
            // Sums one checked width and, for each other page, a normal width plus a gap. For
            // example, 3 pages with checked 16, normal 8 and gap 8 give 16 + 2 × 16 = 48 px.
            width = options.getCheckedWidth() + (pages - 1) * (options.getNormalWidth() + options.getSliderGap());
        }
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(options.getSliderHeight()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = options.getPageSize();
        // A single page still takes its measured width but shows no mark.
        if (pages <= 1) {
            return;
        }
        float height = options.getSliderHeight();
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < pages; i++) {
            boolean checked = i == options.getCurrentPosition();
            float width = checked ? options.getCheckedWidth() : options.getNormalWidth();
            paint.setColor(checked ? options.getCheckedColor() : options.getNormalColor());
            rect.set(left, top, left + width, top + height);
            // In circle style, unchecked marks are circles of diameter min(width, height), and the
            // checked mark is a pill. Other styles draw every mark as a rounded rect with a radius
            // of half the height.
            if (options.getIndicatorStyle() == BannerIndicatorOptions.STYLE_CIRCLE && !checked) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(width, height) / 2f, paint);
            } else {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            // Each mark starts one gap past the end of the previous one.
            left += width + options.getSliderGap();
        }
    }
}
