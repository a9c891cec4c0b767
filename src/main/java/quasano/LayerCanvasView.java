package quasano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Layer canvas view for layer operations and rendering
 */
public final class LayerCanvasView extends BaseGlSurfaceView {

    /**
     * A single renderer is created with the view. setupRenderer attaches it to the GL thread.
     */
    private LayerRenderer renderer = new LayerRenderer();
    private LayerRenderer.ExportCallback exportCallback;
    private LayerOperationView layerOperationView;

    public LayerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // This runs on the UI thread whenever layout moves or resizes the view, and the
            // renderer gets the new pixel size. The GL10 argument is null here, so the renderer's
            // onSurfaceChanged must not use it on this path.
            renderer.onSurfaceChanged(null, right - left, bottom - top);
        }
    }

    /**
     * Call this once, before the view is attached. GLSurfaceView accepts the client version and
     * config chooser only before setRenderer, and setRenderer can be called only once.
     */
    public final void setupRenderer() {
        // Initialize EGL context version
        setEGLContextClientVersion(2);
        chooseEglConfig(8, 8, 8, 8, 16, 8);

        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // This keeps the GL context across pause where the device allows, so textures need not be
        // rebuilt. The context can still be lost on devices that cannot hold several contexts.
        setPreserveEGLContextOnPause(true);

        renderer.setRenderListener(
            new LayerRenderer.RenderListener() {
                @Override
                public void onLayersChanged(ArrayList<LayerState> operation) {
                    // Layer updates arrive here with no operation view set are dropped, not kept
                    // for later.
                    LayerOperationView canvas = getLayerOperation();
                    if (canvas != null) {
                        canvas.updateLayers(operation);
                    }
                }

                @Override
                public void onRequestRender() {
                    // The renderer may ask for a frame before its result is ready, so a second
                    // redraw is posted 500 ms later. The lambda holds this view until it runs.
                    LayerCanvasView.this.requestRedraw();
                    LayerCanvasView view = LayerCanvasView.this;
                    // Redraw once more after a short delay
                    view.postDelayed(() -> view.requestRedraw(), 500L);
                }
            }
        );
        renderer.setExportCallback(
            new LayerRenderer.ExportCallback() {
                @Override
                public void onFinish(Bitmap saveBitmap) {
                    // The callback is read when the export finishes, not when it starts. Whichever
                    // callback the latest export call or setter stored receives the bitmap, even
                    // for an export started earlier. A null callback drops the result.
                    LayerRenderer.ExportCallback export = getExportBitmapCallback();
                    if (export != null) {
                        export.onFinish(saveBitmap);
                    }
                }
            }
        );
    }

    public final void setGLBackgroundColor(float[] color) {
        renderer.setBackgroundColor(color);
    }

    public final LayerRenderer.ExportCallback getExportBitmapCallback() {
        return exportCallback;
    }

    public final void setExportBitmapCallback(LayerRenderer.ExportCallback onExportBitmapCallback) {
        exportCallback = onExportBitmapCallback;
    }

    // Export operations

    public final void exportAllLayers(boolean isPro, LayerRenderer.ExportCallback callback) {
        // This replaces any stored callback before queueing, so an export still in flight reports
        // to this callback too.
        exportCallback = callback;
        LayerState operation = new LayerState();
        if (isPro) {
            operation.setAction(LayerAction.ExportAllLayersWithoutWatermark);
        } else {
            operation.setAction(LayerAction.ExportAllLayers);
        }
        dispatchOperation(operation);
    }

    /**
     * A single-layer export always uses the without-watermark action.
     */
    public final void exportOneLayer(int index, LayerRenderer.ExportCallback callback) {
        exportCallback = callback;
        LayerState operation = new LayerState();
        operation.setAction(LayerAction.ExportOneLayerWithoutWatermark);
        operation.setIndex(index);
        dispatchOperation(operation);
    }

    // Layer operation view

    public final LayerOperationView getLayerOperation() {
        return layerOperationView;
    }

    /**
     * This only stores the reference and registers no matrix listener.
     */
    public final void setLayerOperation(LayerOperationView layerOperationView) {
        this.layerOperationView = layerOperationView;
    }

    /**
     * Unlike setLayerOperation, this also subscribes to the view's matrix changes so the
     * background rect follows it. Null rects from the listener are ignored.
     */
    public final void setLayerOperationView(LayerOperationView operationView) {
        layerOperationView = operationView;
        if (layerOperationView != null) {
            layerOperationView.setOnMatrixChangeListener(rectF -> {
                if (rectF != null) {
                    updateBackgroundRect(rectF);
                }
            });
        }
    }

    public final void removeAllCommon() {
        LayerState operation = new LayerState();
        operation.setAction(LayerAction.RemoveAllCommon);
        dispatchOperation(operation);
    }

    public final void applyBlend(int index, BlendMode mode, float opacity, boolean isForeground) {
        LayerState operation = new LayerState();
        // Values are written to the layer item and matching change flags are raised on the same
        // part: the mask part for foreground and the content part otherwise.
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setAction(LayerAction.Modify);
        // Index -1 addresses the background layer
        if (index == -1) {
            operation.setLayerType(quasano.LayerType.Background);
        } else {
            operation.setIndex(index);
        }
        if (isForeground) {
            operation.getChangeFlags().getMask().getBlend().setChanged(true);
            operation.getChangeFlags().getMask().getBlend().setValueChanged(true);
            operation.getChangeFlags().getMask().getBlend().setEnabled(true);
            LayerItem layerItem = operation.getLayer();
            if (layerItem != null) {
                layerItem.getProperties().getMask().getBlend().setEnabled(true);
                layerItem.getProperties().getMask().getBlend().setBlendMode(mode);
                layerItem.getProperties().getMask().getBlend().setOpacity(opacity);
            }
        } else {
            operation.getChangeFlags().getContent().getBlend().setChanged(true);
            operation.getChangeFlags().getContent().getBlend().setValueChanged(true);
            operation.getChangeFlags().getContent().getBlend().setEnabled(true);
            LayerItem layerItem = operation.getLayer();
            if (layerItem != null) {
                layerItem.getProperties().getContent().getBlend().setEnabled(true);
                layerItem.getProperties().getContent().getBlend().setBlendMode(mode);
                layerItem.getProperties().getContent().getBlend().setOpacity(opacity);
            }
        }
        dispatchOperation(operation);
    }

    public final void applyMask(int index, MaskData maskData, MaskType maskType) {
        LayerState state = new LayerState();
        state.setLayer(new LayerItem(null, 0, null, 7, null));
        state.setAction(LayerAction.Modify);
        if (index == -1) {
            state.setLayerType(quasano.LayerType.Background);
        } else {
            state.setIndex(index);
        }
        state.getChangeFlags().getMask().setMaskTypeChanged(true);
        LayerItem layerItem = state.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getMask().setMaskType(maskType);
        }
        dispatchOperation(state);
    }

    /**
     * This always targets the background layer, and no index is set.
     */
    public final void applyAdjustments(AdjustParams rendererBean, MaskData maskData) {
        LayerState state = new LayerState();
        state.setLayer(new LayerItem(null, 0, null, 7, null));
        state.setAction(LayerAction.Modify);
        state.setLayerType(quasano.LayerType.Background);
        applyAdjustmentsToOperation(state, rendererBean, maskData);
        dispatchOperation(state);
    }

    public final void submitOperation(LayerState operation) {
        dispatchOperation(operation);
    }

    /**
     * bean must not be null. maskData only picks the target part: non-null writes the mask part,
     * null writes the content part, and its contents are never read. All eight change flags are
     * always raised, even for effects that end up disabled.
     */
    private final void applyAdjustmentsToOperation(LayerState operation, AdjustParams bean, MaskData maskData) {
        if (maskData != null) {
            // Mask operation
            operation.getChangeFlags().getMask().getAdjustments().getBrightness().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getBrightness().setValueChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getContrast().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getContrast().setValueChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getSaturation().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getSaturation().setValueChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getExposure().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getExposure().setValueChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getExposure().setEnabled(true);
            operation.getChangeFlags().getMask().getAdjustments().getTemperature().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getTemperature().setValueChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getTint().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getTint().setValueChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getVignette().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getVignette().setValueChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getSharpness().setChanged(true);
            operation.getChangeFlags().getMask().getAdjustments().getSharpness().setValueChanged(true);
            LayerItem layerItem = operation.getLayer();
            if (layerItem != null) {
                // The neutral value is 1 for brightness, contrast, saturation, exposure,
                // temperature and tint, and 0 for vignette and sharpness. A neutral value disables
                // the effect and writes no value. The test is exact, so a value that is only near
                // neutral, such as 1.0001, still enables the effect with a value near 0.
                if (bean.brightness == 1F) {
                    layerItem.getProperties().getMask().getAdjustments().getBrightness().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getBrightness().setEnabled(true);
                    // Brightness is centred on 0 and halved, e.g. 1.4 gives 0.2 and 0.6 gives
                    // -0.2.
                    layerItem.getProperties().getMask().getAdjustments().getBrightness().setValue((bean.brightness - 1F) * 0.5f);
                }
                if (bean.contrast == 1F) {
                    layerItem.getProperties().getMask().getAdjustments().getContrast().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getContrast().setEnabled(true);
                    layerItem.getProperties().getMask().getAdjustments().getContrast().setValue(bean.contrast);
                }
                if (bean.saturation == 1F) {
                    layerItem.getProperties().getMask().getAdjustments().getSaturation().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getSaturation().setEnabled(true);
                    layerItem.getProperties().getMask().getAdjustments().getSaturation().setValue(bean.saturation);
                }
                if (bean.exposure == 1F) {
                    layerItem.getProperties().getMask().getAdjustments().getExposure().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getExposure().setEnabled(true);
                    // Exposure is centred on 0 and written to both value fields, e.g. 1.5 gives
                    // 0.5 and 0.5.
                    layerItem.getProperties().getMask().getAdjustments().getExposure().setValue(bean.exposure - 1F);
                    layerItem.getProperties().getMask().getAdjustments().getExposure().setSecondValue(bean.exposure - 1F);
                }
                if (bean.temperature == 1F) {
                    layerItem.getProperties().getMask().getAdjustments().getTemperature().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getTemperature().setEnabled(true);
                    layerItem.getProperties().getMask().getAdjustments().getTemperature().setValue(bean.temperature - 1F);
                }
                if (bean.tint == 1F) {
                    layerItem.getProperties().getMask().getAdjustments().getTint().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getTint().setEnabled(true);
                    layerItem.getProperties().getMask().getAdjustments().getTint().setValue(bean.tint - 1F);
                }
                if (bean.vignette == 0F) {
                    layerItem.getProperties().getMask().getAdjustments().getVignette().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getVignette().setEnabled(true);
                    // Vignette maps 0..1 onto 0.5..0.25, e.g. 0.6 gives (1 - 0.3) * 0.5 = 0.35,
                    // and 1 gives 0.25.
                    layerItem.getProperties().getMask().getAdjustments().getVignette().setValue((1F - bean.vignette * 0.5F) * 0.5f);
                }
                if (bean.sharpen == 0F) {
                    layerItem.getProperties().getMask().getAdjustments().getSharpness().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getAdjustments().getSharpness().setEnabled(true);
                    // Sharpness is halved, e.g. 0.8 gives 0.4.
                    layerItem.getProperties().getMask().getAdjustments().getSharpness().setValue(bean.sharpen * 0.5f);
                }
            }
        } else {
            operation.getChangeFlags().getContent().getAdjustments().getBrightness().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getBrightness().setValueChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getContrast().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getContrast().setValueChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getSaturation().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getSaturation().setValueChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getExposure().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getExposure().setValueChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getExposure().setEnabled(true);
            operation.getChangeFlags().getContent().getAdjustments().getTemperature().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getTemperature().setValueChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getTint().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getTint().setValueChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getVignette().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getVignette().setValueChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getSharpness().setChanged(true);
            operation.getChangeFlags().getContent().getAdjustments().getSharpness().setValueChanged(true);
            LayerItem layerItem = operation.getLayer();
            if (layerItem != null) {
                if (bean.brightness == 1F) {
                    layerItem.getProperties().getContent().getAdjustments().getBrightness().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getBrightness().setEnabled(true);
                    layerItem.getProperties().getContent().getAdjustments().getBrightness().setValue((bean.brightness - 1F) * 0.5f);
                }
                if (bean.contrast == 1F) {
                    layerItem.getProperties().getContent().getAdjustments().getContrast().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getContrast().setEnabled(true);
                    layerItem.getProperties().getContent().getAdjustments().getContrast().setValue(bean.contrast);
                }
                if (bean.saturation == 1F) {
                    layerItem.getProperties().getContent().getAdjustments().getSaturation().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getSaturation().setEnabled(true);
                    layerItem.getProperties().getContent().getAdjustments().getSaturation().setValue(bean.saturation);
                }
                if (bean.exposure == 1F) {
                    layerItem.getProperties().getContent().getAdjustments().getExposure().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getExposure().setEnabled(true);
                    layerItem.getProperties().getContent().getAdjustments().getExposure().setValue(bean.exposure - 1F);
                    layerItem.getProperties().getContent().getAdjustments().getExposure().setSecondValue(bean.exposure - 1F);
                }
                if (bean.temperature == 1F) {
                    layerItem.getProperties().getContent().getAdjustments().getTemperature().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getTemperature().setEnabled(true);
                    // Temperature is centred on 0, e.g. 1.3 gives 0.3.
                    layerItem.getProperties().getContent().getAdjustments().getTemperature().setValue(bean.temperature - 1F);
                }
                if (bean.tint == 1F) {
                    layerItem.getProperties().getContent().getAdjustments().getTint().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getTint().setEnabled(true);
                    // Tint is centred on 0, e.g. 1.2 gives 0.2.
                    layerItem.getProperties().getContent().getAdjustments().getTint().setValue(bean.tint - 1F);
                }
                if (bean.vignette == 0F) {
                    layerItem.getProperties().getContent().getAdjustments().getVignette().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getVignette().setEnabled(true);
                    layerItem.getProperties().getContent().getAdjustments().getVignette().setValue((1F - bean.vignette * 0.5F) * 0.5f);
                }
                if (bean.sharpen == 0F) {
                    layerItem.getProperties().getContent().getAdjustments().getSharpness().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getAdjustments().getSharpness().setEnabled(true);
                    layerItem.getProperties().getContent().getAdjustments().getSharpness().setValue(bean.sharpen * 0.5f);
                }
            }
        }
    }

    /**
     * This sets only the index with no layer type, so -1 is not mapped to the background here.
     */
    public final void applyAdjustmentsToLayer(AdjustParams rendererBean, int index, MaskData maskData) {
        LayerState state = new LayerState();
        state.setLayer(new LayerItem(null, 0, null, 7, null));
        state.setAction(LayerAction.Modify);
        state.setIndex(index);
        applyAdjustmentsToOperation(state, rendererBean, maskData);
        dispatchOperation(state);
    }

    /**
     * rect arrives in view pixels and is normalized against the current view size, which is 0
     * before the first layout.
     */
    private final void updateBackgroundRect(RectF rect) {
        ColorRanges range = new ColorRanges(null, null, null, null, 15, null);
        range.setRect(rect);
        range = range.normalize((float) getWidth(), (float) getHeight());
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setLayerType(quasano.LayerType.Background);
        operation.setAction(LayerAction.Modify);
        // Only the content image flag is enabled. The rect is always sent to the background layer.
        operation.getChangeFlags().getContent().getImageChanges().setEnabled(true);
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getImage().setRect(range);
        }
        dispatchOperation(operation);
    }

    public final void setLayerRect(int index, ColorRanges rect, int layerIndex, Matrix matrix) {
        applyLayerRect(index, rect, layerIndex, matrix, false);
    }

    public final void setLayerRectMirrored(int index, ColorRanges rect, int layerIndex, Matrix matrix) {
        applyLayerRect(index, rect, layerIndex, matrix, true);
    }

    /**
     * index becomes the layer item's id, while layerIndex addresses the layer in the operation.
     * isMirrored routes the rect and its flag to the mask part instead of the content part.
     */
    private final void applyLayerRect(int index, ColorRanges rect, int layerIndex, Matrix matrix, boolean isMirrored) {
        LayerState state = new LayerState();
        state.setLayer(new LayerItem(null, 0, null, 7, null));
        state.setAction(LayerAction.Modify);
        state.setIndex(layerIndex);
        state.setMatrix(matrix);
        if (isMirrored) {
            state.getChangeFlags().getMask().getImageChanges().setEnabled(true);
        } else {
            state.getChangeFlags().getContent().getImageChanges().setEnabled(true);
        }
        LayerItem layerItem = state.getLayer();
        if (layerItem != null) {
            layerItem.setId(index);
            if (isMirrored) {
                layerItem.getProperties().getMask().getImage().setRect(rect);
            } else {
                layerItem.getProperties().getContent().getImage().setRect(rect);
            }
        }
        dispatchOperation(state);
    }

    /**
     * The rect and the enable flag go to the background's mask image, not its content image. index
     * becomes the layer item's id.
     */
    public final void setBackgroundRect(int index, ColorRanges rect, Matrix matrix) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setAction(LayerAction.Modify);
        operation.setLayerType(quasano.LayerType.Background);
        operation.setMatrix(matrix);
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getMask().getImage().setEnabled(true);
            layerItem.getProperties().getMask().getImage().setRect(rect);
            layerItem.setId(index);
        }
        operation.getChangeFlags().getMask().getImageChanges().setChanged(true);
        operation.getChangeFlags().getMask().getImageChanges().setEnabled(true);
        dispatchOperation(operation);
    }

    /**
     * Unlike setBackgroundRect, the watermark rect goes to the content image.
     */
    public final void setWatermarkRect(int index, ColorRanges rect, Matrix matrix) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setAction(LayerAction.Modify);
        operation.setLayerType(quasano.LayerType.Watermark);
        operation.setMatrix(matrix);
        operation.getChangeFlags().getContent().getImageChanges().setEnabled(true);
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getImage().setRect(rect);
            layerItem.setId(index);
        }
        dispatchOperation(operation);
    }

    /**
     * true clears and disables the mask image of the layer at index, with -1 also selecting the
     * background. false queues a Remove action for index rather than a visibility change.
     */
    public final void setLayerVisible(int index, boolean visible) {
        LayerState operation = new LayerState();
        if (visible) {
            operation.setLayer(new LayerItem(null, 0, null, 7, null));
            operation.setIndex(index);
            if (index == -1) {
                operation.setLayerType(quasano.LayerType.Background);
            }
            operation.setAction(LayerAction.Modify);
            LayerItem layerItem = operation.getLayer();
            if (layerItem != null) {
                layerItem.getProperties().getMask().getImage().setBitmap((Bitmap) null);
                layerItem.getProperties().getMask().getImage().setEnabled(false);
            }
            operation.getChangeFlags().getMask().getImageChanges().setChanged(true);
            operation.getChangeFlags().getMask().getImageChanges().setValueChanged(true);
        } else {
            operation.setLayer(new LayerItem(null, 0, null, 7, null));
            operation.setIndex(index);
            operation.setAction(LayerAction.Remove);
        }
        dispatchOperation(operation);
    }

    /**
     * Only the Changed flag is raised, not ValueChanged, and the content image is disabled.
     */
    public final void removeWatermark() {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getImage().setEnabled(false);
        }
        operation.setAction(LayerAction.Modify);
        operation.setLayerType(quasano.LayerType.Watermark);
        operation.getChangeFlags().getContent().getImageChanges().setChanged(true);
        dispatchOperation(operation);
        // The operation view is invalidated after queueing so its overlay is redrawn.
        LayerOperationView view = layerOperationView;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * action is sent as the operation index, and no layer type is set.
     */
    public final void setWatermarkVisible(boolean visible, int action) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getImage().setVisible(visible);
        }
        operation.getChangeFlags().getContent().getImageChanges().setVisibilityChanged(true);
        operation.setIndex(action);
        operation.setAction(LayerAction.Modify);
        dispatchOperation(operation);
        LayerOperationView view = layerOperationView;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * A null bean or a bean with a null filterSpec clears both the filter and the filter bitmap of
     * the chosen part. Otherwise the filter is rendered here on the calling thread from the
     * renderer's current bitmap for the layer.
     */
    public final void applyFilter(int index, boolean isForeground, FilterBean bean) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setAction(LayerAction.Modify);
        operation.setIndex(index);
        if (-1 == index) {
            operation.setLayerType(quasano.LayerType.Background);
        }
        FilterSpec filterSpec = null;
        if (bean != null) {
            filterSpec = bean.filterSpec;
        }
        if (filterSpec == null) {
            if (isForeground) {
                LayerItem layerItem = operation.getLayer();
                if (layerItem != null) {
                    layerItem.getProperties().getMask().getFilter().setEnabled(false);
                    layerItem.getProperties().getMask().getFilterBitmap().setEnabled(false);
                }
                operation.getChangeFlags().getMask().getFilter().setChanged(true);
                operation.getChangeFlags().getMask().getFilterBitmap().setChanged(true);
            } else {
                LayerItem layerItem = operation.getLayer();
                if (layerItem != null) {
                    layerItem.getProperties().getContent().getFilter().setEnabled(false);
                    layerItem.getProperties().getContent().getFilterBitmap().setEnabled(false);
                }
                operation.getChangeFlags().getContent().getFilter().setChanged(true);
                operation.getChangeFlags().getContent().getFilterBitmap().setChanged(true);
            }
            dispatchOperation(operation);
            return;
        }

        Bitmap sourceBitmap;
        // index -1 reads the background layer. Any other index must be valid in
        // renderer.getLayers().
        if (-1 == index) {
            sourceBitmap = renderer.getBackgroundLayer().getBitmap();
        } else {
            sourceBitmap = renderer.getLayers().get(index).getBitmap();
        }
        // A null or recycled source queues nothing, so the previous filter stays in effect.
        if (sourceBitmap != null && !com.fennomex.camera.common.util.BitmapUtils.isRecycled(sourceBitmap)) {
            // Render the filter into a new bitmap
            BitmapFilter filter = new BitmapFilter();
            filter.setSource(sourceBitmap);

            Bitmap filtered = filter.apply(filterSpec);
            // The filter is released before the result is checked, so it is released on both
            // paths. A null result queues nothing.
            filter.release();
            if (filtered == null) {
                return;
            }
            if (isForeground) {
                LayerItem layerItem = operation.getLayer();
                if (layerItem != null) {
                    layerItem.getProperties().getMask().getFilter().setEnabled(true);
                    layerItem.getProperties().getMask().getFilter().setBitmap(filtered);
                    layerItem.getProperties().getMask().getFilterBitmap().setEnabled(false);
                }
                operation.getChangeFlags().getMask().getFilter().setChanged(true);
                operation.getChangeFlags().getMask().getFilter().setValueChanged(true);
                operation.getChangeFlags().getMask().getFilterBitmap().setChanged(true);
            } else {
                LayerItem layerItem = operation.getLayer();
                if (layerItem != null) {
                    layerItem.getProperties().getContent().getFilter().setEnabled(true);
                    layerItem.getProperties().getContent().getFilter().setBitmap(filtered);
                    layerItem.getProperties().getContent().getFilterBitmap().setEnabled(false);
                }
                operation.getChangeFlags().getContent().getFilter().setChanged(true);
                operation.getChangeFlags().getContent().getFilter().setValueChanged(true);
                operation.getChangeFlags().getContent().getFilterBitmap().setChanged(true);
            }
            dispatchOperation(operation);
        }
    }

    public final void applyFilterBitmap(int index, boolean isForeground, Bitmap bitmap, float intensity, String name) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        if (-1 == index) {
            operation.setLayerType(quasano.LayerType.Background);
        } else {
            operation.setIndex(index);
        }
        operation.setAction(LayerAction.Modify);
        if (isForeground) {
            LayerItem layerItem = operation.getLayer();
            if (layerItem != null) {
                layerItem.getProperties().getContent().getFilter().setEnabled(false);
                if (bitmap == null) {
                    layerItem.getProperties().getMask().getFilterBitmap().setEnabled(false);
                } else {
                    layerItem.getProperties().getMask().getFilterBitmap().setBitmap(bitmap);
                    layerItem.getProperties().getMask().getFilterBitmap().setEnabled(true);
                    layerItem.getProperties().getMask().getFilterBitmap().setIntensity(intensity);
                }
            }
            operation.getChangeFlags().getMask().getFilterBitmap().setValueChanged(true);
            operation.getChangeFlags().getMask().getFilterBitmap().setChanged(true);
            operation.getChangeFlags().getMask().getFilterBitmap().setIntensityChanged(true);
            operation.getChangeFlags().getMask().getFilter().setChanged(true);
        } else {
            LayerItem layerItem = operation.getLayer();
            if (layerItem != null) {
                layerItem.getProperties().getContent().getFilter().setEnabled(false);
                if (bitmap == null) {
                    layerItem.getProperties().getContent().getFilterBitmap().setEnabled(false);
                } else {
                    layerItem.getProperties().getContent().getFilterBitmap().setBitmap(bitmap);
                    layerItem.getProperties().getContent().getFilterBitmap().setEnabled(true);
                    layerItem.getProperties().getContent().getFilterBitmap().setIntensity(intensity);
                }
            }
            operation.getChangeFlags().getContent().getFilterBitmap().setValueChanged(true);
            operation.getChangeFlags().getContent().getFilterBitmap().setChanged(true);
            operation.getChangeFlags().getContent().getFilterBitmap().setIntensityChanged(true);
            operation.getChangeFlags().getContent().getFilter().setChanged(true);
        }
        // resetLut clears the content LUT and filter but leaves the filter bitmap alone, so
        // running it after the bitmap is set keeps the bitmap. After this call a LUT and a filter
        // bitmap are not both enabled on the content part.
        resetLut(operation);
        dispatchOperation(operation);
    }

    /**
     * index is the layer being moved and layerIndex is the target position.
     */
    public final void switchLayer(int index, int layerIndex) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setIndex(index);
        operation.setAction(LayerAction.Switch);
        operation.setTargetIndex(layerIndex);
        dispatchOperation(operation);
    }

    public final void applyBackgroundBitmap(Bitmap bitmap, float intensity, String name) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setAction(LayerAction.Modify);
        operation.setLayerType(quasano.LayerType.Background);
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getFilter().setEnabled(false);
            if (bitmap == null) {
                layerItem.getProperties().getContent().getFilterBitmap().setEnabled(false);
            } else {
                layerItem.getProperties().getContent().getFilterBitmap().setBitmap(bitmap);
                layerItem.getProperties().getContent().getFilterBitmap().setEnabled(true);
                layerItem.getProperties().getContent().getFilterBitmap().setIntensity(intensity);
            }
        }
        operation.getChangeFlags().getContent().getFilterBitmap().setValueChanged(true);
        operation.getChangeFlags().getContent().getFilterBitmap().setChanged(true);
        operation.getChangeFlags().getContent().getFilterBitmap().setIntensityChanged(true);
        operation.getChangeFlags().getContent().getFilter().setChanged(true);
        resetLut(operation);
        dispatchOperation(operation);
    }

    private final void resetLut(LayerState layerState) {
        LayerItem layerItem = layerState.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getFilter().setEnabled(false);
            layerItem.getProperties().getContent().getLut().setEnabled(false);
            // Dropping the cube releases the LUT data rather than only disabling it.
            layerItem.getProperties().getContent().getLut().setCube((byte[]) null);
        }
        layerState.getChangeFlags().getContent().getLut().setChanged(true);
        layerState.getChangeFlags().getContent().getFilter().setChanged(true);
    }

    private final void resetFilterBitmap(LayerState layerState) {
        LayerItem layerItem = layerState.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getFilter().setEnabled(false);
            // Dropping the bitmap releases the filter bitmap rather than only disabling it.
            layerItem.getProperties().getContent().getFilterBitmap().setBitmap((Bitmap) null);
            layerItem.getProperties().getContent().getFilterBitmap().setEnabled(false);
        }
        layerState.getChangeFlags().getContent().getFilterBitmap().setValueChanged(true);
        layerState.getChangeFlags().getContent().getFilterBitmap().setChanged(true);
        layerState.getChangeFlags().getContent().getFilter().setChanged(true);
    }

    /**
     * index -1 targets the background. Any other index is marked as a Common layer, unlike the
     * other index-based mutators. opacity is stored as the LUT intensity.
     */
    public final void applyLut(int index, float opacity, byte[] cube) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setAction(LayerAction.Modify);
        if (index == -1) {
            operation.setLayerType(quasano.LayerType.Background);
        } else {
            operation.setLayerType(quasano.LayerType.Common);
            operation.setIndex(index);
        }
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getContent().getFilter().setEnabled(false);
            layerItem.getProperties().getContent().getFilterBitmap().setEnabled(false);
            layerItem.getProperties().getContent().getLut().setCube(cube);
            layerItem.getProperties().getContent().getLut().setEnabled(true);
            layerItem.getProperties().getContent().getLut().setIntensity(opacity);
        }
        operation.getChangeFlags().getContent().getLut().setValueChanged(true);
        operation.getChangeFlags().getContent().getLut().setChanged(true);
        operation.getChangeFlags().getContent().getLut().setEnabled(true);
        // resetFilterBitmap clears the content filter bitmap but does not touch the LUT, so the
        // LUT set above survives. This mirrors resetLut in applyFilterBitmap and keeps the two
        // mutually exclusive.
        resetFilterBitmap(operation);
        dispatchOperation(operation);
    }

    /**
     * This resets the mask blend to Normal at opacity 1, overwriting any blend set earlier through
     * applyBlend.
     */
    public final void setBackgroundMask(Bitmap bitmap, ColorRanges rect, MaskType maskType) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setAction(LayerAction.Modify);
        operation.setLayerType(quasano.LayerType.Background);
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getMask().getImage().setEnabled(true);
            layerItem.getProperties().getMask().getImage().setBitmap(bitmap);
            layerItem.getProperties().getMask().getImage().setEnabled(true);
            layerItem.getProperties().getMask().getImage().setRect(rect);
            layerItem.getProperties().getMask().setMaskType(maskType);
            layerItem.getProperties().getMask().getBlend().setEnabled(true);
            layerItem.getProperties().getMask().getBlend().setBlendMode(BlendMode.Normal);
            layerItem.getProperties().getMask().getBlend().setOpacity(1.0F);
        }
        operation.getChangeFlags().getMask().getImageChanges().setValueChanged(true);
        operation.getChangeFlags().getMask().getImageChanges().setChanged(true);
        operation.getChangeFlags().getMask().getImageChanges().setEnabled(true);
        operation.getChangeFlags().getMask().setMaskTypeChanged(true);
        operation.getChangeFlags().getMask().getBlend().setChanged(true);
        operation.getChangeFlags().getMask().getBlend().setValueChanged(true);
        operation.getChangeFlags().getMask().getBlend().setEnabled(true);
        dispatchOperation(operation);
    }

    /**
     * Same as setBackgroundMask, but it addresses a layer by index.
     */
    public final void setLayerMask(int index, Bitmap bitmap, ColorRanges rect, MaskType maskType) {
        LayerState operation = new LayerState();
        operation.setLayer(new LayerItem(null, 0, null, 7, null));
        operation.setIndex(index);
        operation.setAction(LayerAction.Modify);
        LayerItem layerItem = operation.getLayer();
        if (layerItem != null) {
            layerItem.getProperties().getMask().getImage().setBitmap(bitmap);
            layerItem.getProperties().getMask().getImage().setEnabled(true);
            layerItem.getProperties().getMask().getImage().setRect(rect);
            layerItem.getProperties().getMask().setMaskType(maskType);
            layerItem.getProperties().getMask().getBlend().setEnabled(true);
            layerItem.getProperties().getMask().getBlend().setBlendMode(BlendMode.Normal);
            layerItem.getProperties().getMask().getBlend().setOpacity(1.0F);
        }
        operation.getChangeFlags().getMask().getImageChanges().setValueChanged(true);
        operation.getChangeFlags().getMask().getImageChanges().setChanged(true);
        operation.getChangeFlags().getMask().getImageChanges().setEnabled(true);
        operation.getChangeFlags().getMask().setMaskTypeChanged(true);
        operation.getChangeFlags().getMask().getBlend().setChanged(true);
        operation.getChangeFlags().getMask().getBlend().setValueChanged(true);
        operation.getChangeFlags().getMask().getBlend().setEnabled(true);
        dispatchOperation(operation);
    }

    /**
     * The given item is sent as is and is not copied here, so changes made to it after this call
     * are not isolated from the queued operation.
     */
    public final void setWatermarkLayer(LayerItem layerItem) {
        LayerState operation = new LayerState();
        operation.setLayer(layerItem);
        operation.setAction(LayerAction.Modify);
        operation.setLayerType(quasano.LayerType.Watermark);
        operation.getChangeFlags().getContent().getImageChanges().setValueChanged(true);
        operation.getChangeFlags().getContent().getImageChanges().setChanged(true);
        operation.getChangeFlags().getContent().getImageChanges().setEnabled(true);
        dispatchOperation(operation);
        LayerOperationView view = layerOperationView;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Every mutator ends here. The operation is only queued on the renderer, and the redraw
     * request is what gets it drawn, because the render mode is RENDERMODE_WHEN_DIRTY and no frame
     * is drawn unless one is requested.
     */
    private final void dispatchOperation(LayerState state) {
        renderer.addOperation(state);
        requestRedraw();
    }

    public final void resumeRendering() {
        renderer.setRunning(true);
    }

    /**
     * Pauses and stops the renderer
     */
    public final void pauseRendering() {
        renderer.setRunning(false);
        renderer.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseRendering();
    }

}
