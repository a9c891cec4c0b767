/*
 * A View that draws a background bitmap, fitted and centred by imageMatrix, with an ordered list
 * of sticker layers over it, all under a canvas-wide zoomMatrix. Touch points are mapped back
 * through the inverse zoom. The layers are hit-tested from the top, moved with one finger, and
 * scaled and rotated with two, or the canvas is zoomed. onTouchEnd then turns the gesture into
 * selection, edit or listener calls. handlingLayer is the selected layer that gets the border and
 * icons. backgroundSticker is a fill layer at index 0 that touches pass over. A posted Runnable
 * steps a group's frames.
 */
package quasano;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker canvas: draws a background bitmap fitted in the view and the sticker layers over it,
 * and lets the user select, move, scale, rotate and delete layers by touch. It is its own
 * StickerView.
 */
public class StickerLayout extends View implements StickerView {
    /**
     * Milliseconds between frame steps of the animated group.
     */
    private static final int FRAME_INTERVAL = 500;
    /**
     * Icon radius in dp; a touch hits an icon within 1.5 times the pixel radius.
     */
    private static final float ICON_RADIUS_DP = 12f;
    /**
     * Upper bound of the canvas zoom scale; the lower bound is 1.
     */
    private static final float MAX_ZOOM = 4f;

    private final List<StickerLayer> layers = new ArrayList<>();
    private final Matrix imageMatrix = new Matrix();
    /**
     * Applied over everything in onDraw; touch points go through its inverse, so layer matrices
     * stay in unzoomed view coordinates.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;

    private Bitmap backgroundBitmap;
    private BackgroundLayer backgroundLayerElement = new BackgroundLayer();
    /**
     * The fill layer from addSticker, kept at index 0; sendToBack keeps other layers above it, and
     * findLayer never returns it.
     */
    private StickerLayer backgroundSticker;
    /**
     * The selected layer; setHandlingLayer accepts any layer, so drawing and icon hits check that
     * it is in the list.
     */
    private StickerLayer handlingLayer;
    private LayerOperationListener listener;

    private boolean layerEditEnable = true;
    private int templateMode;
    private boolean enableDoubleClickTip;
    private boolean enableSingleClickTip;
    private boolean operationIconTurnDown;
    private boolean backgroundDeleteEnable = true;
    private boolean showIcons = true;
    private int drawMode;
    private boolean lockedHandlingLayer;
    private boolean drawBorder = true;
    private boolean deleteIconEnable = true;
    private boolean cutoutIconEnable = true;
    private boolean zoomable;
    private boolean lockedLayersEdit = true;
    private boolean touchEnable = true;
    private boolean applyingTemplate;
    private boolean animateEnable;
    private boolean animating;

    /**
     * Gesture state: the down and last points in unzoomed coordinates, the two-finger start
     * distance, angle and matrix, and flags that tell onTouchEnd what kind of gesture ended.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startAngle;
    private Matrix startMatrix;
    private boolean moved;
    private boolean scaled;
    private boolean zooming;
    private boolean iconTouched;
    private StickerLayer touchedLayer;
    private long lastTapTime;

    /**
     * Advances one frame and reposts itself; it stops and clears animating once animation is
     * turned off or no group with frames remains. With 3 frames it shows 0, 1, 2, 0, ... every 500
     * ms.
     */
    private final Runnable frameStep = new Runnable() {
        @Override
        public void run() {
            StickerGroupLayer group = getGroup();
            if (!animating || !animateEnable || group == null || group.children.isEmpty()) {
                animating = false;
                return;
            }
            selectFrame((group.getFrame() + 1) % group.children.size());
            postDelayed(this, FRAME_INTERVAL);
        }
    };

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Icon size, border stroke and touch slop come from the display density, so they look
        // alike on any screen.
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = ICON_RADIUS_DP * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(2f * density);
    }

    public StickerLayout getStickerView() {
        return this;
    }

    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    // ---- settings

    public void setLayerEditEnable(boolean enable) {
        layerEditEnable = enable;
    }

    public void setTemplateMode(int mode) {
        templateMode = mode;
    }

    public void setEnableDoubleClickTip(boolean enable) {
        enableDoubleClickTip = enable;
    }

    /** With it, a tap on an unselected layer also asks to edit it (the replace mode). */
    public void setEnableSingleClickTip(boolean enable) {
        enableSingleClickTip = enable;
    }

    /** Puts the delete and cutout icons at the border's bottom corners instead of its top ones. */
    public void setOperationIconTurnDownEnable(boolean enable) {
        operationIconTurnDown = enable;
        invalidate();
    }

    public void setBackgroundDeleteEnable(boolean enable) {
        backgroundDeleteEnable = enable;
    }

    public void setIcons(boolean show) {
        showIcons = show;
        invalidate();
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    /** While set, touches don't change which layer is being handled. */
    public void setLockedHandlingLayer(boolean locked) {
        lockedHandlingLayer = locked;
    }

    public void setBorder(boolean draw) {
        drawBorder = draw;
        invalidate();
    }

    public void setDeleteIconEnable(boolean enable) {
        deleteIconEnable = enable;
        invalidate();
    }

    public void setCutoutIconEnable(boolean enable) {
        cutoutIconEnable = enable;
        invalidate();
    }

    /** Lets two fingers on no layer zoom the whole canvas. */
    public void setZoomable(boolean enable) {
        zoomable = enable;
    }

    /** Whether locked layers (config.locked) can be selected and changed. */
    public void setLockedLayersEdit(boolean enable) {
        lockedLayersEdit = enable;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    /** While a template is being applied the canvas takes no touches. */
    public void setApplyTemplateFlag(boolean applying) {
        applyingTemplate = applying;
        invalidate();
    }

    public void setLayerOperationListener(LayerOperationListener listener) {
        this.listener = listener;
    }

    // ---- background

    public void setBackgroundBitmap(Bitmap bitmap, Matrix matrix, boolean clearLayers) {
        // A given matrix is used as is. With none the bitmap is fitted centred, which needs a
        // laid-out view; before layout fitBackground leaves the identity, and onSizeChanged refits
        // later.
        backgroundBitmap = bitmap;
        if (clearLayers) {
            clearLayers();
        }
        if (matrix != null) {
            imageMatrix.set(matrix);
        } else {
            fitBackground();
        }
        invalidate();
    }

    public BackgroundLayer getBackgroundLayerElement() {
        return backgroundLayerElement;
    }

    public void setBackgroundLayerElement(BackgroundLayer element) {
        backgroundLayerElement = element;
    }

    /** The matrix that fits the background bitmap in the view, centred. */
    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    /** The background's rectangle in the view, or the whole view when there is no background. */
    public RectF getDisplayRect() {
        // With no background, layers are placed against the whole view.
        if (backgroundBitmap == null) {
            return new RectF(0, 0, getWidth(), getHeight());
        }
        RectF rect = new RectF(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }

    private void fitBackground() {
        imageMatrix.reset();
        if (backgroundBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 2000x1000 bitmap in a 1000x1000 view scales by 0.5 to 1000x500 and moves down
        // 250 to be centred.
        imageMatrix.setRectToRect(new RectF(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBackground();
    }

    // ---- layers

    public List<StickerLayer> getLayersList() {
        return layers;
    }

    public void addLayer(StickerLayer layer) {
        insertLayer(layer, layers.size());
    }

    public void addGroupLayer(StickerGroupLayer layer) {
        insertLayer(layer, layers.size());
    }

    public void insertGroupLayer(StickerGroupLayer layer, int index) {
        insertLayer(layer, index);
    }

    private void insertLayer(StickerLayer layer, int index) {
        if (layer == null) {
            return;
        }
        // Removing first makes re-inserting an existing layer a move rather than a duplicate; the
        // index is clamped to the list left after that removal.
        layers.remove(layer);
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
        select(layer);
    }

    /** Puts a layer back on the canvas (or in its place there) after its bitmap or matrix changed. */
    public void attachLayer(StickerLayer layer) {
        // Unlike insertLayer, this neither selects nor tells the listener, and a layer already
        // present keeps its place.
        if (layer != null && !layers.contains(layer)) {
            layers.add(layer);
        }
        invalidate();
    }

    /**
     * Adds a bitmap as a new layer. A fill sticker covers the display area, as a background sticker
     * does; otherwise it is centred at its size level's width.
     */
    public StickerGroupLayer addSticker(Bitmap bitmap, boolean fill, boolean select, StickerInfo info, boolean locked) {
        if (bitmap == null) {
            return null;
        }
        BackgroundLayer config = new BackgroundLayer();
        config.locked = locked;
        StickerGroupLayer layer = new StickerGroupLayer(config, bitmap);
        if (info != null) {
            layer.info = info;
        }
        RectF display = getDisplayRect();
        // Fill takes the larger ratio, so the bitmap covers the display rect and is cropped on one
        // side. Otherwise the size level's width ratio is used: sizeLevel 1 (0.3) on a 1000-wide
        // display with a 500-wide bitmap gives 0.6, a sticker 300 wide.
        float scale = fill ? Math.max(display.width() / bitmap.getWidth(), display.height() / bitmap.getHeight())
                : StickerLayer.getWidthRatio(layer.getInfo().sizeLevel) * display.width() / bitmap.getWidth();
        layer.getMatrix().setScale(scale, scale);
        // Translating after scaling puts the scaled bitmap's centre on the display's centre.
        layer.getMatrix().postTranslate(display.centerX() - bitmap.getWidth() * scale / 2f,
                display.centerY() - bitmap.getHeight() * scale / 2f);
        if (fill) {
            // A fill layer goes to index 0 under every other layer and becomes the background
            // sticker.
            backgroundSticker = layer;
            layers.add(0, layer);
        } else {
            layers.add(layer);
        }
        if (select) {
            select(layer);
        } else {
            invalidate();
        }
        return layer;
    }

    /** Takes a layer off the canvas without telling the listener. */
    public void removeLayer(StickerLayer layer) {
        if (layer == null) {
            return;
        }
        // Clears the background and selection references too, so neither points at a layer that is
        // gone.
        layers.remove(layer);
        if (layer == backgroundSticker) {
            backgroundSticker = null;
        }
        if (handlingLayer == layer) {
            handlingLayer = null;
        }
        invalidate();
    }

    /** Deletes a layer as the user asked: it is marked deleted, taken off and the listener told. */
    public void deleteLayer(StickerLayer layer) {
        if (layer == null || !layers.contains(layer)) {
            return;
        }
        // Marked deleted first, so the layer's own draw skips it even where it is still held
        // elsewhere.
        layer.setDeleted(true);
        removeLayer(layer);
        if (listener != null) {
            listener.onLayerDeleted(layer);
        }
    }

    public void clearLayers() {
        layers.clear();
        handlingLayer = null;
        backgroundSticker = null;
        invalidate();
    }

    /** Clears the layers and the background's settings. */
    public void resetLayers() {
        clearLayers();
        backgroundLayerElement = new BackgroundLayer();
    }

    public void bringToFront(StickerLayer layer) {
        moveLayer(layer, layers.size() - 1);
    }

    public void sendToBack(StickerLayer layer) {
        // Index 1 keeps the layer above the background sticker; the background sticker itself goes
        // to 0.
        moveLayer(layer, backgroundSticker != null && layer != backgroundSticker ? 1 : 0);
    }

    public void bringForward(StickerLayer layer) {
        // For an absent layer indexOf gives -1, so moveLayer gets 0 and then returns on from < 0.
        moveLayer(layer, layers.indexOf(layer) + 1);
    }

    private void moveLayer(StickerLayer layer, int index) {
        int from = layers.indexOf(layer);
        if (from < 0) {
            return;
        }
        // The target is clamped to the list; a move to the current place is silent, and any other
        // move tells the listener the new index.
        int to = Math.max(0, Math.min(index, layers.size() - 1));
        if (to == from) {
            return;
        }
        layers.remove(from);
        layers.add(to, layer);
        invalidate();
        if (listener != null) {
            listener.onLayerIndexChanged(to, layer);
        }
    }

    public void flipHorizontal(StickerLayer layer) {
        flip(layer, -1f, 1f);
    }

    public void flipVertical(StickerLayer layer) {
        flip(layer, 1f, -1f);
    }

    private void flip(StickerLayer layer, float sx, float sy) {
        if (layer == null) {
            return;
        }
        // preScale about the bitmap's centre mirrors the layer in place, so its position on screen
        // stays the same.
        layer.getMatrix().preScale(sx, sy, layer.getWidth() / 2f, layer.getHeight() / 2f);
        invalidate();
        if (listener != null) {
            listener.onLayerChanged(layer);
        }
    }

    /** Hands the handled layer to the listener for a new cutout. */
    public void startCutout() {
        if (handlingLayer != null && listener != null) {
            listener.onLayerEdit(handlingLayer);
        }
    }

    /** Shows a hidden layer or hides a shown one. */
    public void toggleLayer(StickerGroupLayer layer) {
        if (layer != null) {
            layer.setVisible(!layer.isVisible());
            invalidate();
        }
    }

    /** The cutout sticker of the photo's face: the first layer of kind 7 or 15. */
    public StickerGroupLayer getMainCutoutSticker() {
        // Searches from the bottom, so the lowest matching layer wins.
        for (StickerLayer layer : layers) {
            if (layer instanceof StickerGroupLayer
                    && (((StickerGroupLayer) layer).type == 7 || ((StickerGroupLayer) layer).type == 15)) {
                return (StickerGroupLayer) layer;
            }
        }
        return null;
    }

    /** The topmost layer that has frames, or null. */
    public StickerGroupLayer getGroup() {
        // Searched from the top, so the front-most group with frames is the one animated and
        // stepped by selectFrame.
        for (int i = layers.size() - 1; i >= 0; i--) {
            StickerLayer layer = layers.get(i);
            if (layer instanceof StickerGroupLayer && !((StickerGroupLayer) layer).children.isEmpty()) {
                return (StickerGroupLayer) layer;
            }
        }
        return null;
    }

    public void selectFrame(int index) {
        StickerGroupLayer group = getGroup();
        if (group != null) {
            group.setFrame(index);
            invalidate();
        }
    }

    // ---- selection

    public StickerLayer getHandingLayer() {
        return handlingLayer;
    }

    public StickerGroupLayer getHandingGroupLayer() {
        return handlingLayer instanceof StickerGroupLayer ? (StickerGroupLayer) handlingLayer : null;
    }

    public void setHandlingLayer(StickerGroupLayer layer) {
        // Clearing doesn't tell the listener; a non-null layer goes through select, which does.
        if (layer == null) {
            clearSelection();
        } else {
            select(layer);
        }
    }

    public void clearSelection() {
        handlingLayer = null;
        invalidate();
    }

    private void select(StickerLayer layer) {
        handlingLayer = layer;
        invalidate();
        if (listener != null) {
            listener.onLayerSelected(layer);
        }
    }

    // ---- frames animation

    public void setAnimateEnable(boolean enable) {
        animateEnable = enable;
        // Disabling also stops a running animation by dropping the pending step.
        if (!enable) {
            animating = false;
            removeCallbacks(frameStep);
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Steps the group's frames every half second while animation is enabled. */
    public void startAnimation() {
        // Needs animation enabled and a group with frames; a second call while running is ignored,
        // so only one frameStep chain is posted.
        if (!animateEnable || animating || getGroup() == null) {
            return;
        }
        animating = true;
        postDelayed(frameStep, FRAME_INTERVAL);
    }

    // ---- zoom roll back

    /**
     * Rolls the canvas zoom back to none, animated in mode 1 and at once otherwise, then runs the
     * template's callback on the UI thread.
     */
    public void applyTemplate(int mode, StickerTemplate template) {
        // Without an animation the callback is still posted, so it runs after this call returns,
        // as it does after the animator.
        if (zoomMatrix.isIdentity() || mode != 1) {
            zoomMatrix.reset();
            invalidate();
            if (template != null) {
                post(template::onScaleRollBackAnimationEnd);
            }
            return;
        }
        final Matrix from = new Matrix(zoomMatrix);
        final float[] start = new float[9];
        from.getValues(start);
        // The value runs from 1 to 0 over 200 ms, and each of the nine matrix values becomes
        // identity + (start - identity) * f. For a 2x scale at f = 0.5 this gives 1.5.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float[] values = new float[9];
            Matrix identity = new Matrix();
            identity.getValues(values);
            for (int i = 0; i < 9; i++) {
                values[i] = values[i] + (start[i] - values[i]) * f;
            }
            zoomMatrix.setValues(values);
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Ends exactly at identity, whatever the last blended frame was.
                zoomMatrix.reset();
                invalidate();
                if (template != null) {
                    template.onScaleRollBackAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /** Rolls the zoom back at once and forgets the selection. */
    public void reset() {
        zoomMatrix.reset();
        handlingLayer = null;
        // Also stops the frame animation.
        setAnimateEnable(false);
        invalidate();
    }

    public void release() {
        // Drops the listener, the layers and the background; nothing is drawn until a background
        // or layers are set again.
        setAnimateEnable(false);
        listener = null;
        layers.clear();
        handlingLayer = null;
        backgroundSticker = null;
        backgroundBitmap = null;
    }

    // ---- export

    private Bitmap renderBitmap(boolean fill) {
        // At least 1x1, since Bitmap.createBitmap rejects zero sizes, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (fill) {
            canvas.drawColor(Color.WHITE);
        }
        // Draws without zoomMatrix or the selection, so the export ignores the current zoom and
        // has no border or icons.
        drawContent(canvas);
        return bitmap;
    }

    /**
     * Draws the canvas at its size without borders or icons and hands the bitmap to the callback on
     * the UI thread. With fill, the transparent parts are white (for a JPEG); without, they stay
     * transparent.
     */
    public void exportBitmap(boolean fill, LayerRenderer.ExportCallback callback) {
        Bitmap bitmap = renderBitmap(fill);
        if (callback != null) {
            // Rendering is synchronous, but the callback is posted, so it runs after exportBitmap
            // returns.
            post(() -> callback.onFinish(bitmap));
        }
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while a template is being applied.
        if (applyingTemplate) {
            return;
        }
        canvas.save();
        // The zoom wraps both the content and the selection, so the border follows the zoomed
        // layer.
        canvas.concat(zoomMatrix);
        drawContent(canvas);
        if (handlingLayer != null && drawBorder && layers.contains(handlingLayer)) {
            drawSelection(canvas, handlingLayer);
        }
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, imageMatrix, layerPaint);
        }
        for (StickerLayer layer : layers) {
            layer.draw(canvas, layerPaint);
        }
    }

    private void drawSelection(Canvas canvas, StickerLayer layer) {
        float[] c = layer.getCorners();
        // Joining each corner to the next, with 3 wrapping to 0, draws the rotated rectangle.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], borderPaint);
        }
        if (!showIcons) {
            return;
        }
        if (canDelete(layer)) {
            PointF p = deleteIconPosition(c);
            iconPaint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            float d = iconRadius / 2f;
            canvas.drawLine(p.x - d, p.y - d, p.x + d, p.y + d, iconPaint);
            canvas.drawLine(p.x - d, p.y + d, p.x + d, p.y - d, iconPaint);
        }
        if (cutoutIconEnable) {
            PointF p = cutoutIconPosition(c);
            iconPaint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, iconRadius, iconPaint);
        }
    }

    private PointF deleteIconPosition(float[] c) {
        // Indices into the corner array: for delete, 0 and 1 are left-top and 6 and 7 are
        // left-bottom; for cutout, 2 and 3 are right-top and 4 and 5 are right-bottom.
        return operationIconTurnDown ? new PointF(c[6], c[7]) : new PointF(c[0], c[1]);
    }

    private PointF cutoutIconPosition(float[] c) {
        return operationIconTurnDown ? new PointF(c[4], c[5]) : new PointF(c[2], c[3]);
    }

    private boolean canDelete(StickerLayer layer) {
        // Fixed stickers can never be deleted; the background sticker can only be deleted when
        // backgroundDeleteEnable is set.
        return deleteIconEnable && !layer.getInfo().fixed && (layer != backgroundSticker || backgroundDeleteEnable);
    }

    // ---- touch

    private boolean canTouch(StickerLayer layer) {
        // Locked layers need lockedLayersEdit; fixed stickers and MODE_FIXED groups never take
        // touches.
        if (layer.getConfig().locked && !lockedLayersEdit) {
            return false;
        }
        if (layer.getInfo().fixed) {
            return false;
        }
        return !(layer instanceof StickerGroupLayer) || ((StickerGroupLayer) layer).getMode() != StickerGroupLayer.MODE_FIXED;
    }

    private StickerLayer findLayer(float x, float y) {
        // Topmost first, so overlapping layers resolve to the one drawn last; hidden, background
        // and untouchable layers pass the touch to those below.
        for (int i = layers.size() - 1; i >= 0; i--) {
            StickerLayer layer = layers.get(i);
            if (layer.isVisible() && layer != backgroundSticker && layer.contains(x, y) && canTouch(layer)) {
                return layer;
            }
        }
        return null;
    }

    private static boolean near(PointF p, float x, float y, float radius) {
        float dx = p.x - x;
        float dy = p.y - y;
        // Compares squared distances, so no square root is needed.
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || applyingTemplate) {
            return false;
        }
        // Converts the touch into unzoomed coordinates to match the layer matrices and icon
        // positions.
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        zoomMatrix.invert(inverse);
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                scaled = false;
                zooming = false;
                iconTouched = false;
                // Icons are hit-tested before layers and take the whole gesture; iconTouched makes
                // onTouchEnd do nothing.
                if (handlingLayer != null && showIcons && layers.contains(handlingLayer)) {
                    float[] corners = handlingLayer.getCorners();
                    if (canDelete(handlingLayer) && near(deleteIconPosition(corners), x, y, iconRadius * 1.5f)) {
                        deleteLayer(handlingLayer);
                        touchedLayer = null;
                        iconTouched = true;
                        return true;
                    }
                    if (cutoutIconEnable && near(cutoutIconPosition(corners), x, y, iconRadius * 1.5f)) {
                        startCutout();
                        touchedLayer = null;
                        iconTouched = true;
                        return true;
                    }
                }
                // With the lock set, the handled layer, possibly null, gets the gesture wherever
                // the finger lands.
                touchedLayer = lockedHandlingLayer ? handlingLayer : findLayer(x, y);
                if (touchedLayer != null && listener != null) {
                    listener.onLayerTouched(touchedLayer);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and the start distance, angle and matrix
                // are the baseline each move is measured against. With no layer touched, it zooms
                // the canvas only when zoomable.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    if (touchedLayer != null) {
                        startMatrix = new Matrix(touchedLayer.getMatrix());
                    } else if (zoomable) {
                        zooming = true;
                        startMatrix = new Matrix(zoomMatrix);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // startDistance > 0 keeps the scale ratio from dividing by zero when both fingers
                // came down on one spot.
                if (event.getPointerCount() >= 2 && startMatrix != null && startDistance > 0) {
                    onPinch(event);
                } else if (event.getPointerCount() == 1 && touchedLayer != null) {
                    // Movement within the touch slop counts as a tap. This return skips updating
                    // lastX and lastY, so the first real move carries the whole distance from the
                    // down point and selects the layer if it wasn't selected.
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        return true;
                    }
                    if (!moved && touchedLayer != handlingLayer) {
                        select(touchedLayer);
                    }
                    moved = true;
                    // Uses deltas from the last point, so each move adds only the new distance.
                    touchedLayer.getMatrix().postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Dropping startMatrix ends the pinch. The remaining finger becomes the last
                // point, so a one-finger move carries on without a jump; with two pointers,
                // lifting index 0 leaves index 1.
                startMatrix = null;
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                float[] rest = {event.getX(remaining), event.getY(remaining)};
                inverse.mapPoints(rest);
                lastX = rest[0];
                lastY = rest[1];
                return true;
            case MotionEvent.ACTION_UP:
                onTouchEnd();
                return true;
            case MotionEvent.ACTION_CANCEL:
                startMatrix = null;
                // A cancelled gesture drops the layer without any listener call.
                touchedLayer = null;
                return true;
            default:
                return true;
        }
    }

    private void onPinch(MotionEvent event) {
        // Scale is the ratio to the start distance: fingers going from 200 to 300 px apart give
        // 1.5.
        float scale = distance(event) / startDistance;
        float midX = (event.getX(0) + event.getX(1)) / 2f;
        float midY = (event.getY(0) + event.getY(1)) / 2f;
        if (zooming) {
            // mapRadius(1) is the start zoom's scale. A step is ignored if it would go below 1 or
            // above 4: a start of 3 and a ratio of 1.5 give 4.5 and are dropped.
            float current = startMatrix.mapRadius(1f) * scale;
            if (current < 1f || current > MAX_ZOOM) {
                return;
            }
            zoomMatrix.set(startMatrix);
            zoomMatrix.postScale(scale, scale, midX, midY);
            invalidate();
            return;
        }
        // Each move is rebuilt from the start matrix, so scale and rotation don't compound across
        // moves.
        Matrix matrix = new Matrix(startMatrix);
        // Scaling and rotating pivot on the layer's own centre as it stood at the start, not on
        // the fingers' midpoint.
        PointF center = centerOf(touchedLayer, startMatrix);
        boolean moveOnly = touchedLayer instanceof StickerGroupLayer
                && ((StickerGroupLayer) touchedLayer).getMode() == StickerGroupLayer.MODE_MOVE;
        // A MODE_MOVE group keeps its start matrix through a pinch.
        if (!moveOnly) {
            matrix.postScale(scale, scale, center.x, center.y);
            matrix.postRotate(angle(event) - startAngle, center.x, center.y);
        }
        touchedLayer.setMatrix(matrix);
        // Tells onTouchEnd to report a scale rather than a plain move.
        scaled = true;
        moved = true;
        invalidate();
    }

    private static PointF centerOf(StickerLayer layer, Matrix matrix) {
        float[] p = {layer.getWidth() / 2f, layer.getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    private void onTouchEnd() {
        StickerLayer layer = touchedLayer;
        touchedLayer = null;
        startMatrix = null;
        // A canvas zoom ends without any listener call.
        if (zooming) {
            zooming = false;
            return;
        }
        if (iconTouched) {
            iconTouched = false;
            return;
        }
        // A moved layer reports onLayerScaled if any pinch happened and onLayerMoved if not, then
        // onLayerChanged.
        if (moved) {
            if (layer != null && listener != null) {
                if (scaled) {
                    listener.onLayerScaled(layer);
                } else {
                    listener.onLayerMoved(layer);
                }
                listener.onLayerChanged(layer);
            }
            return;
        }
        long now = System.currentTimeMillis();
        // A tap within the system double-tap timeout of the previous tap counts as a double tap,
        // wherever that earlier tap landed.
        boolean doubleTap = now - lastTapTime < ViewConfiguration.getDoubleTapTimeout();
        lastTapTime = now;
        if (layer == null) {
            // A tap on empty space clears the selection unless it is locked; the listener gets
            // onEmptyLayerClick either way.
            if (!lockedHandlingLayer) {
                clearSelection();
            }
            if (listener != null) {
                listener.onEmptyLayerClick(null);
            }
        } else if (layer == handlingLayer) {
            boolean editable = !(layer instanceof StickerGroupLayer) || ((StickerGroupLayer) layer).isEditable();
            // A tap on the selected layer asks to edit it when editing is on and the group is
            // editable; with enableDoubleClickTip, only a double tap does.
            if (layerEditEnable && editable && listener != null && (!enableDoubleClickTip || doubleTap)) {
                listener.onLayerEdit(layer);
            }
        } else {
            // A tap on another layer selects it; with the single-click tip it also asks to edit
            // it.
            select(layer);
            if (enableSingleClickTip && layerEditEnable && listener != null) {
                listener.onLayerEdit(layer);
            }
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees of the line from pointer 0 to pointer 1; its change from startAngle is
        // the rotation applied.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
