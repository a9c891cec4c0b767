/*
 * A GL filter that scales each colour's distance from 0.5 by a contrast factor. onInit looks up
 * the "contrast" uniform, and onPreDraw uploads the current value before each draw, so setContrast
 * takes effect on the next draw.
 */
package quasano;

import android.opengl.GLES20;

/** Contrast around mid-grey: 1 leaves the image as it is, 0 makes it flat grey. */
public class ContrastFilter extends BaseFilter {
    /**
     * Alpha passes through unchanged. With contrast 2, a channel of 0.7 becomes 0.9 and 0.3
     * becomes 0.1.
     */
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float contrast;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.a);\n"
            + "}\n";

    private float contrast;
    /**
     * Stays -1 until onInit runs, and GL ignores a uniform upload to location -1.
     */
    private int contrastLocation = -1;

    public ContrastFilter(float contrast) {
        super("ContrastFilter", FilterChain.VERTEX_SHADER, SHADER);
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    protected void onPreDraw() {
        GLES20.glUniform1f(contrastLocation, contrast);
    }
}
