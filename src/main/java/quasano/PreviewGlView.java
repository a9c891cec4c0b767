package quasano;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The GL surface the image preview draws on. */
public class PreviewGlView extends GLSurfaceView {
    private Renderer renderer;

    public PreviewGlView(Context context) {
        super(context);
    }

    /** Asks for a surface with these channel, depth and stencil sizes in bits. */
    public void setEGLConfig(int red, int green, int blue, int alpha, int depth, int stencil) {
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
}
