/*
 * A GLES fragment filter that adds the same shift to every channel of bright pixels, scaled by
 * highlights. The value is kept in a field and sent to the shader just before each draw, after
 * onInit has looked up where that uniform lives.
 */
package quasano;

import android.opengl.GLES20;

/** Brightens (above 0) or darkens (below 0) the bright half of the image; 0 leaves it as it is. */
public class HighlightsFilter extends BaseFilter {
    /**
     * Luminance here is 0.3 times the channel sum, so white reaches 0.9; shift = clamp(luminance −
     * 0.5, 0, 0.5) × highlights, e.g. luminance 0.9 with highlights 1 adds 0.4 to each channel,
     * and pixels at or below 0.5 are not shifted.
     */
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float highlights;\n"
            + "const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump float luminance = dot(color.rgb, luminanceWeighting);\n"
            + "    mediump float shift = clamp(luminance - 0.5, 0.0, 0.5) * 2.0 * highlights * 0.5;\n"
            + "    gl_FragColor = vec4(clamp(color.rgb + vec3(shift), 0.0, 1.0), color.a);\n"
            + "}\n";

    private float highlights;
    /**
     * Stays -1 until onInit runs; GL ignores uniform calls made at location -1.
     */
    private int highlightsLocation = -1;

    public HighlightsFilter(float highlights) {
        super("HighlightsFilter", FilterChain.VERTEX_SHADER, SHADER);
        this.highlights = highlights;
    }

    public float getHighlights() {
        return highlights;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
    }

    @Override
    protected void onPreDraw() {
        // Sent on every draw, so a setHighlights call shows on the next frame without rebuilding
        // the program.
        GLES20.glUniform1f(highlightsLocation, highlights);
    }
}
