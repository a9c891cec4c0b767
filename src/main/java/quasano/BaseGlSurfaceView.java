package quasano;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** A GL surface that keeps its renderer and draws a frame when asked. */
public class BaseGlSurfaceView extends GLSurfaceView {
    private Renderer renderer;

    public BaseGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for a surface with these channel, depth and stencil sizes in bits. */
    public void chooseEglConfig(int red, int green, int blue, int alpha, int depth, int stencil) {
        setEGLConfigChooser(red, green, blue, alpha, depth, stencil);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        this.renderer = renderer;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /** Draws one frame; a view in RENDERMODE_WHEN_DIRTY draws only on this. */
    public void requestRedraw() {
        if (renderer != null) {
            requestRender();
        }
    }
}
