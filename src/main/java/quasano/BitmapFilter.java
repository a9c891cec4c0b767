/*
 * Applies a colour look-up table to a bitmap in software. The spec's table image is decoded and
 * checked to be a grid of square tiles holding a size^3 colour cube. Each source pixel's RGB picks
 * an entry, which is blended with the original by the intensity while alpha is kept.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Draws a bitmap through a filter's look-up image on the calling thread. */
public class BitmapFilter {
    private Bitmap source;

    public void setSource(Bitmap source) {
        this.source = source;
    }

    /** A new bitmap: the source looked up in the spec's grid and mixed with it by the intensity; null without a source or grid. */
    public Bitmap apply(FilterSpec spec) {
        if (source == null || source.isRecycled() || spec == null || spec.lutPath == null) {
            return null;
        }
        Bitmap grid = BitmapFactory.decodeFile(spec.lutPath);
        if (grid == null) {
            return null;
        }
        int gridWidth = grid.getWidth();
        int size = Math.round((float) Math.cbrt((double) gridWidth * grid.getHeight()));
        int tiles = size > 0 ? gridWidth / size : 0;
        // A 512x512 grid has 262144 pixels, so size is 64 and tiles is 8, and it passes every
        // check; a grid whose area is no cube, or whose width is no whole number of tiles, is
        // rejected.
        if (tiles == 0 || tiles * size != gridWidth || size * size * size != gridWidth * grid.getHeight()) {
            grid.recycle();
            return null;
        }
        int[] table = new int[gridWidth * grid.getHeight()];
        grid.getPixels(table, 0, gridWidth, 0, 0, gridWidth, grid.getHeight());
        grid.recycle();
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float mix = Math.max(0f, Math.min(1f, spec.intensity));
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            int x = r * (size - 1) / 255;
            int y = g * (size - 1) / 255;
            int slice = b * (size - 1) / 255;
            // Blue picks the tile, counted row by row, and red and green pick the column and row
            // inside it: r=255, g=0, b=128 with size 64 gives x=63, y=0 and slice 31, which is
            // tile row 3, column 7, index 192*512+511.
            int looked = table[(slice / tiles * size + y) * gridWidth + slice % tiles * size + x];
            int lr = (looked >> 16) & 0xFF;
            int lg = (looked >> 8) & 0xFF;
            int lb = looked & 0xFF;
            pixels[i] = (color & 0xFF000000)
                    | Math.round(r + (lr - r) * mix) << 16
                    | Math.round(g + (lg - g) * mix) << 8
                    | Math.round(b + (lb - b) * mix);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public void release() {
        // Drops the reference without recycling the bitmap.
        source = null;
    }
}
