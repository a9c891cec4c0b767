package quasano;

/** The settings of one layer of a composition: its file, kind, flags and the effects applied to it. */
public class BackgroundLayer {
    public boolean isGif;
    public boolean locked;
    public boolean flipH;
    public boolean restoredFromJson;
    public int flag;
    public int layerType;
    public String filePath;
    public String resourceId;
    public OutRectInfo outRectInfo;
    public com.belsaren.picku.free.text.model.CustomTextInfo textInfo;
    public AdjustParams adjustParams;
    public BlendParams blendParams;
    public OverlayParams overlayParams;
    public BlurParams blurParams;
    public StickerFilter filter;

    public BackgroundLayer() {
    }
}
