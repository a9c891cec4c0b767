/*
 * Snapshots the editor canvas into an EmojiTemplate. The size comes from the background bitmap, or
 * from the exported image when there is none. The background layer's file and resource are copied
 * when it has a file, and each sticker-group layer with a bitmap becomes a StickerItem whose
 * matrix is re-expressed in background pixels. The template is marked empty when it ends up with
 * neither a background nor any items.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.quasano.emotions.cutout.view.EmojiEditCanvasView;

/** Makes an emoji template of what the canvas holds: its background and its sticker layers, placed on the background's pixels. */
public final class TemplateBuilder {
    private TemplateBuilder() {
    }

    /** exported is the canvas as saved; its size is the template's when the canvas has no background. */
    public static EmojiTemplate build(EmojiEditCanvasView canvas, Bitmap exported) {
        EmojiTemplate template = new EmojiTemplate();
        Bitmap background = canvas.getBackgroundBitmap();
        template.size.width = background != null ? background.getWidth() : exported.getWidth();
        template.size.height = background != null ? background.getHeight() : exported.getHeight();
        BackgroundLayer backgroundElement = canvas.getBackgroundLayerElement();
        if (backgroundElement != null && backgroundElement.filePath != null) {
            template.background = new EmojiTemplate.Background();
            template.background.path = backgroundElement.filePath;
            template.background.resource = backgroundElement.resource;
        }
        Matrix toBackground = new Matrix();
        // The image matrix maps background pixels to the view, so its inverse maps view
        // coordinates back to background pixels.
        canvas.getImageMatrix().invert(toBackground);
        for (StickerLayer layer : canvas.getLayersList()) {
            // Other layer kinds, and layers without a bitmap, are left out of the template.
            if (!(layer instanceof StickerGroupLayer) || layer.getBitmap() == null) {
                continue;
            }
            StickerItem item = new StickerItem();
            item.config = layer.getConfig().toLayer();
            item.config.layerType = 1;
            item.bitmap = layer.getBitmap();
            item.width = item.bitmap.getWidth();
            item.height = item.bitmap.getHeight();
            item.matrix = new Matrix(layer.getMatrix());
            // The layer's matrix is applied first, then the inverse, so a point goes from layer to
            // view to background pixels; working on a new Matrix leaves the layer's own matrix
            // unchanged.
            item.matrix.postConcat(toBackground);
            // A null resource id or file path becomes an empty string.
            item.sticker = new StickerResource(item.config.resourceId == null ? "" : item.config.resourceId,
                    item.config.filePath == null ? "" : item.config.filePath, ResourceType2.NORMAL);
            template.items.add(item);
        }
        template.empty = template.background == null && template.items.isEmpty();
        return template;
    }
}
