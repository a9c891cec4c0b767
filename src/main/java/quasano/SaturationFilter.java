/*
 * Adjusts saturation on the GPU by mixing each pixel's luminance with its colour by the saturation
 * factor. The factor is uploaded as a uniform before each draw. onInit must run once the GL
 * program exists, or the uniform location stays unset.
 */
package quasano;

import android.opengl.GLES20;

/** Saturation: 1 leaves the image as it is, 0 makes it grey, 2 doubles the colour. */
public class SaturationFilter extends BaseFilter {
    /**
     * mix(luminance, rgb, s) gives grey at s=0 and the source at s=1, and goes past the source
     * above 1. For s=2, a channel at 0.6 with luminance 0.4 becomes 0.8. Alpha is kept.
     */
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float saturation;\n"
            + "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luminance = dot(color.rgb, luminanceWeighting);\n"
            + "    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);\n"
            + "}\n";

    private float saturation;
    /**
     * -1 until onInit looks the uniform up.
     */
    private int saturationLocation = -1;

    public SaturationFilter(float saturation) {
        super("SaturationFilter", FilterChain.VERTEX_SHADER, SHADER);
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }

    /**
     * Takes effect on the next draw, since onPreDraw reads the field each time.
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    @Override
    protected void onPreDraw() {
        GLES20.glUniform1f(saturationLocation, saturation);
    }
}
