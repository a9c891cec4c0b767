/*
 * Draws a loading ring by hand. The setters store or clamp state and invalidate. onMeasure asks
 * for 96dp wide plus a third more in height for the text line, and onDraw fits the ring into the
 * top three quarters of the height. Positive progress draws an arc from the top and a percentage
 * in the centre. Otherwise, while loading, a quarter arc advances 8 degrees each frame.
 */
package quasano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the loading progress (0 to 100), with a line of text under it; while
 * loading and without progress it spins a quarter arc.
 */
public class CircularLoadingView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private boolean loading;
    private int progress;
    private String loadingText;
    private float spinAngle;

    public CircularLoadingView(Context context) {
        this(context, null);
    }

    public CircularLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        // The track is white at about 20% alpha, so the opaque arc stands out over it.
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadingText(String text) {
        this.loadingText = text;
        invalidate();
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setLoadingProgress(int progress) {
        // Clamped, so 150 shows as 100. -5 becomes 0, which shows the spinner or no arc.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getLoadingProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        // For example, 96dp at density 2 is 192 px, so the view asks for 192 px wide and 256 px
        // high.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size + size / 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring uses the smaller of the width and three quarters of the height, which leaves
        // the bottom quarter for the text.
        float size = Math.min(getWidth(), getHeight() * 3f / 4f);
        float inset = trackPaint.getStrokeWidth();
        // Inset by the stroke width so the stroke is not clipped at the view's edges.
        arcRect.set((getWidth() - size) / 2 + inset, inset, (getWidth() + size) / 2 - inset, size - inset);
        canvas.drawOval(arcRect, trackPaint);
        if (progress > 0) {
            // 3.6 degrees per percent, so 25 draws a 90-degree arc starting at -90, the top.
            canvas.drawArc(arcRect, -90, 360f * progress / 100, false, arcPaint);
            canvas.drawText(progress + "%", arcRect.centerX(), arcRect.centerY() + textPaint.getTextSize() / 3, textPaint);
        } else if (loading) {
            canvas.drawArc(arcRect, spinAngle, 90, false, arcPaint);
            spinAngle = (spinAngle + 8) % 360;
            // Redraws on every frame until loading turns false or progress becomes positive.
            postInvalidateOnAnimation();
        }
        if (loadingText != null) {
            canvas.drawText(loadingText, getWidth() / 2f, getHeight() - textPaint.getTextSize() / 2, textPaint);
        }
    }
}
