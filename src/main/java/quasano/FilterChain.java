/*
 * Runs an image through a list of filters in order: each filter reads the previous texture and
 * writes its own. The last texture is then drawn onto the screen with the output filter, or with a
 * plain copying shader when none is set. Each filter is initialised lazily, and its framebuffers
 * are rebuilt whenever the size it must draw at changes.
 */
package quasano;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/** Filters drawn one after another, each into its own framebuffer, the last result to the screen. */
public class FilterChain {
    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    public static final String PASSTHROUGH_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    private final List<BaseFilter> filters = new ArrayList<>();
    /**
     * Used in place of the output filter when none is set; it samples the input texture unchanged.
     */
    private final BaseFilter passthrough = new BaseFilter("Passthrough", VERTEX_SHADER, PASSTHROUGH_SHADER);
    private OutputFilter outputFilter;

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    public List<BaseFilter> getFilters() {
        return filters;
    }

    public void setOutputFilter(OutputFilter outputFilter) {
        this.outputFilter = outputFilter;
    }

    public OutputFilter getOutputFilter() {
        return outputFilter;
    }

    /** Draws the texture (imageWidth x imageHeight) through every filter, then to the screen's viewWidth x viewHeight. */
    public void draw(int textureId, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        int texture = textureId;
        // Iterates a copy, so a filter added during the pass does not break the loop; it is drawn
        // from the next frame on.
        for (BaseFilter filter : new ArrayList<>(filters)) {
            // Intermediate filters work at the image's size; only the final step below uses the
            // view's size. Example: a 4000x3000 photo on a 1080x1920 view passes every filter at
            // 4000x3000 and is drawn once at 1080x1920.
            prepare(filter, imageWidth, imageHeight);
            texture = filter.drawToTexture(texture);
        }
        BaseFilter last = outputFilter != null ? outputFilter : passthrough;
        prepare(last, viewWidth, viewHeight);
        // Set after prepare, so the final draw goes to the screen whatever framebuffer and
        // viewport the earlier steps left in place.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        last.onDraw(texture);
    }

    private static void prepare(BaseFilter filter, int width, int height) {
        if (!filter.isInitialized()) {
            filter.init();
        }
        // The old framebuffers are dropped before onSizeChanged so none sized for the old
        // dimensions remain; an unchanged size keeps them.
        if (filter.getOutputWidth() != width || filter.getOutputHeight() != height) {
            filter.destroyFramebuffers();
            filter.onSizeChanged(width, height);
        }
    }
}
