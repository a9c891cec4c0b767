package quasano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/** One layer of a sticker composition: a bitmap placed on the canvas by its matrix. */
public class StickerLayer {
    private static final float[] WIDTH_RATIOS = {0.5f, 0.3f, 0.5f, 0.7f};
    private static final int MAX_LOAD_SIZE = 2048;

    protected BackgroundLayer config;
    protected Bitmap bitmap;
    protected Matrix matrix = new Matrix();
    protected StickerInfo info = new StickerInfo();
    private boolean deleted;
    private boolean visible = true;

    public StickerLayer(BackgroundLayer config, Bitmap bitmap) {
        this.config = config == null ? new BackgroundLayer() : config;
        this.bitmap = bitmap;
    }

    /** Decodes an image file, scaled down by powers of two to at most 2048 pixels a side; null when it can't be read. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_LOAD_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The share of the canvas width a sticker of this size level takes when placed. */
    public static float getWidthRatio(int sizeLevel) {
        if (sizeLevel < 0 || sizeLevel >= WIDTH_RATIOS.length) {
            return WIDTH_RATIOS[0];
        }
        return WIDTH_RATIOS[sizeLevel];
    }

    public BackgroundLayer getConfig() {
        return config;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public StickerInfo getInfo() {
        return info;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The layer's corners on the canvas: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCorners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public RectF getBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Whether a canvas point falls on the layer's (possibly rotated) rectangle. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (bitmap == null || !matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    public void draw(Canvas canvas, Paint paint) {
        if (visible && !deleted && bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
