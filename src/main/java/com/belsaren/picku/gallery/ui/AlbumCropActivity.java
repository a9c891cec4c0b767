/*
 * Activity that crops one image picked in the gallery to the ratio set in the current
 * GallerySession. onCreate reads the target width and height and the image path from the Intent,
 * then decodeImage runs in a background task and returns a CropResult whose type decides, in
 * handleCropResult on the UI thread, whether a saved path is delivered at once or the bitmap goes
 * to the AlbumCropView. When the crop view reports a cropped bitmap through onCropComplete, it is
 * saved through cropAndSave and CropResultContinuation. Both routes deliver a non-empty path the
 * same way, as result code 5000 with the path as data when the session asks for a returned result,
 * otherwise as a one-picture list to the session's onPicturesSelected, and then finish.
 */
package com.belsaren.picku.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.picku.free.CameraApp;
import com.belsaren.picku.gallery.R;
import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.widget.crop.AlbumCropView;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.common.util.BitmapUtils;
import com.fennomex.camera.lite.utils.DisplayUtils;
import com.fennomex.camera.lite.utils.FileUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import quasano.BitmapDecoder;
import quasano.GallerySession;
import quasano.GallerySessionManager;

/**
 * Crop image in gallery after selecting an image.
 */
public final class AlbumCropActivity extends BaseActivity implements AlbumCropView.OnCropListener {
    public static final Companion companion = new Companion(null);
    /**
     * Target ratio width from the session, -1 when there is no session or no value; written in
     * onCreate before the decode task starts, then read by decodeImage on a background thread and
     * cast back to int for setBitmap.
     */
    private float cropRatioWidth = -1.0F;
    /**
     * Same scheme as cropRatioWidth for the height; a value of 0 also makes decodeImage skip the
     * ratio check.
     */
    private float cropRatioHeight = -1.0F;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_crop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView closeView = (ImageView) this.findViewById(R.id.iv_close);
        if (closeView != null) {
            // Close takes the normal back path and sets no result here.
            closeView.setOnClickListener(view -> onCloseClick(this, view));
        }

        ImageView finishView = (ImageView) this.findViewById(R.id.iv_finish);
        if (finishView != null) {
            // Finish only asks the crop view to crop; saving happens in onCropComplete once a
            // bitmap is reported.
            finishView.setOnClickListener(view -> onFinishClick(this, view));
        }

        AlbumCropView cropView = (AlbumCropView) this.findViewById(R.id.fl_crop_view);
        if (cropView != null) {
            // Registers this activity to receive cropped bitmaps in onCropComplete.
            cropView.setMListener((AlbumCropView.OnCropListener) this);
        }

        // A missing session or missing width both fall back to -1, which sends decodeImage down
        // its type 1 branch.
        GallerySession session = GallerySessionManager.INSTANCE.getSession();
        Integer width;
        if (session == null) {
            width = null;
        } else {
            width = session.getCropWidth();
        }
        if (width == null) {
            this.cropRatioWidth = -1.0F;
        } else {
            this.cropRatioWidth = (float) ((Number) width).intValue();
        }

        // The session is looked up again for the height, with the same -1 fallback.
        GallerySession heightSession = GallerySessionManager.INSTANCE.getSession();
        Integer height;
        if (heightSession == null) {
            height = null;
        } else {
            height = heightSession.getCropHeight();
        }
        if (height == null) {
            this.cropRatioHeight = -1.0F;
        } else {
            this.cropRatioHeight = (float) ((Number) height).intValue();
        }

        Intent intent = this.getIntent();
        String path;
        if (intent == null) {
            path = null;
        } else {
            path = intent.getStringExtra("image_path");
        }

        // Without an image_path extra nothing is decoded and the crop view stays empty, though
        // both buttons are already wired.
        if (path == null) {
            return;
        }
        String imagePath = path;
        // Decoding runs on a background thread; the result is handled on the UI thread and only if
        // the task completed without error, since onSuccess skips faulted tasks.
        Task.callInBackground(() -> decodeImage(imagePath, this)).onSuccess(task -> handleCropResult(this, task), Task.UI_THREAD_EXECUTOR);
    }

    private static final void onCloseClick(AlbumCropActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    private static final void onFinishClick(AlbumCropActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AlbumCropView cropView = (AlbumCropView) this$0.findViewById(R.id.fl_crop_view);
        if (cropView != null) {
            cropView.crop();
        }

    }

    /**
     * Decodes the image scaled to the screen width, normalizes it and classifies the outcome as a
     * CropResult of type 0 (path already saved, or empty after a decode failure), 1 (no usable
     * target ratio, bitmap still shown) or 2 (bitmap shown for cropping to the ratio).
     */
    private static final CropResult decodeImage(String $path, AlbumCropActivity this$0) {
        Intrinsics.checkNotNullParameter($path, "$path");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Boolean keepOriginal = null;
        Bitmap bitmap;
        try {
            Context context = CameraApp.getGlobalContext();
            // Any exception from decoding becomes a null bitmap rather than escaping the task.
            bitmap = BitmapDecoder.INSTANCE.decode(context, $path, (int) DisplayUtils.getScreenWidth(CameraApp.getGlobalContext()), 0);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            // A failed decode is reported as type 0 with an empty path, which handleCropResult
            // does not deliver.
            return new CropResult(0, null, "", 2, null);
        } else {
            Bitmap bmp;

            try {
                // If normalizing throws, the raw decoded bitmap is used instead.
                bmp = BitmapDecoder.INSTANCE.normalize(bitmap);
            } catch (Exception e) {
                bmp = bitmap;
            }

            // The checks use the decoded bitmap's own size, not bmp's; a zero height or an unset
            // or zero height ratio avoids a division by zero and skips the ratio test.
            if (bitmap.getHeight() == 0 || this$0.cropRatioWidth == -1.0F || this$0.cropRatioHeight == -1.0F || this$0.cropRatioHeight == 0.0F) {
                return new CropResult(1, bmp, null, 4, null);
            } else {
                // For example a 1080x1920 image gives 0.5625; a 9:16 target also gives 0.5625,
                // inside the 0.01 tolerance, while a 3:4 target gives 0.75 and falls through to
                // type 2.
                float imageRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                float cropRatio = this$0.cropRatioWidth / this$0.cropRatioHeight;
                // the image already matches the requested ratio
                if (!((double) imageRatio < (double) cropRatio - 0.01D) && !((double) imageRatio > (double) cropRatio + 0.01D)) {
                    // The image is saved uncropped only when getFlagC() is exactly false; a null
                    // session, config or flag keeps the crop step.
                    GallerySession session = GallerySessionManager.INSTANCE.getSession();
                    if (session != null) {
                        GalleryConfig config = session.getConfig();
                        if (config != null) {
                            keepOriginal = config.getFlagC();
                        }
                    }
                    if (Intrinsics.areEqual(keepOriginal, false)) {
                        // The cache path goes straight to handleCropResult; if saving failed it is
                        // empty and nothing is delivered.
                        return new CropResult(0, null, this$0.saveBitmapToCache(this$0, bmp), 2, null);
                    }
                }

                // Reached when the ratio differs by more than 0.01, or when it matches but the
                // uncropped save was not chosen.
                return new CropResult(2, bmp, null, 4, null);
            }
        }
    }

    /**
     * Runs on the UI thread after the decode task; it does nothing once the activity is finishing
     * or destroyed, because the task can complete after the user has left.
     */
    private static final Unit handleCropResult(AlbumCropActivity this$0, Task task) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            Bitmap bitmap = null;
            // 0: saved image path, 1 and 2: bitmap still to be cropped
            switch (((CropResult) task.getResult()).getType()) {
                case 0:
                    // Only a non-empty path is delivered; an empty one leaves the activity open.
                    int notEmpty = ((CharSequence) ((CropResult) task.getResult()).getPath()).length() > 0 ? 1 : 0;
                    if (notEmpty != 0) {
                        Intent intent = null;
                        GallerySession session = GallerySessionManager.INSTANCE.getSession();
                        // isReturnResult is compared as a boxed value, so a null session counts as
                        // false and takes the picture-list route.
                        if (Intrinsics.areEqual(session == null ? null : Boolean.valueOf(session.isReturnResult()), true)) {
                            intent = new Intent();
                            intent.setData(Uri.parse(((CropResult) task.getResult()).getPath()));
                            Unit unit = Unit.INSTANCE;
                            // The caller receives result code 5000 with the file path parsed into
                            // the Intent data.
                            this$0.setResult(5000, intent);
                        } else {
                            // Wraps the path in a one-element Picture list for onPicturesSelected;
                            // a null session skips delivery but the activity still finishes below.
                            ArrayList list = new ArrayList();
                            Picture picture = new Picture(this$0);
                            picture.path = (String) ((CropResult) task.getResult()).getPath();
                            Unit unit = Unit.INSTANCE;
                            list.add(picture);
                            GallerySession current = GallerySessionManager.INSTANCE.getSession();
                            if (current != null) {
                                GallerySession.onPicturesSelected$default(current, (Activity) this$0, list, false, 4, null);
                            }
                        }

                        // Finishes after either delivery route, including when a null session
                        // meant nothing was delivered.
                        this$0.finish();
                    }
                    break;
                case 1:
                // Both types hand the bitmap to the crop view; type 1 passes the unset ratios as
                // -1.
                case 2:
                    bitmap = ((CropResult) task.getResult()).getBitmap();
                    if (bitmap != null) {
                        AlbumCropView cropView = (AlbumCropView) this$0.findViewById(R.id.fl_crop_view);
                        if (cropView != null) {
                            // The ratios are truncated back to int; they were read from ints, so
                            // no value is lost.
                            cropView.setBitmap(bitmap, (int) this$0.cropRatioWidth, (int) this$0.cropRatioHeight);
                        }
                    }
            }
            return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onCropComplete(Bitmap bmp) {
        // A null bitmap from the crop view is ignored and the screen stays open.
        if (bmp == null) {
            return;
        }

        // Skips saving once the activity is finishing or destroyed.
        if (!this.isFinishing() && !this.isDestroyed()) {
            // Function1 that receives the saved path from CropResultContinuation and delivers it
            // the same way as handleCropResult's type 0 branch.
            final class SaveCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object value) {
                    this.onCropResult((String) value);
                    return Unit.INSTANCE;
                }

                public final void onCropResult(String path) {
                    Intrinsics.checkNotNullParameter(path, "p");
                    // Checked again because the activity can close between the crop and this
                    // callback.
                    if (!AlbumCropActivity.this.isFinishing() && !AlbumCropActivity.this.isDestroyed()) {
                        int notEmpty = ((CharSequence) path).length() > 0 ? 1 : 0;
                        if (notEmpty != 0) {
                            Intent intent = null;
                            GallerySession session = GallerySessionManager.INSTANCE.getSession();
                            if (Intrinsics.areEqual(session == null ? null : Boolean.valueOf(session.isReturnResult()), true)) {
                                intent = new Intent();
                                intent.setData(Uri.parse(path));
                                Unit unit = Unit.INSTANCE;
                                AlbumCropActivity.this.setResult(5000, intent);
                            } else {
                                ArrayList list = new ArrayList();
                                Picture picture = new Picture((Context) AlbumCropActivity.this);
                                picture.path = path;
                                Unit unit = Unit.INSTANCE;
                                list.add(picture);
                                GallerySession current = GallerySessionManager.INSTANCE.getSession();
                                if (current != null) {
                                    GallerySession.onPicturesSelected$default(current, (Activity) AlbumCropActivity.this, list, false, 4, null);
                                }
                            }

                            AlbumCropActivity.this.finish();
                        }

                    }

                }

                SaveCallback() {
                    // Declares arity 1 to the Kotlin Lambda base class.
                    super(1);
                }
            }
            this.cropAndSave(this, bmp, (Function1) new SaveCallback());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the crop view before the base class tears the activity down.
        AlbumCropView cropView = (AlbumCropView) this.findViewById(R.id.fl_crop_view);
        if (cropView != null) {
            cropView.release();
        }

        super.onDestroy();
    }

    /**
     * Saves through a bolts task and hands the path, or an empty string on failure, to callback on
     * the UI thread via CropResultContinuation; Task.call runs the save itself on the calling
     * thread.
     */
    public final void cropAndSave(Context context, Bitmap bitmap, Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Task.call(() -> saveInBackground(this, context, bitmap)).continueWith((Continuation) (new CropResultContinuation(callback)), Task.UI_THREAD_EXECUTOR);
    }

    private static final String saveInBackground(AlbumCropActivity this$0, Context $context, Bitmap $bitmap) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullParameter($bitmap, "$bitmap");
        return this$0.saveBitmapToCache($context, $bitmap);
    }

    /**
     * Writes bmp at quality 100 to a new cache path ending in .jpg and returns that path; a null
     * bitmap, any exception or an OutOfMemoryError yields an empty string, which every caller here
     * treats as failure.
     */
    private final String saveBitmapToCache(Context context, Bitmap bmp) {
        String outputImageFilePath = "";
        if (bmp == null) {
            return "";
        }
        try {
            String cachePath = FileUtils.getCacheImagePath(context.getApplicationContext(), ".jpg");
            BitmapUtils.saveBitmapToFile(this, bmp, cachePath, 100);
            outputImageFilePath = cachePath;
        } catch (OutOfMemoryError | Exception e) {
        }
        return outputImageFilePath;
    }

    public static final class Companion {
        private Companion() {
        }

        // $FF: synthetic method
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
