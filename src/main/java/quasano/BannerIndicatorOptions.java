/*
 * Holds the indicator's settings, which BannerIndicatorView reads on every measure and draw.
 * Callers set sizes and page count here and then call the view's refreshIndicator.
 */
package quasano;

/**
 * How a BannerIndicatorView draws its row of page marks: sizes, colours, style and page count.
 */
public final class BannerIndicatorOptions {
    public static final int SLIDE_MODE_NORMAL = 0;
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_ROUND_RECT = 4;

    /**
     * ARGB colours: unchecked marks are white at alpha 0x66, and the current one is opaque white.
     */
    private int normalColor = 0x66FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    /**
     * Sizes are in pixels, since the view draws them unscaled.
     */
    private float normalWidth = 8f;
    private float checkedWidth = 8f;
    private float sliderHeight = 8f;
    /**
     * The space between one mark and the next.
     */
    private float sliderGap = 8f;
    private int slideMode = SLIDE_MODE_NORMAL;
    private int indicatorStyle = STYLE_CIRCLE;
    /**
     * With the default 0 pages the view measures no width and draws nothing.
     */
    private int pageSize;
    /**
     * Not checked against pageSize here; BannerIndicatorView.refreshIndicator sets it back to 0
     * when it falls out of range.
     */
    private int currentPosition;

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public float getNormalWidth() {
        return normalWidth;
    }

    public float getCheckedWidth() {
        return checkedWidth;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
