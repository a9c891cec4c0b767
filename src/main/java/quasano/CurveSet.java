/*
 * A GL filter that maps colour channels through tone curves. toTable turns each point array into a
 * 256-entry table. lookupTable chains each channel's table through the shared rgb table into a
 * 256x1 RGBA texture, and the shader samples that texture with the pixel's own channel value. The
 * setters only mark the texture dirty, and onPreDraw uploads it on texture unit 3. onInit creates
 * the texture and must run before drawing.
 */
package quasano;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Tone curves (points in 0..255) for red, green and blue and one for all three (applied after them), drawn through a
 * 256x1 lookup texture; between points a curve runs straight.
 */
public class CurveSet extends BaseFilter {
    /**
     * Points (0,0) and (255,255) map every value to itself, so rgb starts as a pass-through.
     */
    private static final CurvePoint[] IDENTITY = {new CurvePoint(0f, 0f), new CurvePoint(255f, 255f)};
    /**
     * Each channel reads its own byte of the lookup texture at its own value: red reads the red
     * byte, green the green byte and blue the blue byte. Alpha is kept.
     */
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D toneCurveTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float r = texture2D(toneCurveTexture, vec2(color.r, 0.0)).r;\n"
            + "    lowp float g = texture2D(toneCurveTexture, vec2(color.g, 0.0)).g;\n"
            + "    lowp float b = texture2D(toneCurveTexture, vec2(color.b, 0.0)).b;\n"
            + "    gl_FragColor = vec4(r, g, b, color.a);\n"
            + "}\n";

    private CurvePoint[] rgb = IDENTITY;
    private CurvePoint[] red;
    private CurvePoint[] green;
    private CurvePoint[] blue;
    /**
     * Starts true so that the first draw uploads the table.
     */
    private boolean dirty = true;
    private int curveTexture = -1;
    private int curveTextureLocation = -1;

    public CurveSet(CurvePoint[] red, CurvePoint[] green, CurvePoint[] blue) {
        super("CurveSet", FilterChain.VERTEX_SHADER, SHADER);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public CurvePoint[] getRgb() {
        return rgb;
    }

    public void setRgb(CurvePoint[] points) {
        rgb = points;
        dirty = true;
    }

    public CurvePoint[] getRed() {
        return red;
    }

    public void setRed(CurvePoint[] points) {
        red = points;
        dirty = true;
    }

    public CurvePoint[] getGreen() {
        return green;
    }

    public void setGreen(CurvePoint[] points) {
        green = points;
        dirty = true;
    }

    public CurvePoint[] getBlue() {
        return blue;
    }

    public void setBlue(CurvePoint[] points) {
        blue = points;
        dirty = true;
    }

    /** The curve as 256 output values, one for each input value. */
    public static int[] toTable(CurvePoint[] points) {
        // Sorts a copy, so the caller's array keeps its order. points needs at least one entry, or
        // sorted[0] throws.
        CurvePoint[] sorted = points.clone();
        Arrays.sort(sorted, Comparator.comparingDouble(p -> p.x));
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            float y;
            // Inputs at or below the first x take its y, and inputs at or above the last x take
            // the last y, so the curve is flat outside its points.
            if (i <= sorted[0].x) {
                y = sorted[0].y;
            } else if (i >= sorted[sorted.length - 1].x) {
                y = sorted[sorted.length - 1].y;
            } else {
                int k = 1;
                // Finds the first point with x at or above i. One exists because i is below the
                // last x here.
                while (sorted[k].x < i) {
                    k++;
                }
                CurvePoint a = sorted[k - 1];
                CurvePoint b = sorted[k];
                // Straight line between the two neighbours. For example, points (0,0), (128,200),
                // (255,255) give 100 for i = 64, and 200 + 55*64/127 ≈ 227.7 for i = 192.
                y = b.x == a.x ? b.y : a.y + (b.y - a.y) * (i - a.x) / (b.x - a.x);
            }
            // Rounds and clamps to 0..255, so 227.7 stores 228 and a y of 300 stores 255.
            table[i] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return table;
    }

    /** The lookup texture's pixels: for input value i, RGBA of (rgb(red(i)), rgb(green(i)), rgb(blue(i)), 255). */
    public byte[] lookupTable() {
        int[] all = toTable(rgb);
        int[] r = toTable(red);
        int[] g = toTable(green);
        int[] b = toTable(blue);
        byte[] pixels = new byte[256 * 4];
        for (int i = 0; i < 256; i++) {
            // The channel curve applies first and the shared curve second. If red maps 100 to 150
            // and rgb maps 150 to 170, red 100 ends as 170. Bytes above 127 turn negative in Java,
            // but GL reads them as unsigned.
            pixels[i * 4] = (byte) all[r[i]];
            pixels[i * 4 + 1] = (byte) all[g[i]];
            pixels[i * 4 + 2] = (byte) all[b[i]];
            pixels[i * 4 + 3] = (byte) 255;
        }
        return pixels;
    }

    @Override
    public void onInit() {
        super.onInit();
        curveTextureLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        curveTexture = ids[0];
        // A new texture has no image yet, so the next draw must upload one even if the curves were
        // uploaded before.
        dirty = true;
    }

    @Override
    protected void onPreDraw() {
        // Binds on unit 3, keeping unit 0 free; the method switches back to unit 0 at the end.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
        if (dirty) {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // 256 by 1 texels, so texel i holds the output for input i. Linear filtering blends
            // neighbouring entries, and clamping stops sampling from wrapping past either end.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(lookupTable()));
            dirty = false;
        }
        // Points the sampler at unit 3, where the curve texture is bound above.
        GLES20.glUniform1i(curveTextureLocation, 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        GLES20.glDeleteTextures(1, new int[]{curveTexture}, 0);
        // After this, drawing needs onInit again, which creates a new texture and forces a fresh
        // upload.
        curveTexture = -1;
    }
}
