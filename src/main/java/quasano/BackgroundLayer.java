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
    /** A layer of the emoji editor that takes part in the two-frame (dynamic) export. */
    public boolean dynamic;
    /** How the layer's image was cut out: 1 on the device, 4 an added resource. */
    public int segType;
    /** The resource the layer's image comes from. */
    public StickerResource resource;

    public BackgroundLayer() {
    }

    /** Takes the layer's image from a resource: its id and file. */
    public void setResource(StickerResource resource) {
        this.resource = resource;
        if (resource != null) {
            resourceId = resource.getId();
            filePath = resource.getPath();
        }
    }

    /** A copy of these settings for a new layer. */
    public BackgroundLayer toLayer() {
        BackgroundLayer copy = new BackgroundLayer();
        copy.isGif = isGif;
        copy.locked = locked;
        copy.flipH = flipH;
        copy.restoredFromJson = restoredFromJson;
        copy.flag = flag;
        copy.layerType = layerType;
        copy.filePath = filePath;
        copy.resourceId = resourceId;
        copy.outRectInfo = outRectInfo;
        copy.textInfo = textInfo;
        copy.adjustParams = adjustParams;
        copy.blendParams = blendParams;
        copy.overlayParams = overlayParams;
        copy.blurParams = blurParams;
        copy.filter = filter;
        copy.dynamic = dynamic;
        copy.segType = segType;
        copy.resource = resource;
        return copy;
    }
}
