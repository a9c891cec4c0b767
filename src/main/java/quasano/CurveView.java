/*
 * Keeps an editable tone curve for each channel and turns touches into point edits. onTouchEvent
 * maps a touch into the unit square, with y flipped so 0 is the bottom, and hands it to movePoint.
 * movePoint picks or creates the dragged point, clamps it, re-sorts the channel by x and tells the
 * listener. The dragged point is state shared between touch events: ACTION_DOWN clears it so a new
 * gesture picks afresh, and UP or CANCEL drops it. onDraw joins the current channel's sorted
 * points with straight segments.
 */
package quasano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tone-curve editor for four channels (0 RGB, 1 red, 2 green, 3 blue). A touch drags the nearest control point or adds one;
 * each change reports the channel and its points, sorted by x, to the listener.
 */
public class CurveView extends View {
    public static final int CHANNEL_COUNT = 4;
    /**
     * Greatest horizontal distance, in unit-square x, at which a touch grabs an existing point
     * instead of adding one.
     */
    private static final float TOUCH_SLOP = 0.08f;
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};

    /**
     * One point list per channel, each starting as the diagonal (0,0) to (1,1) and sorted by x
     * again after every move.
     */
    private final List<List<PointData>> channels = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int channel;
    /**
     * Held across ACTION_MOVE events so the same point follows the finger, even when it passes its
     * neighbours.
     */
    private PointData dragging;
    private PointChangeListener listener;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        for (int i = 0; i < CHANNEL_COUNT; i++) {
            channels.add(defaultPoints());
        }
    }

    private static List<PointData> defaultPoints() {
        List<PointData> points = new ArrayList<>();
        points.add(new PointData(0f, 0f));
        points.add(new PointData(1f, 1f));
        return points;
    }

    public void setITouchPointChangeListener(PointChangeListener listener) {
        this.listener = listener;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * channel must be 0..3, since channels and COLORS have four entries each; other values throw
     * when editing or drawing.
     */
    public void setChannel(int channel) {
        this.channel = channel;
        invalidate();
    }

    /**
     * Returns a fresh array over the live PointData objects, so the array can be changed but the
     * points themselves are shared.
     */
    public PointData[] getPoints(int channel) {
        return channels.get(channel).toArray(new PointData[0]);
    }

    /** Puts every channel back to the straight line and reports the current one. */
    public void reset() {
        for (int i = 0; i < CHANNEL_COUNT; i++) {
            channels.set(i, defaultPoints());
        }
        dragging = null;
        notifyChange();
        invalidate();
    }

    /** Moves the point nearest x (or a new one there) of the current channel to (x, y), both in 0..1. */
    public void movePoint(float x, float y) {
        List<PointData> points = channels.get(channel);
        if (dragging == null) {
            // Example: with points at x 0 and 1, a touch at x 0.05 grabs the point at 0 (distance
            // 0.05 ≤ 0.08), while a touch at x 0.5 finds none and adds a new point.
            dragging = nearest(points, x);
            if (dragging == null) {
                dragging = new PointData(x, y);
                points.add(dragging);
            }
        }
        // A new point is added with raw coordinates and clamped here, so x and y end in 0..1 even
        // for touches outside the view.
        dragging.x = clamp(x);
        dragging.y = clamp(y);
        // A dragged point may change index here but stays the same object, so later moves still
        // track it.
        points.sort(Comparator.comparingDouble(p -> p.x));
        notifyChange();
        invalidate();
    }

    private static PointData nearest(List<PointData> points, float x) {
        PointData best = null;
        for (PointData p : points) {
            // Strict less-than keeps the first of two equally close points.
            if (Math.abs(p.x - x) <= TOUCH_SLOP && (best == null || Math.abs(p.x - x) < Math.abs(best.x - x))) {
                best = p;
            }
        }
        return best;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onPointChange(channel, getPoints(channel));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero size would divide by zero when normalising, so touches are refused until the view
        // has been laid out.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Example: a touch at (540, 150) in a 1080×600 view gives x 0.5 and y 1 − 0.25 = 0.75.
        float x = event.getX() / getWidth();
        float y = 1f - event.getY() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first makes the down event choose its point by distance rather than
                // reuse one left from an earlier gesture.
                dragging = null;
                movePoint(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                movePoint(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        List<PointData> points = channels.get(channel);
        linePaint.setColor(COLORS[channel]);
        pointPaint.setColor(COLORS[channel]);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointData p = points.get(i);
            float px = p.x * w;
            // Flips y back so a curve value of 0 is drawn at the bottom edge.
            float py = (1f - p.y) * h;
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
            canvas.drawCircle(px, py, 8f, pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
