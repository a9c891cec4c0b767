/*
 * Drives an OpenGL preview that temporarily replaces a sticker view while curves or adjustments
 * are edited. loadBitmap sizes the GL view inside the container and marks the bitmap for upload.
 * The first applyCurves or applyAdjustments call after that uploads the bitmap to the renderer and
 * hides the sticker view, and every such call posts a filter-chain update to the renderer.
 * saveBitmap captures the rendered frame, flips it and hands it to the callback, then shows the
 * sticker view again and removes the GL view.
 */
package quasano;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.FrameLayout;

import bolts.Task;

public class ImagePreviewController {
    private FrameLayout container;
    private PreviewGlView glView;
    private GlRenderer renderer;
    private Bitmap sourceBitmap;
    private StickerView targetView;
    /**
     * Set only by applyCurves and cleared by release; when true, saveBitmap always captures a
     * frame.
     */
    private boolean ready = false;
    /**
     * Raised by loadBitmap and lowered by the next apply call, so each loaded bitmap is uploaded
     * once.
     */
    private boolean needsBitmapUpdate = false;

    /**
     * Read by syncAdjustments on the renderer's side, so the value present when the posted task
     * runs is the one applied.
     */
    private AdjustParams2 adjustments;
    /**
     * Each filter instance is created on the first non-neutral value for it and reused on later
     * syncs.
     */
    private ExposureFilter exposureFilter;
    private ContrastFilter contrastFilter;
    private HighlightsFilter highlightsFilter;
    private SaturationFilter saturationFilter;
    private VignetteFilter vignetteFilter;
    private TemperatureFilter temperatureFilter;

    /**
     * Created and added to the chain on the first updateCurve; later calls only change its points.
     */
    private CurveSet curves;

    public ImagePreviewController(FrameLayout container) {
        this.container = container;
        this.renderer = new GlRenderer();
        this.glView = new PreviewGlView(container.getContext());
        this.glView.setEGLContextClientVersion(2);
        this.glView.chooseEglConfig(8, 8, 8, 8, 16, 8);
        this.glView.setRenderer(this.renderer);
        this.glView.setRenderMode(1);
        this.glView.setPreserveEGLContextOnPause(true);
    }

    public void fitGlView(Bitmap bitmap, int viewWidth, int viewHeight) {
        Frame fitFrame = new Frame(0.0f, 0.0f, (float) viewWidth, (float) viewHeight);
        Frame imageFrame = new Frame(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        Frame scaled = imageFrame.scaledBy(imageFrame.computeFit(fitFrame, ScaleMode.FIT));
        // Emptying the container leaves the GL view as its only child; the layout params are read
        // after addView, by which point the container has set them for the cast below.
        this.container.removeAllViews();
        this.container.addView(this.glView);
        this.container.setVisibility(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.glView.getLayoutParams();
        // 17 is Gravity.CENTER; the size is the fitted bitmap frame rounded to whole pixels.
        params.gravity = 17;
        params.width = Math.round(scaled.getWidth());
        params.height = Math.round(scaled.getHeight());
        this.glView.setLayoutParams(params);
    }

    /**
     * Does not upload the bitmap; that happens on the next applyCurves or applyAdjustments.
     */
    public void loadBitmap(StickerView target, Bitmap bitmap, int viewWidth, int viewHeight) {
        fitGlView(bitmap, viewWidth, viewHeight);
        this.sourceBitmap = bitmap;
        this.needsBitmapUpdate = true;
        this.targetView = target;
    }

    public void applyCurves(int channel, CurvePoint[] points) {
        this.ready = true;
        if (this.needsBitmapUpdate) {
            this.needsBitmapUpdate = false;
            // Once the renderer has processed the bitmap, the sticker view is made invisible 50 ms
            // later on the UI thread, leaving the GL view in view.
            this.renderer.processBitmap(this.sourceBitmap, FlipDirection.UP, ScaleMode.FIT, () -> {
                Task.call(() -> {
                    this.glView.postDelayed(() -> {
                        this.targetView.setViewVisibility(4);
                    }, 50L);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                return null;
            });
        }
        this.renderer.post(() -> updateCurve(channel, points), 2);
    }

    private void updateCurve(int channel, CurvePoint[] points) {
        if (this.curves == null) {
            // Every channel starts as the identity line from (0,0) to (255,255).
            this.curves = new CurveSet(
                    new CurvePoint[]{new CurvePoint(0.0f, 0.0f), new CurvePoint(255.0f, 255.0f)},
                    new CurvePoint[]{new CurvePoint(0.0f, 0.0f), new CurvePoint(255.0f, 255.0f)},
                    new CurvePoint[]{new CurvePoint(0.0f, 0.0f), new CurvePoint(255.0f, 255.0f)});
            this.renderer.getFilterChain().addFilter(this.curves);
        }
        // Channel 0 sets the combined RGB curve and 1 to 3 set red, green and blue; any other
        // value only causes the set to be created.
        switch (channel) {
            case 0:
                this.curves.setRgb(points);
                break;
            case 1:
                this.curves.setRed(points);
                break;
            case 2:
                this.curves.setGreen(points);
                break;
            case 3:
                this.curves.setBlue(points);
                break;
        }
    }

    /**
     * Unlike applyCurves this leaves ready unchanged, so saveBitmap decides by the adjustment
     * values.
     */
    public void applyAdjustments(AdjustParams2 params) {
        this.adjustments = params;
        if (this.needsBitmapUpdate) {
            this.needsBitmapUpdate = false;
            this.renderer.processBitmap(this.sourceBitmap, FlipDirection.UP, ScaleMode.FIT, () -> {
                Task.call(() -> {
                    this.glView.postDelayed(() -> {
                        this.targetView.setViewVisibility(4);
                    }, 50L);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                return null;
            });
        }
        this.renderer.post(this::syncAdjustments);
    }

    private void syncAdjustments() {
        FilterChain chain = this.renderer.getFilterChain();
        // Rebuilding from empty drops every filter in the chain, the curve set included, before
        // adding one filter per non-neutral value.
        chain.getFilters().clear();
        AdjustParams2 adjustments = this.adjustments;
        if (adjustments == null) {
            return;
        }
        // Filters are added in a fixed order: exposure, contrast, highlights, saturation,
        // vignette, temperature; tint is not read here.
        if (adjustments.exposure != 0.0f) {
            if (this.exposureFilter == null) {
                this.exposureFilter = new ExposureFilter(adjustments.exposure);
            }
            this.exposureFilter.setExposure(adjustments.exposure);
            chain.addFilter(this.exposureFilter);
        }
        if (adjustments.contrast != 1.0f) {
            if (this.contrastFilter == null) {
                this.contrastFilter = new ContrastFilter(adjustments.contrast);
            }
            this.contrastFilter.setContrast(adjustments.contrast);
            chain.addFilter(this.contrastFilter);
        }
        if (adjustments.highlights != 0.0f) {
            if (this.highlightsFilter == null) {
                this.highlightsFilter = new HighlightsFilter(adjustments.highlights);
            }
            this.highlightsFilter.setHighlights(adjustments.highlights);
            chain.addFilter(this.highlightsFilter);
        }
        if (adjustments.saturation != 1.0f) {
            if (this.saturationFilter == null) {
                this.saturationFilter = new SaturationFilter(adjustments.saturation);
            }
            this.saturationFilter.setSaturation(adjustments.saturation);
            chain.addFilter(this.saturationFilter);
        }
        if (adjustments.vignette != 0.0f) {
            if (this.vignetteFilter == null) {
                this.vignetteFilter = new VignetteFilter(0.4f, adjustments.vignette);
            }
            this.vignetteFilter.setAmount(adjustments.vignette);
            chain.addFilter(this.vignetteFilter);
        }
        if (adjustments.temperature != 5000.0f) {
            if (this.temperatureFilter == null) {
                this.temperatureFilter = new TemperatureFilter(5000.0f, 0.0f);
            }
            this.temperatureFilter.setTemperature(adjustments.temperature);
            chain.addFilter(this.temperatureFilter);
        }

    }

    /**
     * The renderer is set to null, so methods that post to it or capture from it cannot run after
     * release.
     */
    public void release() {
        if (this.glView != null) {
            this.glView.setVisibility(4);
        }
        this.container.removeAllViews();
        this.container.setVisibility(8);
        this.adjustments = null;
        this.renderer = null;
        this.curves = null;
        this.ready = false;
    }

    /**
     * Four cases: after curves, capture; with no adjustments, return without calling back; with
     * all-neutral adjustments, restore the sticker view with no bitmap or callback; otherwise
     * clear the adjustments and capture.
     */
    public void saveBitmap(StickerView target, SaveCallback callback) {
        if (this.ready) {
            this.renderer.captureFrame(bitmap -> {
                runSave(target, callback, bitmap);
                return null;
            });
        } else if (this.adjustments == null) {
            return;
        } else if (!this.adjustments.hasAdjustments()) {
            runSave(target, null, null);
        } else {
            this.adjustments = null;
            this.renderer.captureFrame(bitmap -> {
                runSave(target, callback, bitmap);
                return null;
            });
        }
    }

    private Bitmap flipVertically(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.reset();
        // A -1 vertical scale mirrors the image top to bottom, and createBitmap returns the
        // mirrored copy.
        matrix.postScale(1.0f, -1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void runSave(StickerView target, SaveCallback callback, Bitmap bitmap) {
        Task.call(() -> {
            if (callback != null) {
                // The flip only runs when there is a callback, so the neutral-adjustment path
                // never passes a null bitmap to it.
                callback.onBitmapSaveResult(flipVertically(bitmap));
            }
            target.setViewVisibility(0);
            this.container.postDelayed(() -> {
                this.container.removeAllViews();
                this.container.setVisibility(8);
            }, 50L);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
        // Posted straight away from the calling thread, not after the UI task above.
        this.renderer.post(() -> this.renderer.getFilterChain().setOutputFilter((OutputFilter) null));
    }
}
