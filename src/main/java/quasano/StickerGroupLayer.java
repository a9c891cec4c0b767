package quasano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker layer with its own frames: the children are drawn over it one at a time (the shown one
 * chosen by StickerLayout.selectFrame), and an optional mask cuts its shape.
 */
public class StickerGroupLayer extends StickerLayer {
    /** Moved, scaled and rotated by touch. */
    public static final int MODE_FREE = 1;
    /** Moved by touch, not scaled or rotated. */
    public static final int MODE_MOVE = 2;
    /** Not changed by touch. */
    public static final int MODE_FIXED = 3;
    /** Keeps the layer's pixels where the mask is opaque. */
    private static final Paint MASK_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    static {
        MASK_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** The layer's kind, from its config's layerType. */
    public int type;
    public List<StickerGroupLayer> children = new ArrayList<>();
    private int mode = MODE_FREE;
    private boolean editable;
    private MaskData mask;
    private int frame;

    public StickerGroupLayer(BackgroundLayer config, Bitmap bitmap) {
        super(config, bitmap);
        type = this.config.layerType;
    }

    /** Decodes an image file at full size; null when the path is null or can't be read. */
    public static Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Sets up a layer built from a bitmap the user added: free to move and edit, unplaced. */
    public void initLayer() {
        matrix.reset();
        mode = MODE_FREE;
        editable = true;
        prepare();
    }

    /** Readies the layer for drawing: a flipped config mirrors the layer in place, and the children are readied too. */
    public void prepare() {
        type = config.layerType;
        if (config.flipH && getWidth() > 0) {
            matrix.preScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
            config.flipH = false;
        }
        for (StickerGroupLayer child : children) {
            if (child != null) {
                child.prepare();
            }
        }
    }

    public StickerGroupLayer copy() {
        StickerGroupLayer copy = new StickerGroupLayer(config, bitmap);
        copy.type = type;
        copy.matrix = new Matrix(matrix);
        copy.info = info;
        copy.mode = mode;
        copy.editable = editable;
        copy.mask = mask;
        copy.children = new ArrayList<>(children);
        copy.frame = frame;
        copy.setVisible(isVisible());
        return copy;
    }

    /** The layer that holds the group's own image, config and placement. */
    public StickerLayer getContentLayer() {
        return this;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public MaskData getMask() {
        return mask;
    }

    public void setMask(MaskData mask) {
        this.mask = mask;
    }

    public int getFrame() {
        return frame;
    }

    /** Shows child frame index (kept within the children). */
    public void setFrame(int index) {
        frame = children.isEmpty() ? 0 : Math.max(0, Math.min(index, children.size() - 1));
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isVisible() || isDeleted()) {
            return;
        }
        Bitmap maskBitmap = mask == null ? null : mask.getBitmap();
        if (maskBitmap == null || bitmap == null) {
            super.draw(canvas, paint);
        } else {
            RectF bounds = getBounds();
            int saved = canvas.saveLayer(bounds, null);
            super.draw(canvas, paint);
            Matrix maskMatrix = new Matrix();
            maskMatrix.setScale(1f * getWidth() / maskBitmap.getWidth(), 1f * getHeight() / maskBitmap.getHeight());
            maskMatrix.postConcat(matrix);
            canvas.drawBitmap(maskBitmap, maskMatrix, MASK_PAINT);
            canvas.restoreToCount(saved);
        }
        if (!children.isEmpty()) {
            StickerGroupLayer child = children.get(Math.min(frame, children.size() - 1));
            if (child != null) {
                child.draw(canvas, paint);
            }
        }
    }
}
