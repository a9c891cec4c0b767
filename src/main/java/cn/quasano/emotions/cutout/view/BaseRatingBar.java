/*
 * A five-star rating bar drawn entirely in onDraw, with no drawables. Touches turn the x position
 * into a whole number of stars. setRating clamps the value between minimumStars and five, and
 * tells the listener only when the value changes. Each star is a ten-point path alternating
 * between an outer and an inner radius, filled when its index is below the rating.
 */
package cn.quasano.emotions.cutout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; touching or dragging across it sets the rating in whole stars.
 */
public class BaseRatingBar extends View {
    private static final int NUM_STARS = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Kept between minimumStars and NUM_STARS, and whole only when it was set by touch.
     */
    private float rating;
    /**
     * Defaults to 0, so a touch left of the first star can clear the rating.
     */
    private float minimumStars;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(0xFFFFC107);
        emptyPaint.setColor(0xFFE0E0E0);
    }

    public void setMinimumStars(float minimumStars) {
        this.minimumStars = minimumStars;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    /**
     * For example, with minimumStars 1, setting 7 stores 5 and setting -2 stores 1. Setting a
     * value equal to the current rating neither redraws nor calls the listener.
     */
    private void setRating(float value, boolean fromUser) {
        float clamped = Math.max(minimumStars, Math.min(NUM_STARS, value));
        if (clamped == rating) {
            return;
        }
        rating = clamped;
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar, or one not yet laid out, does not take the touch. A width of 0 would
        // also make starWidth 0 below.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starWidth = (float) getWidth() / NUM_STARS;
            // The touched star counts in full. On a 500 px bar each star is 100 px wide, so x =
            // 230 gives ceil(2.3) = 3 stars. Dragging past either end is clamped by setRating.
            setRating((float) Math.ceil(event.getX() / starWidth), true);
            return true;
        }
        // Only down, move and up set the rating. Any other action, cancel included, goes to View's
        // default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for 36 dp square; resolveSize lets an exact or at-most spec override the
        // size.
        int starSize = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * NUM_STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (float) getWidth() / NUM_STARS;
        // The star fits the smaller of its cell width and the view height, with a 0.45 factor
        // leaving a margin.
        float radius = Math.min(starWidth, getHeight()) * 0.45f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = starWidth * i + starWidth / 2;
            float cy = getHeight() / 2f;
            starPath.reset();
            // The ten points lie 36 degrees apart, starting straight up at -90 degrees. Even
            // points sit on the outer radius and odd points at 45% of it, which makes the five
            // tips.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    starPath.moveTo(x, y);
                } else {
                    starPath.lineTo(x, y);
                }
            }
            starPath.close();
            // A fractional rating fills the star it reaches: with rating 2.5, stars 0, 1 and 2 are
            // filled.
            canvas.drawPath(starPath, i < rating ? filledPaint : emptyPaint);
        }
    }
}
