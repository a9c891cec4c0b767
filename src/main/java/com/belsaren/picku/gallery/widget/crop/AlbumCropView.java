/*
 * Fits a bitmap centred in the view and keeps a crop frame in bitmap pixels. layoutImage derives
 * the fit scale and the image rectangle, and toView maps the frame into view coordinates for
 * drawing and hit tests. Touch positions are divided by scale back into bitmap pixels before
 * moveFrame and resizeFrame change the frame, and both clamp it to the bitmap's bounds. setBitmap
 * must come first: drawing, touch handling and crop all return early while the bitmap is null, and
 * release() puts the view back in that state.
 */
package com.belsaren.picku.gallery.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap under a crop frame of a fixed ratio (or free when the ratio is not positive); the
 * frame is moved by dragging inside it and sized by dragging a corner. crop() hands the framed part
 * to the listener.
 */
public class AlbumCropView extends View {

    /** Receives the cropped bitmap. */
    public interface OnCropListener {
        void onCropComplete(Bitmap bmp);
    }

    /**
     * Smallest frame side, in bitmap pixels, that resizeFrame allows on each axis; it wins even
     * over a smaller room left to the bitmap edge.
     */
    private static final float MIN_FRAME = 32f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner hit radius of 24dp, checked on each axis separately rather than as a circle.
     */
    private final float touchSlop;

    private OnCropListener mListener;
    private Bitmap bitmap;
    private int ratioWidth;
    private int ratioHeight;
    /** The frame in the bitmap's pixels. */
    private final RectF frame = new RectF();
    /**
     * Where the bitmap is drawn in view coordinates; scale is view pixels per bitmap pixel.
     * layoutImage sets both.
     */
    private final RectF imageRect = new RectF();
    private float scale = 1f;

    /**
     * Index of the corner being dragged, -1 for none: 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right, in the order onTouchEvent builds them.
     */
    private int dragCorner = -1;
    private boolean moving;
    /**
     * Last touch point in view coordinates, used to turn each MOVE into a delta.
     */
    private float lastX;
    private float lastY;

    public AlbumCropView(Context context) {
        this(context, null);
    }

    public AlbumCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = 24 * getResources().getDisplayMetrics().density;
    }

    public void setMListener(OnCropListener listener) {
        this.mListener = listener;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Sets the bitmap and the frame's ratio; the frame starts as the largest centred one of that ratio. */
    public void setBitmap(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        this.bitmap = bitmap;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float fw = bw;
        float fh = bh;
        // Without a positive ratio the frame is the whole bitmap.
        if (hasRatio()) {
            // The long products cannot overflow int. The test is bw/bh > ratioWidth/ratioHeight: a
            // wider bitmap has its width trimmed, otherwise its height. E.g. 400x300 at 16:9 gives
            // 3600 < 4800, so fh = round(225) = 225 and top = round(37.5) = 38, making the frame
            // (0, 38, 400, 263).
            if ((long) bw * ratioHeight > (long) bh * ratioWidth) {
                fw = Math.round((float) bh * ratioWidth / ratioHeight);
            } else {
                fh = Math.round((float) bw * ratioHeight / ratioWidth);
            }
        }
        float left = Math.round((bw - fw) / 2f);
        float top = Math.round((bh - fh) / 2f);
        frame.set(left, top, left + fw, top + fh);
        // layoutImage returns early if the view has no size yet; onSizeChanged lays the image out
        // later.
        layoutImage();
        invalidate();
    }

    /** Crops the framed part and hands it to the listener; does nothing without a bitmap. */
    public void crop() {
        if (bitmap == null || mListener == null) {
            return;
        }
        // Rounding can push the frame a fraction past the bitmap, so the origin and size are
        // clamped to it.
        int x = Math.max(0, Math.round(frame.left));
        int y = Math.max(0, Math.round(frame.top));
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width()));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height()));
        mListener.onCropComplete(Bitmap.createBitmap(bitmap, x, y, w, h));
    }

    /**
     * Drops the bitmap and listener without recycling; afterwards onDraw, onTouchEvent and crop
     * all return early.
     */
    public void release() {
        bitmap = null;
        mListener = null;
    }

    private boolean hasRatio() {
        return ratioWidth > 0 && ratioHeight > 0;
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre. E.g. a 400x300 bitmap in a 1080x1920 view gives min(2.7, 6.4) = 2.7, so the
        // image is 1080x810 and imageRect is (0, 555, 1080, 1365).
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        RectF f = toView(frame);
        // Four shades cover the image outside the frame: full-width bands above and below, then
        // side strips only between the frame's top and bottom, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, shadePaint);
        canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
        // Thirds grid: i = 1 and 2 draw two vertical and two horizontal lines.
        for (int i = 1; i < 3; i++) {
            float x = f.left + f.width() * i / 3f;
            float y = f.top + f.height() * i / 3f;
            canvas.drawLine(x, f.top, x, f.bottom, framePaint);
            canvas.drawLine(f.left, y, f.right, y, framePaint);
        }
    }

    /**
     * Returns a new rectangle on each call, so callers may keep or change it.
     */
    private RectF toView(RectF r) {
        return new RectF(imageRect.left + r.left * scale, imageRect.top + r.top * scale,
                imageRect.left + r.right * scale, imageRect.top + r.bottom * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF f = toView(frame);
                float[][] corners = {{f.left, f.top}, {f.right, f.top}, {f.left, f.bottom}, {f.right, f.bottom}};
                dragCorner = -1;
                // There is no break, so when corners lie within touchSlop of each other the last
                // match wins, e.g. bottom-right over top-left on a tiny frame.
                for (int i = 0; i < corners.length; i++) {
                    if (Math.abs(x - corners[i][0]) < touchSlop && Math.abs(y - corners[i][1]) < touchSlop) {
                        dragCorner = i;
                    }
                }
                moving = dragCorner < 0 && f.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame and its corners declines the
                // gesture, so no MOVE events follow.
                return dragCorner >= 0 || moving;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // Moving uses the finger's delta, resizing its absolute position; both are
                    // turned into bitmap pixels by dividing by scale.
                    moveFrame((x - lastX) / scale, (y - lastY) / scale);
                } else if (dragCorner >= 0) {
                    resizeFrame((x - imageRect.left) / scale, (y - imageRect.top) / scale);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // UP, CANCEL and every other action, including a second pointer going down, end the
            // drag.
            default:
                dragCorner = -1;
                moving = false;
                return true;
        }
    }

    private void moveFrame(float dx, float dy) {
        // Clamps the delta so the frame stays on the bitmap: e.g. left 50 and right 350 on a
        // 400-wide bitmap let dx range from -50 to 50.
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the dragged corner to (bx, by) in bitmap pixels, the opposite corner staying put. */
    private void resizeFrame(float bx, float by) {
        // Corners 1 and 3 are on the right, 2 and 3 at the bottom. The anchor is the opposite edge
        // on each axis, and maxW and maxH are the room from it to the bitmap edge on the dragged
        // side.
        boolean right = dragCorner == 1 || dragCorner == 3;
        boolean bottom = dragCorner >= 2;
        float anchorX = right ? frame.left : frame.right;
        float anchorY = bottom ? frame.top : frame.bottom;
        float maxW = right ? bitmap.getWidth() - anchorX : anchorX;
        float maxH = bottom ? bitmap.getHeight() - anchorY : anchorY;
        // Because the distance is absolute, dragging past the anchor still grows the frame on the
        // dragged side instead of flipping it.
        float w = Math.max(MIN_FRAME, Math.min(Math.abs(bx - anchorX), maxW));
        float h = Math.max(MIN_FRAME, Math.min(Math.abs(by - anchorY), maxH));
        // With a ratio, height follows width and the finger's y is ignored; if that height does
        // not fit, it is capped and the width is recomputed. E.g. 1:1 on a 400x300 bitmap,
        // dragging corner 3 from anchor (50, 0) to (390, 250): w = 340 and h = 340 > 300, so h = w
        // = 300 and the frame becomes (50, 0, 350, 300).
        if (hasRatio()) {
            h = w * ratioHeight / ratioWidth;
            if (h > maxH) {
                h = maxH;
                w = h * ratioWidth / ratioHeight;
            }
        }
        frame.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
    }
}
