/*
 * A touch overlay that keeps one Matrix for drag and pinch gestures: each move or scale step
 * updates it, then dispatchMatrixChange maps the view's bounds through it, tells the listener and
 * redraws. Layer outlines come separately from updateLayers and are drawn from each layer's
 * rectangle fractions scaled to the view size, without the matrix.
 */
package quasano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * The layer canvas's touch overlay: outlines the layers the renderer reports, and moves (drag) and scales (pinch) the
 * background, telling the listener the background's new rectangle in view pixels.
 */
public class LayerOperationView extends View {

    public interface OnMatrixChangeListener {
        void onMatrixChange(RectF rect);
    }

    /**
     * Starts as identity and is only post-multiplied, so the background rectangle accumulates
     * every drag and pinch since the view was made.
     */
    private final Matrix matrix = new Matrix();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private ArrayList<LayerState> layers = new ArrayList<>();
    private OnMatrixChangeListener onMatrixChangeListener;
    private float lastX;
    private float lastY;

    public LayerOperationView(Context context) {
        this(context, null);
    }

    public LayerOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        // Stroke width is 2 dp converted to pixels.
        outlinePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step scales about the fingers' focus point, so the point under the
                // fingers stays put; e.g. scale 2 at (500, 250) on a 1000×500 view turns the
                // bounds into (-500, -250, 1500, 750).
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                dispatchMatrixChange();
                return true;
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        this.onMatrixChangeListener = listener;
    }

    /** Takes the renderer's layers (from any thread) and redraws their outlines. */
    public void updateLayers(ArrayList<LayerState> layers) {
        // The copy keeps later changes to the caller's list out of drawing; postInvalidate is the
        // redraw request that works off the UI thread.
        this.layers = new ArrayList<>(layers);
        postInvalidate();
    }

    /**
     * Returns the view's own copy, not the list passed to updateLayers.
     */
    public ArrayList<LayerState> getLayers() {
        return layers;
    }

    /** The background's rectangle: the view's bounds moved and scaled by the gestures so far. */
    public RectF getBackgroundRect() {
        RectF rect = new RectF(0f, 0f, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private void dispatchMatrixChange() {
        if (onMatrixChangeListener != null) {
            onMatrixChangeListener.onMatrixChange(getBackgroundRect());
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked while the switch below
        // handles drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch in progress, so a second finger never
                // also pans.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    dispatchMatrixChange();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position moves to a finger still down (index 1 if
                // index 0 lifted, else index 0), so the next move doesn't jump by the gap between
                // fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            // Every action is consumed, so the view keeps receiving the rest of the gesture.
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LayerState layer : layers) {
            // Entries with no item, or with a hidden image or an empty rectangle, get no outline.
            if (layer.getLayer() == null) {
                continue;
            }
            ShapeEffect image = layer.getLayer().getProperties().getContent().getImage();
            ColorRanges rect = image.getRect();
            if (!image.isVisible() || rect.isEmpty()) {
                continue;
            }
            // Fractions times view size: left 0.1 on a 1000 px wide view draws at x = 100.
            canvas.drawRect(rect.getLeft() * getWidth(), rect.getTop() * getHeight(), rect.getRight() * getWidth(),
                    rect.getBottom() * getHeight(), outlinePaint);
        }
    }
}
