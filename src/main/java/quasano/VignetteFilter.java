/*
 * A GL fragment filter that darkens pixels by their distance from the image centre. onInit looks
 * up the two uniform locations once the base filter has built the program, and onPreDraw uploads
 * start and amount before each draw. A setAmount call therefore shows on the next frame, while
 * start stays fixed from construction.
 */
package quasano;

import android.opengl.GLES20;

/** Darkens the edges: from start (distance from the centre, 0..1) outwards, by amount (0 leaves the image as it is). */
public class VignetteFilter extends BaseFilter {
    /**
     * Dividing by 0.7071, the centre-to-corner distance, makes corners reach d = 1. Between
     * vignetteStart and 1, smoothstep raises the darkening smoothly. With start 0.3 and amount
     * 0.5, a pixel at d 0.3 is unchanged and a corner keeps half its brightness. Alpha is kept as
     * it is.
     */
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float vignetteStart;\n"
            + "uniform lowp float vignetteAmount;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float d = distance(textureCoordinate, vec2(0.5)) / 0.7071;\n"
            + "    lowp float dark = smoothstep(vignetteStart, 1.0, d) * vignetteAmount;\n"
            + "    gl_FragColor = vec4(color.rgb * (1.0 - dark), color.a);\n"
            + "}\n";

    private final float start;
    private float amount;
    /**
     * Stays -1 until onInit; GL ignores glUniform1f at location -1.
     */
    private int startLocation = -1;
    private int amountLocation = -1;

    public VignetteFilter(float start, float amount) {
        super("VignetteFilter", FilterChain.VERTEX_SHADER, SHADER);
        this.start = start;
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public void onInit() {
        // The base init must run first so that getProgram returns the linked program.
        super.onInit();
        startLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
        amountLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteAmount");
    }

    @Override
    protected void onPreDraw() {
        GLES20.glUniform1f(startLocation, start);
        GLES20.glUniform1f(amountLocation, amount);
    }
}
