/*
 * Turns a photo into face stickers and places stickers on an emoji edit canvas. detectFaces
 * prepares the image off the UI thread, optionally checks locally for a face, then either loads a
 * local cutout or sends a detection request whose result goes to onFaceDetected and
 * handleDetectedFaces. Results reach a FaceSelectCallback as integer codes: 1 with a bitmap, 2 or
 * 3 without. The placement methods, placeSticker, addTemplateSticker and createSticker, build
 * StickerGroupLayer objects with a transform matrix and add them to the canvas view. setCanvasView
 * must be called before any of the placement methods, and lastSticker carries state between
 * successive type-7 placements.
 */
package quasano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import bolts.Task;

import cn.quasano.emotions.cutout.EmojiTemplateActivity;
import cn.quasano.emotions.cutout.view.EmojiEditCanvasView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.fennomex.camera.lite.tricks.FaceInfo;
import com.fennomex.camera.lite.tricks.FaceService;
import com.fennomex.camera.lite.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class FaceStickerController {
    private EmojiEditCanvasView stickerView;
    /**
     * Template stickers marked as gif collect here as copies instead of being added to the canvas.
     */
    public List<StickerGroupLayer> stickers = new ArrayList<>();
    public StickerGroupLayer currentSticker;
    /**
     * The type-7 sticker currently on the canvas. The next type-7 sticker replaces it and is
     * fitted to its bounds.
     */
    private StickerGroupLayer lastSticker;
    /**
     * Static, so every instance shares it, and each constructor call overwrites it from AppConfig.
     * Faces whose bounds are narrower than this in pixels are discarded.
     */
    public static int MIN_FACE_SIZE = 150;
    private EmojiTemplate templateInfo;
    public FaceStickerController() {
        MIN_FACE_SIZE = AppConfig.getMinFaceSize();
    }

    public void setCanvasView(EmojiEditCanvasView view) {
        stickerView = view;
    }

    public void reportFaceEvent(String name, String fun, String result) {
        reportFaceEventDetail(name, fun, result, null);
    }

    public void reportFaceEventDetail(String name, String fun, String result, String detail) {
        EventLogger.logEvent("tem_page", name, null, null, null, null, fun, null, result, detail);
    }

    /**
     * The background body calls the callback directly on the Bolts background thread; the
     * UI-thread continuation does nothing. Any exception from the face service is swallowed,
     * leaving the URL empty so code 3 is reported.
     */
    public void loadFaceSelection(Context context, FaceInfo faceInfo, FaceSelectCallback callback, boolean isStatic) {
        reportFaceEvent("face_select", "fun_request", null);
        Task.callInBackground(() -> {
            String url = null;
            try {
                if (!isStatic) {
                    url = FaceService.INSTANCE.fetchFace("", faceInfo.getSourceId(), faceInfo.getBounds());
                } else {
                    url = FaceService.INSTANCE.fetchStaticFace("", faceInfo.getSourceId(), faceInfo.getBounds());
                }
            } catch (Exception ex) {
            }
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onResult(3, null);
                }
                reportFaceEvent("face_select", "fun_request", "error");
            } else {
                Bitmap bitmap = null;
                try {
                    // submit().get() blocks until Glide finishes, which is why it runs inside
                    // callInBackground. A failed download yields a null bitmap and code 3.
                    bitmap = Glide.with(context).asBitmap().load(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception ex) {
                }
                if (bitmap != null) {
                    if (callback != null) {
                        callback.onResult(1, bitmap);
                    }
                    reportFaceEvent("face_select", "fun_request", "ok");
                } else {
                    if (callback != null) {
                        callback.onResult(3, null);
                    }
                    reportFaceEvent("face_select", "fun_request", "download_error");
                }
            }
            return null;
        }).continueWith((task) -> {
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Code 2 means either the local face check failed or the detection step threw. Codes 1 and 3
     * come later from deliverBitmap or from the detection result handler.
     */
    public void detectFaces(Context context, String imagePath, FaceSelectCallback callback, boolean isStatic) {
        Task.callInBackground(() -> {
            String path = FaceService.INSTANCE.prepareImage(imagePath, 3);
            // The local face check is skipped for static requests and local cutouts
            if (isStatic || EmojiTemplateActivity.isLocalCutout ? false : !FileUtils.hasFace(StickerGroupLayer.decodeBitmap(path))) {
                if (callback != null) {
                    callback.onResult(2, null);
                }
                reportFaceEvent("face_check", "local_face", "error");
            } else {
                reportFaceEvent("face_check", "local_face", "ok");
                reportFaceEvent("face_check", "fun_request", null);
                try {
                    if (EmojiTemplateActivity.isLocalCutout) {
                        deliverBitmap(context, path, callback);
                    } else {
                        // The detection result arrives through this lambda, which forwards it
                        // together with the prepared path and the static flag.
                        FaceService.INSTANCE.requestDetect(path, null, 0, (detectData) -> {
                            return onFaceDetected(path, context, callback, isStatic, detectData);
                        }, isStatic);
                    }
                } catch (Exception ex) {
                    if (callback != null) {
                        callback.onResult(2, null);
                    }
                    reportFaceEvent("face_check", "fun_request", "error");
                }
            }
            return null;
        }).continueWith((task) -> {
            // The continuation runs on the UI thread and reports code 2 only when the background
            // body threw outside its own try block.
            if (task.isFaulted() && callback != null) {
                callback.onResult(2, null);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private String onFaceDetected(String path, Context context, FaceSelectCallback callback, boolean isStatic, Object detectData) {
        // inJustDecodeBounds reads only the width and height without allocating pixels. parseFaces
        // receives the real image size alongside the detection data.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        FeedPage<FaceInfo> feedPage = FaceService.INSTANCE.parseFaces(detectData, options.outWidth, options.outHeight);
        handleDetectedFaces(context, feedPage, (JSONObject) detectData, path, callback, isStatic);
        // The empty string only fills the lambda's return value; the outcome reaches the caller
        // through the callback.
        return "";
    }

    private void deliverBitmap(Context context, String imagePath, FaceSelectCallback callback) {
        // The same isLocalCutout flag was already checked by the caller, so this method does
        // nothing when it is false.
        if (EmojiTemplateActivity.isLocalCutout) {
            Bitmap cutBitmap = null;
            try {
                cutBitmap = Glide.with(context).asBitmap().load(imagePath)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception ex) {
            }
            if (cutBitmap != null) {
                if (callback != null) {
                    callback.onResult(1, cutBitmap);
                }
            } else {
                if (callback != null) {
                    callback.onResult(3, null);
                }
            }
        }
    }

    private void handleDetectedFaces(Context context, FeedPage<FaceInfo> feedPage, JSONObject detectedData, String path, FaceSelectCallback callback, boolean isStatic) {
        // The page's own list is filtered in place, so it must support removal.
        List<FaceInfo> faceList = feedPage.getItems();
        if (faceList != null) {
            // Drop faces narrower than the minimum size
            Iterator<FaceInfo> iterator = faceList.listIterator();
            while (iterator.hasNext()) {
                FaceInfo faceInfo = iterator.next();
                // Width is right minus left. With the default minimum of 150, a face from x=100 to
                // x=220 (width 120) is dropped.
                int faceSize = faceInfo.getBounds().getRight() - faceInfo.getBounds().getLeft();
                if (faceSize < MIN_FACE_SIZE) {
                    iterator.remove();
                }
            }
        }
        if (faceList == null || faceList.size() <= 0) {
            reportFaceEventDetail("face_check", "fun_request", "no_face_error", null);
            if (callback != null) {
                callback.onResult(3, null);
            }
        } else {
            reportFaceEventDetail("face_check", "fun_request", "ok", faceList.size() + "");
            // With exactly one face, onSingleFace fires first and then that face is fetched and
            // downloaded directly, ending in code 1 or 3.
            if (faceList.size() == 1) {
                if (callback != null) {
                    callback.onSingleFace();
                }
                FaceInfo faceInfo = faceList.get(0);
                String faceUrl = null;
                try {
                    if (!isStatic) {
                        faceUrl = FaceService.INSTANCE.fetchFace("", faceInfo.getSourceId(), faceInfo.getBounds());
                    } else {
                        faceUrl = FaceService.INSTANCE.fetchStaticFace("", faceInfo.getSourceId(), faceInfo.getBounds());
                    }
                } catch (Exception ex) {
                }
                if (TextUtils.isEmpty(faceUrl)) {
                    if (callback != null) {
                        callback.onResult(3, null);
                    }
                    reportFaceEventDetail("face_check", "fun_request", "download_error", null);
                } else {
                    Bitmap faceBitmap = null;
                    try {
                        faceBitmap = Glide.with(context).asBitmap().load(faceUrl)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    } catch (Exception ex) {
                    }
                    if (faceBitmap != null) {
                        if (callback != null) {
                            callback.onResult(1, faceBitmap);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(3, null);
                        }
                    }
                }
            } else if (faceList.size() > 1) {
                if (callback != null) {
                    callback.onMultipleFaces(faceList, detectedData.toString(), path, isStatic);
                }
            }
        }
    }

    /**
     * Type-7 stickers replace the previous type-7 sticker and take its position. Every other type,
     * and a type-7 sticker that cannot be fitted, is centered in the display area. The sticker
     * always goes into the view at index 0.
     */
    public void placeSticker(StickerGroupLayer sticker) {
        Matrix matrix = null;
        if (sticker.type == 7) {
            if (lastSticker != null) {
                stickerView.deleteLayer(lastSticker);
            }
            matrix = computeFitMatrix(sticker, lastSticker);
            lastSticker = sticker;
        } else {
            matrix = null;
        }
        if (matrix == null) {
            // Center the sticker on the display area
            RectF displayRect = stickerView.getStickerLayout().getDisplayRect();
            // When the display rectangle is unavailable, the sticker keeps its existing matrix.
            if (displayRect != null) {
                sticker.getMatrix().reset();
                float canvasWidth = displayRect.width();
                float canvasHeight = displayRect.height();
                int stickerHeight = sticker.getHeight();
                // The size level sets the sticker's target width as a fraction of the canvas
                // width. For example, a 1000x800 canvas with ratio 0.5 gives a target of 500; a
                // 250x100 sticker then scales by 2 to 500x200 and is offset by ((1000-500)/2,
                // (800-200)/2) = (250, 300) from the display rectangle's corner.
                float widthRatio = StickerLayer.getWidthRatio(sticker.getInfo().sizeLevel) * canvasWidth;
                float scale = 1.0f * widthRatio / sticker.getWidth();
                sticker.getMatrix().postScale(scale, scale);
                sticker.getMatrix().postTranslate(displayRect.left, displayRect.top);
                sticker.getMatrix().postTranslate((canvasWidth - widthRatio) / 2.0f,
                        (canvasHeight - stickerHeight * scale) / 2.0f);
            }
        } else {
            sticker.setMatrix(matrix);
        }
        stickerView.addGroupLayerAt(sticker, 0);
    }

    public void updateSticker(StickerGroupLayer sticker, Matrix matrix) {
        sticker.setMatrix(matrix);
        stickerView.addGroupLayerAt(sticker, 0);
    }

    // Fits the new sticker's bitmap into the bounds of the previous sticker
    private Matrix computeFitMatrix(StickerGroupLayer sticker, StickerGroupLayer previousSticker) {
        if (sticker == null) return null;
        if (previousSticker == null) return null;
        Bitmap bitmap = sticker.getBitmap();
        int bitmapWidth = 0;
        int bitmapHeight = 0;
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
        int prevWidth = previousSticker.getWidth();
        int prevHeight = previousSticker.getHeight();
        Matrix prevMatrix = previousSticker.getMatrix();
        if (bitmapWidth <= 0 || prevWidth <= 0 || prevMatrix == null) return null;
        // prevRatio is the width ratio and standardRatio the height ratio of the previous box to
        // the new bitmap.
        float prevRatio = 1.0f * prevWidth / bitmapWidth;
        float standardRatio = 1.0f * prevHeight / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(standardRatio, standardRatio);
        // When the previous box is relatively wider, the bitmap is scaled to its height and
        // centered horizontally. Bitmap 100x200 in a 300x300 box gives ratios 3 and 1.5, so the
        // scale is 1.5, the width 150 and the shift (300-150)/2 = 75.
        if (prevRatio > standardRatio) {
            float width = prevWidth;
            float diff = width - bitmapWidth * standardRatio;
            matrix.postTranslate(diff / 2.0f, 0.0F);
        } else {
            // Otherwise the scale is the average of the two ratios and the bitmap is
            // bottom-aligned. Bitmap 200x100 in a 300x300 box gives ratios 1.5 and 3, so the scale
            // is 2.25, the height 225 and the downward shift 75.
            float prevScale = (standardRatio + prevRatio) / 2.0f;
            matrix.setScale(prevScale, prevScale);
            float height = prevHeight;
            float diffs = height - bitmapHeight * prevScale;
            matrix.postTranslate(0, diffs);
        }
        Matrix result = new Matrix(prevMatrix);
        // preConcat applies the local fit first and then the previous sticker's full transform, so
        // the new sticker lands where the old one was, including any rotation or scale.
        result.preConcat(matrix);
        return result;
    }

    /**
     * Only forgets the type-7 sticker. The next type-7 placement is then centered, and the old
     * layer stays on the canvas.
     */
    public void clearCurrentSticker() {
        lastSticker = null;
    }

    public StickerGroupLayer getCurrentSticker() {
        return currentSticker;
    }

    public List<StickerGroupLayer> getStickers() {
        return stickers;
    }

    public void addTemplateSticker(StickerItem stickerItem, EmojiTemplate templateInfo) {
        this.templateInfo = templateInfo;
        Bitmap overlayBitmap = stickerItem.bitmap;
        if (overlayBitmap == null) {
            return;
        }
        // The transform must be computed before createStickerFromTemplate, because that call
        // clears stickerItem.bitmap, which computeTransform reads.
        Matrix matrix = computeTransform(stickerItem, stickerView, templateInfo);
        StickerGroupLayer stickerGroup = createStickerFromTemplate(stickerItem, matrix);
        if (stickerGroup == null) {
            return;
        }
        stickerGroup.prepare();
        // Gif stickers are stored as copies in the stickers list and never added to the canvas.
        // Static ones become currentSticker and are added to the view.
        if (stickerItem.gif) {
            stickers.add(stickerGroup.copy());
        } else {
            currentSticker = stickerGroup;
            stickerView.addGroupLayer(stickerGroup);
        }
    }

    public StickerGroupLayer createSticker(Bitmap bitmap) {
        if (bitmap == null) return null;
        StickerGroupLayer sticker = buildSticker(bitmap);
        if (sticker == null) {
            return null;
        }
        sticker.prepare();
        stickerView.addGroupLayer(sticker);
        return sticker;
    }

    /**
     * The template's own matrix is scaled into canvas-bitmap pixels and then mapped through the
     * canvas image matrix. Background width 1080 with template width 540 gives 2; a sticker width
     * of 100 over a 200-pixel bitmap gives 0.5, so the combined scale is 1.
     */
    private Matrix computeTransform(StickerItem sticker, EmojiEditCanvasView canvasView, EmojiTemplate templateInfo) {
        Matrix stickerMatrix = sticker.matrix;
        Matrix drawMatrix = canvasView.getImageMatrix();
        float scalePart = 1.0f * canvasView.getBackgroundBitmap().getWidth() / templateInfo.size.width;
        float stickerScale = scalePart * sticker.width / sticker.bitmap.getWidth();
        Matrix matrix = new Matrix(stickerMatrix);
        matrix.postScale(stickerScale, stickerScale);
        matrix.postConcat(drawMatrix);
        return matrix;
    }

    public StickerGroupLayer buildSticker(Bitmap bitmap) {
        // Plain bitmap stickers use layer type 15, which falls outside the template type switch
        // below.
        BackgroundLayer config = new BackgroundLayer();
        config.layerType = 15;
        return new StickerGroupLayer(config, bitmap);
    }

    public StickerGroupLayer createStickerFromTemplate(StickerItem stickerItem, Matrix matrix) {
        Bitmap bitmap = stickerItem.bitmap;
        // The bitmap is taken out of the item, so a second build from the same item decodes the
        // sticker's file path instead.
        stickerItem.bitmap = null;
        if (bitmap == null) {
            bitmap = StickerGroupLayer.decodeBitmap(stickerItem.sticker.getPath());
        }
        if (bitmap == null) {
            return null;
        }
        BackgroundLayer config = stickerItem.config.toLayer();
        StickerGroupLayer stickerGroup = new StickerGroupLayer(config, bitmap);
        // Child stickers are built recursively with the same matrix. Children whose bitmap cannot
        // be obtained are skipped rather than failing the parent.
        for (StickerItem child : stickerItem.childStickers) {
            StickerGroupLayer childLayer = createStickerFromTemplate(child, matrix);
            if (childLayer != null) {
                stickerGroup.children.add(childLayer);
            }
        }
        // Layer type picks the layer mode: 6 gives mode 3 plus a fixed layer, 2 and unknown types
        // give mode 1, 3 gives mode 2, 4 makes the layer editable, and 0 leaves defaults.
        switch (config.layerType) {
            case 0:
                break;
            case 6:
                stickerGroup.setMode(3);
                stickerGroup.getInfo().fixed = true;
                break;
            case 2:
                stickerGroup.setMode(1);
                break;
            case 3:
                stickerGroup.setMode(2);
                break;
            case 4:
                stickerGroup.setEditable(true);
                break;
            default:
                stickerGroup.setMode(1);
                break;
        }
        // A null matrix leaves the layer's own default transform in place.
        if (matrix != null) {
            stickerGroup.setMatrix(matrix);
        }
        return stickerGroup;
    }

    public interface FaceSelectCallback {
        void onSingleFace();

        /**
         * code is 1 with a bitmap on success, while 2 and 3 arrive with a null bitmap.
         */
        void onResult(int code, Bitmap faceBitmap);

        void onMultipleFaces(List<FaceInfo> faceList, String json, String params, boolean isStatic);
    }
}
