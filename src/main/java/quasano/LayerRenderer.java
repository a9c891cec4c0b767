/*
 * Layer edits and exports arrive as LayerState operations queued from any thread and are drained
 * in one batch per frame on the GL thread. For each frame onDrawFrame applies edits under a lock,
 * runs exports, builds the shader program if needed, uploads changed bitmaps into per-layer
 * textures and draws the stack into the screen framebuffer. Layer data is shared with other
 * threads only through the queue and the lock around the common layer list; textures, program and
 * uniform cache are touched only from the GL callbacks. Listeners hear afterwards when layers
 * changed or textures were uploaded.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the layer canvas with GLES 2.0: the background, the common layers in order and the watermark on top. Each layer
 * is its content part (image, filter or filter bitmap, LUT, adjustments, blend opacity) and, where it has a mask image,
 * its mask part drawn again over the masked region with the mask part's filter and adjustments.
 * Operations queued with addOperation are applied on the GL thread before the next frame. An operation's change flags
 * say which of its item's settings are taken: for every group "changed" takes the on/off state and "valueChanged" the
 * values; the blend, LUT and adjustment groups' own "enabled" flag also takes the on/off state, while the image group's
 * "enabled" flag takes the rectangle.
 */
public class LayerRenderer implements GLSurfaceView.Renderer {

    public interface RenderListener {
        /**
         * Called on the GL thread with a copy of the common layers after a frame whose batch
         * changed them.
         */
        void onLayersChanged(ArrayList<LayerState> layers);

        /**
         * Called on the GL thread after a frame that uploaded at least one texture.
         */
        void onRequestRender();
    }

    public interface ExportCallback {
        /**
         * Called on the GL thread once per export operation, with null when a one-layer export
         * addresses no layer.
         */
        void onFinish(Bitmap saveBitmap);
    }

    /**
     * Works on straight colour: each sample is divided by its alpha because bitmaps uploaded
     * through GLUtils hold premultiplied colour, and the result is multiplied back by the final
     * alpha for the ONE, ONE_MINUS_SRC_ALPHA blending set in drawLayers. Order: sharpen with four
     * neighbours, filter mix, LUT, exposure, brightness, contrast, saturation, temperature and
     * tint, vignette, opacity, mask. E.g. exposure 1 doubles the colour, and contrast 1.5 moves
     * 0.7 to 0.8.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D filterTexture;\n"
            + "uniform float filterMix;\n"
            + "uniform sampler2D lutTexture;\n"
            + "uniform float lutMix;\n"
            + "uniform float lutSize;\n"
            + "uniform sampler2D maskTexture;\n"
            + "uniform float maskOn;\n"
            + "uniform float maskType;\n"
            + "uniform vec4 maskRect;\n"
            + "uniform float brightness;\n"
            + "uniform float contrast;\n"
            + "uniform float saturation;\n"
            + "uniform float exposure;\n"
            + "uniform float temperature;\n"
            + "uniform float tint;\n"
            + "uniform float vignetteStart;\n"
            + "uniform float sharpness;\n"
            + "uniform vec2 texel;\n"
            + "uniform float alpha;\n"
            + "vec3 lookup(vec3 c) {\n"
            + "    float b = c.b * (lutSize - 1.0);\n"
            + "    float b0 = floor(b);\n"
            + "    float b1 = min(b0 + 1.0, lutSize - 1.0);\n"
            + "    float x = c.r * (lutSize - 1.0) + 0.5;\n"
            + "    float y = (c.g * (lutSize - 1.0) + 0.5) / lutSize;\n"
            + "    vec3 c0 = texture2D(lutTexture, vec2((b0 * lutSize + x) / (lutSize * lutSize), y)).rgb;\n"
            + "    vec3 c1 = texture2D(lutTexture, vec2((b1 * lutSize + x) / (lutSize * lutSize), y)).rgb;\n"
            + "    return mix(c0, c1, b - b0);\n"
            + "}\n"
            + "vec3 unpremultiply(vec4 c) {\n"
            + "    return c.a > 0.0 ? c.rgb / c.a : c.rgb;\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 color = unpremultiply(source);\n"
            + "    if (sharpness > 0.0) {\n"
            + "        vec3 around = unpremultiply(texture2D(inputImageTexture, textureCoordinate + vec2(texel.x, 0.0)))\n"
            + "            + unpremultiply(texture2D(inputImageTexture, textureCoordinate - vec2(texel.x, 0.0)))\n"
            + "            + unpremultiply(texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texel.y)))\n"
            + "            + unpremultiply(texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texel.y)));\n"
            + "        color = color + (color * 4.0 - around) * sharpness;\n"
            + "    }\n"
            + "    color = mix(color, unpremultiply(texture2D(filterTexture, textureCoordinate)), filterMix);\n"
            + "    if (lutMix > 0.0) {\n"
            + "        color = mix(color, lookup(clamp(color, 0.0, 1.0)), lutMix);\n"
            + "    }\n"
            + "    color = color * pow(2.0, exposure);\n"
            + "    color = color + vec3(brightness);\n"
            + "    color = (color - vec3(0.5)) * contrast + vec3(0.5);\n"
            + "    float luminance = dot(color, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    color = mix(vec3(luminance), color, saturation);\n"
            + "    color = color + vec3(temperature, 0.0, -temperature) * 0.1 + vec3(0.0, -tint, 0.0) * 0.1;\n"
            + "    if (vignetteStart > 0.0) {\n"
            + "        color = color * (1.0 - smoothstep(vignetteStart, 0.75, distance(textureCoordinate, vec2(0.5))));\n"
            + "    }\n"
            + "    float a = source.a * alpha;\n"
            + "    if (maskOn > 0.0) {\n"
            + "        vec2 maskCoordinate = (textureCoordinate - maskRect.xy) / (maskRect.zw - maskRect.xy);\n"
            + "        vec4 mask = texture2D(maskTexture, maskCoordinate);\n"
            + "        float m = maskType < 0.5 ? mask.a : (maskType < 1.5 ? 1.0 - mask.a : dot(mask.rgb, vec3(0.299, 0.587, 0.114)));\n"
            + "        if (maskCoordinate.x < 0.0 || maskCoordinate.x > 1.0 || maskCoordinate.y < 0.0 || maskCoordinate.y > 1.0) {\n"
            + "            m = maskType > 0.5 && maskType < 1.5 ? 1.0 : 0.0;\n"
            + "        }\n"
            + "        a = a * m;\n"
            + "    }\n"
            + "    gl_FragColor = vec4(clamp(color, 0.0, 1.0) * a, a);\n"
            + "}\n";

    /** The GL textures of one layer and the bitmaps or cube they were made from. */
    private static final class Textures {
        /**
         * One GL texture id per slot, 0 meaning none; the slot constants below index it.
         */
        final int[] ids = new int[6];
        /**
         * The Bitmap or cube array each slot was last filled from, compared by reference to decide
         * whether to upload again.
         */
        final Object[] sources = new Object[6];
    }

    /**
     * Slots: content image, mask image, content and mask filter bitmaps, the LUT cube, and a 1×1
     * texture bound to any sampler with nothing to read.
     */
    private static final int IMAGE = 0;
    private static final int MASK = 1;
    private static final int CONTENT_FILTER = 2;
    private static final int MASK_FILTER = 3;
    private static final int LUT = 4;
    private static final int EMPTY = 5;

    /**
     * Guards the common layer list between applyOperation and drawOrder; the operations queue has
     * its own lock.
     */
    private final Object lock = new Object();
    /**
     * Filled by addOperation on any thread and emptied in one batch per frame.
     */
    private final LinkedList<LayerState> operations = new LinkedList<>();
    /**
     * Background and watermark always exist and are never in layers; operations reach them by
     * layer type.
     */
    private final LayerState backgroundLayer = newLayer(LayerType.Background);
    private final LayerState watermarkLayer = newLayer(LayerType.Watermark);
    private final ArrayList<LayerState> layers = new ArrayList<>();
    /**
     * Keyed by object identity, so each LayerState has its own textures even if two compare equal.
     */
    private final Map<LayerState, Textures> textures = new IdentityHashMap<>();
    /**
     * The current layer's four corners in clip space, rewritten for each layer; the texture
     * coordinates stay fixed, with t = 0 on the quad's top edge, where the bitmap's first uploaded
     * row lies.
     */
    private final FloatBuffer vertices = BaseFilter.toBuffer(new float[8]);
    private final FloatBuffer coordinates = BaseFilter.toBuffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});
    /**
     * Uniform locations by name for the current program; emptied whenever the program is rebuilt.
     */
    private final Map<String, Integer> locations = new HashMap<>();
    private RenderListener renderListener;
    private ExportCallback exportCallback;
    private float[] backgroundColor = {0f, 0f, 0f, 1f};
    /**
     * Both flags are written from other threads and read on the GL thread, hence volatile.
     */
    private volatile boolean running = true;
    private volatile boolean releaseRequested;
    private int viewWidth;
    private int viewHeight;
    /**
     * 0 means no program yet; ensureProgram builds it on the GL thread when needed.
     */
    private int program;

    private static LayerState newLayer(LayerType type) {
        // A layer with a blank item; used for background, watermark and each new common layer.
        LayerState layer = new LayerState();
        layer.setLayerType(type);
        layer.setLayer(new LayerItem(null, 0, null, 7, null));
        return layer;
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setExportCallback(ExportCallback exportCallback) {
        this.exportCallback = exportCallback;
    }

    /** Red, green, blue and alpha from 0 to 1. */
    public void setBackgroundColor(float[] color) {
        // Kept by reference, so later writes into the passed array show on the next frame.
        this.backgroundColor = color;
    }

    /** Queues an operation; it is applied on the GL thread before the next frame. */
    public void addOperation(LayerState operation) {
        synchronized (operations) {
            // Only the queue is locked, so callers never wait on drawing.
            operations.addLast(operation);
        }
    }

    /** The operations queued and not applied yet, oldest first. */
    public List<LayerState> getPendingOperations() {
        synchronized (operations) {
            // A copy, so the caller can read it while the GL thread drains the queue.
            return new ArrayList<>(operations);
        }
    }

    /** While not running, frames apply nothing and draw nothing; queued operations wait. */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Lets go of the GL textures and program; they are made again on the next frame. */
    public void stop() {
        // Only raises a flag; deletion runs at the start of the next onDrawFrame, since GL calls
        // need the GL thread's current context.
        releaseRequested = true;
    }

    public LayerState getBackgroundLayer() {
        return backgroundLayer;
    }

    /** The common layers, bottom first; a layer's index is its place here. */
    public ArrayList<LayerState> getLayers() {
        // The live list, not a copy; renumber keeps each layer's index equal to its position after
        // every add, switch and remove.
        return layers;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // a new context holds none of the old GL objects
        textures.clear();
        // Resetting the program makes ensureProgram link a new one; nothing from the old context
        // is left to free, so a pending release is dropped.
        program = 0;
        releaseRequested = false;
    }

    /** Called by the GL thread and by the canvas on layout (gl null): it only keeps the size. */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Used as the on-screen viewport and as the target size when layerRect fits images.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Release comes before the running check, so a stop while paused still frees everything on
        // the next frame.
        if (releaseRequested) {
            release();
        }
        if (!running) {
            return;
        }
        List<LayerState> batch;
        // Copying and clearing in one locked step means operations added during this frame wait
        // for the next one, and none runs twice.
        synchronized (operations) {
            batch = new ArrayList<>(operations);
            operations.clear();
        }
        boolean layersChanged = false;
        // Operations run in queue order, so an export queued after an edit sees that edit.
        for (LayerState operation : batch) {
            LayerAction action = operation.getAction();
            if (action == LayerAction.ExportAllLayers || action == LayerAction.ExportAllLayersWithoutWatermark
                    || action == LayerAction.ExportOneLayer || action == LayerAction.ExportOneLayerWithoutWatermark) {
                Bitmap bitmap = export(operation);
                if (exportCallback != null) {
                    exportCallback.onFinish(bitmap);
                }
            } else {
                layersChanged |= applyOperation(operation);
            }
        }
        // Built and synced after the batch, so layers added in it get their textures in this same
        // frame.
        ensureProgram();
        boolean uploaded = syncTextures();
        // Exports change the framebuffer and viewport, so both are set back to the screen and the
        // full view size before the normal draw.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // The whole view is the frame here, so layer rectangles map straight to the screen.
        drawLayers(true, null, new float[]{0f, 0f, 1f, 1f});
        // The listener gets a copy, so it can keep it while later frames edit the live list.
        if (layersChanged && renderListener != null) {
            renderListener.onLayersChanged(new ArrayList<>(layers));
        }
        if (uploaded && renderListener != null) {
            renderListener.onRequestRender();
        }
    }

    private void ensureProgram() {
        if (program == 0) {
            program = BaseFilter.loadProgram(FilterChain.VERTEX_SHADER, FRAGMENT_SHADER);
            // Uniform locations belong to one program, so the cache is emptied with each new link.
            locations.clear();
        }
    }

    /** Applies one add, modify, switch or remove to the layers; true when it changed them. */
    private boolean applyOperation(LayerState operation) {
        synchronized (lock) {
            switch (operation.getAction()) {
                case Add: {
                    // Background and watermark are replaced in place: the operation's item and
                    // matrix overwrite theirs and nothing is inserted.
                    LayerState layer = operation.getLayerType() == LayerType.Common ? null : target(operation);
                    if (layer != null) {
                        layer.setLayer(operation.getLayer());
                        layer.setMatrix(operation.getMatrix());
                        return true;
                    }
                    layer = newLayer(LayerType.Common);
                    // With no item the new layer keeps the blank item from newLayer.
                    if (operation.getLayer() != null) {
                        layer.setLayer(operation.getLayer());
                    }
                    layer.setMatrix(operation.getMatrix());
                    int index = operation.getIndex();
                    // An index outside 0..size appends: with 3 layers, index 7 or -1 adds at
                    // position 3.
                    layers.add(index >= 0 && index <= layers.size() ? index : layers.size(), layer);
                    renumber();
                    return true;
                }
                case Modify: {
                    LayerState layer = target(operation);
                    if (layer == null || operation.getLayer() == null) {
                        return false;
                    }
                    // Only the groups the flags mark are copied; the matrix and id are taken only
                    // when given, id -1 meaning none.
                    merge(layer.getLayer(), operation.getLayer(), operation.getChangeFlags());
                    if (operation.getMatrix() != null) {
                        layer.setMatrix(operation.getMatrix());
                    }
                    if (operation.getLayer().getId() != -1) {
                        layer.getLayer().setId(operation.getLayer().getId());
                    }
                    return true;
                }
                case Switch: {
                    int from = operation.getIndex();
                    int to = operation.getTargetIndex();
                    // Both indexes must be existing positions; otherwise nothing moves and no
                    // change is reported.
                    if (from < 0 || from >= layers.size() || to < 0 || to >= layers.size()) {
                        return false;
                    }
                    // Remove then insert: [A, B, C] from 0 to 2 gives [B, C] then [B, C, A].
                    layers.add(to, layers.remove(from));
                    renumber();
                    return true;
                }
                case Remove: {
                    LayerState layer = target(operation);
                    // Only common layers can be removed, chosen by index; background and watermark
                    // stay.
                    if (layer == null || operation.getLayerType() != LayerType.Common) {
                        return false;
                    }
                    layers.remove(layer);
                    renumber();
                    return true;
                }
                case RemoveAllCommon:
                    // Nothing is left to renumber; background and watermark are kept.
                    layers.clear();
                    return true;
                default:
                    return false;
            }
        }
    }

    /** The layer an operation addresses: by its type, or by its index among the common layers. */
    private LayerState target(LayerState operation) {
        if (operation.getLayerType() == LayerType.Background) {
            return backgroundLayer;
        }
        if (operation.getLayerType() == LayerType.Watermark) {
            return watermarkLayer;
        }
        int index = operation.getIndex();
        // An index outside the list yields null, which Modify and Remove treat as nothing to do.
        return index >= 0 && index < layers.size() ? layers.get(index) : null;
    }

    private void renumber() {
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).setIndex(i);
        }
    }

    private static void merge(LayerItem target, LayerItem source, LayerEffectHolder flags) {
        // The mask part is merged before the content part, each with its own flag set.
        mergePart(target.getProperties().getMask(), source.getProperties().getMask(), flags.getMask());
        mergePart(target.getProperties().getContent(), source.getProperties().getContent(), flags.getContent());
    }

    private static void mergePart(EffectSet target, EffectSet source, LayerEffects flags) {
        PictureSettings image = flags.getImageChanges();
        if (image.getChanged()) {
            target.getImage().setEnabled(source.getImage().isEnabled());
        }
        if (image.getValueChanged()) {
            target.getImage().setBitmap(source.getImage().getBitmap());
        }
        // The image group's enabled flag copies the rectangle, not the on/off state.
        if (image.isEnabled()) {
            target.getImage().setRect(source.getImage().getRect());
        }
        if (image.getVisibilityChanged()) {
            target.getImage().setVisible(source.getImage().isVisible());
        }
        if (flags.getMaskTypeChanged()) {
            target.setMaskType(source.getMaskType());
        }
        BlendSettings blend = flags.getBlend();
        // For blend, LUT and each adjustment, either flag copies the on/off state.
        if (blend.getChanged() || blend.isEnabled()) {
            target.getBlend().setEnabled(source.getBlend().isEnabled());
        }
        if (blend.getValueChanged()) {
            target.getBlend().setBlendMode(source.getBlend().getBlendMode());
            target.getBlend().setOpacity(source.getBlend().getOpacity());
        }
        SizeOptions filter = flags.getFilter();
        if (filter.isChanged()) {
            target.getFilter().setEnabled(source.getFilter().isEnabled());
        }
        if (filter.isValueChanged()) {
            target.getFilter().setBitmap(source.getFilter().getBitmap());
        }
        Lut3dSettings filterBitmap = flags.getFilterBitmap();
        if (filterBitmap.getChanged()) {
            target.getFilterBitmap().setEnabled(source.getFilterBitmap().isEnabled());
        }
        if (filterBitmap.getValueChanged()) {
            target.getFilterBitmap().setBitmap(source.getFilterBitmap().getBitmap());
        }
        if (filterBitmap.getIntensityChanged()) {
            target.getFilterBitmap().setIntensity(source.getFilterBitmap().getIntensity());
        }
        LutSettings lut = flags.getLut();
        if (lut.getChanged() || lut.isEnabled()) {
            target.getLut().setEnabled(source.getLut().isEnabled());
        }
        if (lut.getValueChanged()) {
            target.getLut().setCube(source.getLut().getCube());
            target.getLut().setIntensity(source.getLut().getIntensity());
        }
        if (!target.getLut().isEnabled()) {
            // a LUT turned off lets go of its cube
            target.getLut().setCube(null);
        }
        AdjustSettings adjust = flags.getAdjustments();
        // Kept in the same order as adjustments(), so index i pairs each flag with its effect.
        EffectFlagsSet[] adjustFlags = {adjust.getBrightness(), adjust.getContrast(), adjust.getSaturation(), adjust.getExposure(),
                adjust.getTemperature(), adjust.getTint(), adjust.getVignette(), adjust.getSharpness()};
        AdjustEffect[] to = adjustments(target.getAdjustments());
        AdjustEffect[] from = adjustments(source.getAdjustments());
        for (int i = 0; i < adjustFlags.length; i++) {
            if (adjustFlags[i].getChanged() || adjustFlags[i].isEnabled()) {
                to[i].setEnabled(from[i].isEnabled());
            }
            if (adjustFlags[i].getValueChanged()) {
                to[i].setValue(from[i].getValue());
                // Both values are copied; adjustUniforms sends only the first to the shader.
                to[i].setSecondValue(from[i].getSecondValue());
            }
        }
    }

    private static AdjustEffect[] adjustments(EffectGroup group) {
        return new AdjustEffect[]{group.getBrightness(), group.getContrast(), group.getSaturation(), group.getExposure(),
                group.getTemperature(), group.getTint(), group.getVignette(), group.getSharpness()};
    }

    /**
     * The shader's adjustment values for a part: brightness, contrast, saturation, exposure, temperature, tint,
     * vignette start and sharpness; an adjustment that is off gives the value that leaves the image as it is.
     */
    public static float[] adjustUniforms(EffectSet part) {
        AdjustEffect[] effects = adjustments(part.getAdjustments());
        // Contrast and saturation multiply, so 1 leaves colour alone; the others add or start an
        // effect, so 0 does, and a vignette start or sharpness of 0 skips those shader steps. With
        // vignette start 0.5, a corner pixel about 0.707 from the centre keeps about 8% of its
        // colour, since smoothstep(0.5, 0.75, 0.707) ≈ 0.92.
        float[] neutral = {0f, 1f, 1f, 0f, 0f, 0f, 0f, 0f};
        float[] values = new float[8];
        for (int i = 0; i < 8; i++) {
            values[i] = effects[i].isEnabled() ? effects[i].getValue() : neutral[i];
        }
        return values;
    }

    /** The layer's rectangle on the target as left, top, right, bottom fractions: its own, or the image fitted in. */
    public static float[] layerRect(LayerState layer, int targetWidth, int targetHeight) {
        ShapeEffect image = layer.getLayer().getProperties().getContent().getImage();
        ColorRanges rect = image.getRect();
        // A non-empty stored rectangle wins over fitting.
        if (!rect.isEmpty()) {
            return new float[]{rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom()};
        }
        Bitmap bitmap = image.getBitmap();
        // With no bitmap, or no target size yet, the layer covers the whole target.
        if (bitmap == null || targetWidth <= 0 || targetHeight <= 0) {
            return new float[]{0f, 0f, 1f, 1f};
        }
        // Fits the whole bitmap keeping its aspect and centres it: a 400×400 bitmap on 1000×500
        // scales by min(2.5, 1.25) = 1.25 to 500×500, giving (0.25, 0, 0.75, 1).
        float scale = Math.min((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale / targetWidth;
        float height = bitmap.getHeight() * scale / targetHeight;
        return new float[]{(1f - width) / 2f, (1f - height) / 2f, (1f + width) / 2f, (1f + height) / 2f};
    }

    private List<LayerState> drawOrder(boolean withWatermark) {
        List<LayerState> order = new ArrayList<>();
        // Only the common list is read under the lock; background first and watermark last set the
        // drawing order.
        synchronized (lock) {
            order.add(backgroundLayer);
            order.addAll(layers);
        }
        if (withWatermark) {
            order.add(watermarkLayer);
        }
        return order;
    }

    /** Uploads the bitmaps and cubes that changed since the last frame; true when any was uploaded. */
    private boolean syncTextures() {
        boolean uploaded = false;
        // Uses the order with the watermark, so its textures stay loaded even when an export
        // leaves it out.
        List<LayerState> order = drawOrder(true);
        for (LayerState layer : order) {
            Textures t = textures.get(layer);
            if (t == null) {
                t = new Textures();
                textures.put(layer, t);
            }
            EffectSet content = layer.getLayer().getProperties().getContent();
            EffectSet mask = layer.getLayer().getProperties().getMask();
            uploaded |= upload(t, IMAGE, content.getImage().getBitmap());
            uploaded |= upload(t, MASK, mask.getImage().getBitmap());
            uploaded |= upload(t, CONTENT_FILTER, filterBitmapOf(content));
            uploaded |= upload(t, MASK_FILTER, filterBitmapOf(mask));
            // Only the content part's LUT is uploaded, and only while enabled; null deletes the
            // texture.
            uploaded |= uploadCube(t, content.getLut().isEnabled() ? content.getLut().getCube() : null);
            // Made once per layer; allocateDirect gives zeroed bytes, so unused samplers read
            // transparent black.
            if (t.ids[EMPTY] == 0) {
                t.ids[EMPTY] = newTexture();
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                        ByteBuffer.allocateDirect(4));
            }
        }
        // Textures of layers no longer drawn, removed or cleared, are deleted here on the GL
        // thread.
        List<LayerState> removed = new ArrayList<>(textures.keySet());
        removed.removeAll(order);
        for (LayerState layer : removed) {
            Textures t = textures.remove(layer);
            for (int slot = 0; slot < t.ids.length; slot++) {
                deleteTexture(t, slot);
            }
        }
        return uploaded;
    }

    /** The bitmap drawn over a part's image: its filter's result, else its filter bitmap. */
    private static Bitmap filterBitmapOf(EffectSet part) {
        // A filter counts only with a bitmap; otherwise an enabled filter bitmap is used, and its
        // bitmap may be null.
        if (part.getFilter().isEnabled() && part.getFilter().getBitmap() != null) {
            return part.getFilter().getBitmap();
        }
        if (part.getFilterBitmap().isEnabled()) {
            return part.getFilterBitmap().getBitmap();
        }
        return null;
    }

    /** The weight of a part's filter over its image: 1 for a filter, the intensity for a filter bitmap, 0 for none. */
    public static float filterMix(EffectSet part) {
        if (part.getFilter().isEnabled() && part.getFilter().getBitmap() != null) {
            return 1f;
        }
        // The intensity is the mix weight: 0.5 shows half image and half filter.
        if (part.getFilterBitmap().isEnabled() && part.getFilterBitmap().getBitmap() != null) {
            return part.getFilterBitmap().getIntensity();
        }
        return 0f;
    }

    private boolean upload(Textures t, int slot, Bitmap bitmap) {
        // Compared by reference: a Bitmap whose pixels change in place is not uploaded again; a
        // new Bitmap object is.
        if (t.sources[slot] == bitmap) {
            return false;
        }
        // Recorded before the checks, so a null or recycled bitmap is not retried until a
        // different object arrives.
        t.sources[slot] = bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            deleteTexture(t, slot);
            return false;
        }
        // An existing texture is refilled; newTexture already leaves a new one bound.
        if (t.ids[slot] == 0) {
            t.ids[slot] = newTexture();
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.ids[slot]);
        }
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // True lets the frame report an upload, so the listener can ask for another frame.
        return true;
    }

    /** The cube's side for its byte count (RGB, side x side x side entries), or 0 when it is no cube. */
    private static int cubeSize(byte[] cube) {
        if (cube == null || cube.length < 3) {
            return 0;
        }
        // Rounds the cube root of the entry count and keeps it only when it fits exactly: 3 × 33³
        // = 107811 bytes gives 33, while 10 bytes gives round(1.49) = 1 and 1 × 3 ≠ 10, so 0.
        int size = Math.round((float) Math.cbrt(cube.length / 3.0));
        return size * size * size * 3 == cube.length ? size : 0;
    }

    /** The cube laid out as a (size x size) wide, size high RGB image: x is red plus blue times size, y is green. */
    private static byte[] cubeToImage(byte[] cube, int size) {
        byte[] image = new byte[cube.length];
        for (int b = 0; b < size; b++) {
            for (int g = 0; g < size; g++) {
                for (int r = 0; r < size; r++) {
                    // The cube runs red fastest, then green, then blue; the image puts the blue
                    // slices side by side, each size columns wide, with rows by green. With size
                    // 2, r = 1, g = 0, b = 1 moves from byte 15 to byte 9.
                    int from = (r + g * size + b * size * size) * 3;
                    int to = (g * size * size + b * size + r) * 3;
                    image[to] = cube[from];
                    image[to + 1] = cube[from + 1];
                    image[to + 2] = cube[from + 2];
                }
            }
        }
        return image;
    }

    private boolean uploadCube(Textures t, byte[] cube) {
        if (t.sources[LUT] == cube) {
            return false;
        }
        t.sources[LUT] = cube;
        int size = cubeSize(cube);
        if (size == 0) {
            deleteTexture(t, LUT);
            return false;
        }
        if (t.ids[LUT] == 0) {
            t.ids[LUT] = newTexture();
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.ids[LUT]);
        }
        // cubeToImage keeps the byte count, so a buffer of cube.length holds the whole image.
        ByteBuffer pixels = ByteBuffer.allocateDirect(cube.length).order(ByteOrder.nativeOrder());
        pixels.put(cubeToImage(cube, size)).position(0);
        // Each RGB row is size × size × 3 bytes, e.g. 3267 for size 33, not always a multiple of
        // 4, so unpack alignment is set to 1.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, size * size, size, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, pixels);
        return true;
    }

    private static int newTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        // Left bound so the caller's next glTexImage2D fills it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Linear filtering without mipmaps and clamping to edge, which GLES 2.0 needs for textures
        // whose sides are not powers of two; linear filtering also blends neighbouring LUT cells
        // along red and green, while the shader blends blue.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    private static void deleteTexture(Textures t, int slot) {
        // Id 0 means empty, so a second delete of the same slot does nothing.
        if (t.ids[slot] != 0) {
            GLES20.glDeleteTextures(1, new int[]{t.ids[slot]}, 0);
            t.ids[slot] = 0;
        }
    }

    private void release() {
        // Cleared first; clearing the map also drops the remembered sources, so every bitmap and
        // cube is uploaded again on the next frame that runs.
        releaseRequested = false;
        for (Textures t : textures.values()) {
            for (int slot = 0; slot < t.ids.length; slot++) {
                deleteTexture(t, slot);
            }
        }
        textures.clear();
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Draws the background, the common layers and (withWatermark) the watermark, or only the one layer given (and the
     * watermark) over the whole target. frame is the part of the view, as fractions, that the target shows.
     */
    private void drawLayers(boolean withWatermark, LayerState only, float[] frame) {
        float[] color = backgroundColor;
        // Cleared even without a program, so the target at least shows the background colour.
        GLES20.glClearColor(color[0], color[1], color[2], color[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // The shader outputs premultiplied colour, so it is added as is and the target is kept by
        // one minus source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        List<LayerState> order = drawOrder(withWatermark);
        // A one-layer export draws only that layer, plus the watermark when asked, dropping the
        // background and the other layers.
        if (only != null) {
            order = new ArrayList<>();
            order.add(only);
            if (withWatermark) {
                order.add(watermarkLayer);
            }
        }
        for (LayerState layer : order) {
            Textures t = textures.get(layer);
            ShapeEffect image = layer.getLayer().getProperties().getContent().getImage();
            // Layers lacking an image texture, or whose image is off or hidden, are skipped
            // together with their mask part.
            if (t == null || t.ids[IMAGE] == 0 || !image.isEnabled() || !image.isVisible()) {
                continue;
            }
            float[] rect = layerRect(layer, viewWidth, viewHeight);
            if (layer == only) {
                // The one exported layer fills the target, which export sized to it.
                rect = new float[]{0f, 0f, 1f, 1f};
            } else {
                float frameWidth = frame[2] - frame[0];
                float frameHeight = frame[3] - frame[1];
                // Maps view fractions into the frame: frame (0.1, 0.2, 0.9, 0.8) and layer (0.1,
                // 0.2, 0.5, 0.5) give (0, 0, 0.5, 0.5); the full-view frame leaves a rectangle as
                // it is.
                rect = new float[]{(rect[0] - frame[0]) / frameWidth, (rect[1] - frame[1]) / frameHeight,
                        (rect[2] - frame[0]) / frameWidth, (rect[3] - frame[1]) / frameHeight};
            }
            // Fractions grow downward while clip-space y grows upward, hence 1 − 2y: top 0 maps to
            // +1.
            vertices.put(new float[]{rect[0] * 2f - 1f, 1f - rect[3] * 2f, rect[2] * 2f - 1f, 1f - rect[3] * 2f,
                    rect[0] * 2f - 1f, 1f - rect[1] * 2f, rect[2] * 2f - 1f, 1f - rect[1] * 2f}).position(0);
            Bitmap bitmap = image.getBitmap();
            EffectSet content = layer.getLayer().getProperties().getContent();
            // The content part gets the LUT at its intensity while enabled; drawPart still drops
            // it to 0 when no cube texture exists.
            drawPart(t, content, t.ids[CONTENT_FILTER], content.getLut().isEnabled() ? content.getLut().getIntensity() : 0f,
                    bitmap, false);
            EffectSet mask = layer.getLayer().getProperties().getMask();
            // The mask part redraws the same quad only when the mask image is on and uploaded,
            // with the mask's filter, no LUT, and alpha multiplied by the mask.
            if (mask.getImage().isEnabled() && t.ids[MASK] != 0) {
                drawPart(t, mask, t.ids[MASK_FILTER], 0f, bitmap, true);
            }
        }
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void drawPart(Textures t, EffectSet part, int filterTexture, float lutMix, Bitmap bitmap, boolean masked) {
        bind(0, "inputImageTexture", t.ids[IMAGE]);
        // Every sampler gets a texture, falling back to the empty one, and units are fixed: 0
        // image, 1 filter, 2 LUT, 3 mask.
        bind(1, "filterTexture", filterTexture != 0 ? filterTexture : t.ids[EMPTY]);
        bind(2, "lutTexture", t.ids[LUT] != 0 ? t.ids[LUT] : t.ids[EMPTY]);
        bind(3, "maskTexture", masked ? t.ids[MASK] : t.ids[EMPTY]);
        // No filter texture means no filter mix, whatever filterMix would return.
        GLES20.glUniform1f(location("filterMix"), filterTexture != 0 ? filterMix(part) : 0f);
        GLES20.glUniform1f(location("lutMix"), t.ids[LUT] != 0 ? lutMix : 0f);
        // At least 2, so lutSize − 1 stays non-zero in the shader even with no cube bound.
        GLES20.glUniform1f(location("lutSize"), Math.max(2, cubeSize((byte[]) t.sources[LUT])));
        GLES20.glUniform1f(location("maskOn"), masked ? 1f : 0f);
        // Ordinal 0 reads the mask's alpha, 1 its inverted alpha, any other its luminance; outside
        // the mask rectangle the inverted type gives 1 and the others 0.
        GLES20.glUniform1f(location("maskType"), part.getMaskType().ordinal());
        ColorRanges maskRect = part.getImage().getRect();
        // The rectangle is in the quad's texture coordinates and the shader remaps them into it:
        // with (0.25, 0, 0.75, 1), x = 0.5 reads the mask at 0.5 and x = 0.25 at 0. An empty
        // rectangle spreads the mask over the whole quad.
        if (masked && !maskRect.isEmpty()) {
            GLES20.glUniform4f(location("maskRect"), maskRect.getLeft(), maskRect.getTop(), maskRect.getRight(), maskRect.getBottom());
        } else {
            GLES20.glUniform4f(location("maskRect"), 0f, 0f, 1f, 1f);
        }
        float[] adjust = adjustUniforms(part);
        String[] names = {"brightness", "contrast", "saturation", "exposure", "temperature", "tint", "vignetteStart", "sharpness"};
        for (int i = 0; i < names.length; i++) {
            GLES20.glUniform1f(location(names[i]), adjust[i]);
        }
        // Texel size of the content bitmap for the sharpen step's neighbours; max(1, …) avoids
        // dividing by zero.
        GLES20.glUniform2f(location("texel"), 1f / Math.max(1, bitmap.getWidth()), 1f / Math.max(1, bitmap.getHeight()));
        // Blend opacity applies only while the blend is on; otherwise the part keeps its own
        // alpha.
        GLES20.glUniform1f(location("alpha"), part.getBlend().isEnabled() ? part.getBlend().getOpacity() : 1f);
        // Attribute locations are looked up on every draw; only uniforms go through the cache.
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        // Rewound each time, since glVertexAttribPointer reads from the buffer's current position.
        coordinates.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, coordinates);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
    }

    private void bind(int unit, String name, int texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler uniform takes the unit number, not the texture id.
        GLES20.glUniform1i(location(name), unit);
    }

    private int location(String name) {
        Integer location = locations.get(name);
        // A name missing from the program caches -1, which GL uniform calls ignore.
        if (location == null) {
            location = GLES20.glGetUniformLocation(program, name);
            locations.put(name, location);
        }
        return location;
    }

    /** Draws the layers the export asks for into a framebuffer of the export size and reads them back, top row first. */
    private Bitmap export(LayerState operation) {
        // Runs inside onDrawFrame's batch before that frame's own sync, so it builds and syncs
        // first; otherwise a layer added earlier in the batch would have no textures.
        ensureProgram();
        syncTextures();
        LayerAction action = operation.getAction();
        LayerState only = null;
        if (action == LayerAction.ExportOneLayer || action == LayerAction.ExportOneLayerWithoutWatermark) {
            only = target(operation);
            // A one-layer export whose index addresses no layer hands null to the callback.
            if (only == null) {
                return null;
            }
        }
        // drawn at the one layer's own bitmap size, else the background image's, else the view's; and showing what the
        // view shows over the background (or over the one layer)
        LayerState framed = only != null ? only : backgroundLayer;
        Bitmap bitmap = framed.getBitmap();
        // E.g. no background bitmap on a 1080×1920 view gives a 1080×1920 export.
        int width = bitmap != null ? bitmap.getWidth() : Math.max(1, viewWidth);
        int height = bitmap != null ? bitmap.getHeight() : Math.max(1, viewHeight);
        int[] framebuffer = new int[1];
        int[] texture = {newTexture()};
        // Null data only allocates storage for the offscreen target.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        GLES20.glViewport(0, 0, width, height);
        // The frame is the framed layer's rectangle in the view, so the export shows that region
        // at the export size.
        float[] frame = layerRect(framed, viewWidth, viewHeight);
        // ExportAllLayers and ExportOneLayer include the watermark; the other two leave it out.
        drawLayers(action == LayerAction.ExportAllLayers || action == LayerAction.ExportOneLayer, only, frame);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // glReadPixels returns rows bottom first, so the copy is upside down until the flip below.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // The screen framebuffer is rebound here, but the viewport stays at the export size until
        // onDrawFrame resets it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        GLES20.glDeleteTextures(1, texture, 0);
        Bitmap read = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        // The RGBA bytes match ARGB_8888's in-memory layout, and the shader output is already
        // premultiplied as the bitmap holds it.
        read.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.postScale(1f, -1f);
        Bitmap result = Bitmap.createBitmap(read, 0, 0, width, height, flip, false);
        // createBitmap may return its source itself, so the unflipped copy is recycled only when a
        // new bitmap was made.
        if (result != read) {
            read.recycle();
        }
        return result;
    }
}
