/*
 * Makes a blurred copy of a bitmap with a separable box blur. fastBlur reads the pixels into an
 * int array, and blurPass averages each row into a scratch array, then each column back into the
 * first array. The result goes into a new ARGB_8888 bitmap, and the source is left as it was.
 */
package quasano;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps.
 */
public final class BlurUtils {
    private BlurUtils() {
    }

    /** A new bitmap: the source box-blurred with the given radius, horizontally then vertically. */
    public static Bitmap fastBlur(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Row pass: len is the width, pixels are 1 apart, and rows are w apart.
        blurPass(pixels, tmp, w, h, radius, 1, w);
        // Column pass over the row result: len is the height, pixels are w apart, and columns are
        // 1 apart; it writes back into pixels.
        blurPass(tmp, pixels, h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each line of len pixels (step apart) over 2*radius+1 neighbours; lines are stride apart. */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int stride) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so edge pixels average fewer neighbours. With
                // radius 2, pixel 0 averages pixels 0 to 2 (n = 3), and radius 0 copies each pixel
                // as it is.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0 to 255 even when the colour's top bit is
                    // set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel's average.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
