/*
 * An editor screen that reads an image path from its intent, decodes the picture off the main
 * thread at the screen's width and shows it once decoding finishes.
 */
package quasano;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import bolts.Task;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.utils.DisplayUtils;

import kotlin.text.StringsKt;

/**
 * The photo editor: shows the picture it was given (extra image_path); the back button closes it.
 */
public class ImageEditActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.gallery_image_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wired before the path check; a missing or blank path closes the screen at once.
        findViewById(R.id.image_edit_back).setOnClickListener(v -> finish());
        String path = getIntent().getStringExtra("image_path");
        if (path == null || StringsKt.isBlank(path)) {
            finish();
            return;
        }
        int width = DisplayUtils.getScreenWidth(this);
        // Decoding runs on a bolts background thread; onSuccess runs only when that task neither
        // failed nor was cancelled, and then on the UI thread.
        Task.callInBackground(() -> BitmapDecoder.INSTANCE.decode(getApplicationContext(), path, width, 0))
                .onSuccess(task -> {
                    Bitmap bitmap = task.getResult();
                    // The screen may have closed while decoding ran, so the bitmap is shown only
                    // to a live activity; a null result leaves the view as it is.
                    if (bitmap != null && !isFinishing() && !isDestroyed()) {
                        ((ImageView) findViewById(R.id.image_edit_picture)).setImageBitmap(bitmap);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }
}
