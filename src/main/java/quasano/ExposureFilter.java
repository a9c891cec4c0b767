/*
 * Scales each pixel's RGB by 2 raised to exposure in a fragment shader, keeping alpha; the stored
 * value reaches the shader on every draw, so setExposure shows on the next frame without
 * rebuilding the program.
 */
package quasano;

import android.opengl.GLES20;

/** Exposure in f-stops: 0 leaves the image as it is, each 1 doubles the light. */
public class ExposureFilter extends BaseFilter {
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float exposure;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(color.rgb * pow(2.0, exposure), color.a);\n"
            + "}\n";

    private float exposure;
    /**
     * Stays -1 until onInit looks the uniform up; GL ignores a glUniform call with location -1.
     */
    private int exposureLocation = -1;

    public ExposureFilter(float exposure) {
        super("ExposureFilter", FilterChain.VERTEX_SHADER, SHADER);
        this.exposure = exposure;
    }

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    @Override
    protected void onPreDraw() {
        // Exposure 1 doubles the color, -1 halves it, and 0 leaves it as it is.
        GLES20.glUniform1f(exposureLocation, exposure);
    }
}
