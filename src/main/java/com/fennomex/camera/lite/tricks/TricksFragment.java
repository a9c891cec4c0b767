/*
 * Shows one photo for a face trick. Its path comes from the fragment's arguments, and a background
 * thread decodes it and makes a blurred copy, which are then posted back to the main thread. The
 * edit button stays disabled until a readable photo is shown. A click then saves that photo to the
 * cache through TrickRegistry's callback and opens the editor with it. Without the registry's
 * processor the file is decoded plainly and no background is made; without its callback neither
 * the hint nor the editor is used.
 */
package com.fennomex.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsaren.picku.free.model.TemplateParams;
import com.fennomex.camera.common.ExecutorHelper;
import com.fennomex.camera.lite.R;

import quasano.ToastUtils;

/**
 * The face-trick page for one photo ("image_path") and one trick type ("extra_type"): it shows
 * the photo over a blurred copy of itself, with the upload notice, and its edit button takes the
 * photo on to the editor through the registered TrickCallback.
 */
public class TricksFragment extends Fragment implements TricksPage {
    /**
     * Tied to the main looper, so showPhoto touches views only on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only once a loaded bitmap passes the checks in showPhoto; openEditor does nothing while
     * it is null.
     */
    private Bitmap photo;
    private View editButton;

    public String getFunctionType() {
        return getArguments() == null ? null : getArguments().getString("extra_type");
    }

    public String getFromSource() {
        return getArguments() == null ? null : getArguments().getString("form_source");
    }

    public String getImagePath() {
        return getArguments() == null ? null : getArguments().getString("image_path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tricks_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrickCallback callback = TrickRegistry.instance.getCallback();
        if (callback != null) {
            callback.showTextView(requireContext(), view.findViewById(R.id.tricks_hint));
        }
        editButton = view.findViewById(R.id.tricks_edit);
        editButton.setEnabled(false);
        editButton.setOnClickListener(v -> openEditor());
        // The application context is passed so the background task holds no reference to the
        // activity.
        loadPhoto(requireContext().getApplicationContext(), getImagePath());
    }

    private void loadPhoto(Context context, String path) {
        BitmapProcessor processor = TrickRegistry.instance.getProcessor();
        ExecutorHelper.getExecutor().execute(() -> {
            Bitmap bitmap = null;
            Bitmap blurred = null;
            try {
                bitmap = processor != null ? processor.loadBitmap(context, path) : BitmapFactory.decodeFile(path);
                if (bitmap != null && processor != null) {
                    blurred = processor.applyBlur(context, bitmap, 25);
                }
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap loaded = bitmap;
            Bitmap background = blurred;
            mainHandler.post(() -> showPhoto(loaded, background));
        });
    }

    private void showPhoto(Bitmap bitmap, Bitmap background) {
        View view = getView();
        // The view is gone when it was destroyed before the background task finished; the result
        // is then dropped.
        if (view == null) {
            return;
        }
        TrickCallback callback = TrickRegistry.instance.getCallback();
        // A null bitmap, or one the callback rejects, leaves the edit button disabled.
        if (bitmap == null || (callback != null && callback.isInvalidBitmap(bitmap))) {
            ToastUtils.showToastRes(requireContext(), R.string.tricks_photo_unreadable);
            return;
        }
        photo = bitmap;
        ((ImageView) view.findViewById(R.id.tricks_photo)).setImageBitmap(bitmap);
        if (background != null) {
            ((ImageView) view.findViewById(R.id.tricks_background)).setImageBitmap(background);
        }
        editButton.setEnabled(true);
    }

    private void openEditor() {
        TrickCallback callback = TrickRegistry.instance.getCallback();
        if (photo == null || callback == null) {
            return;
        }
        // The same cached path is handed to the editor for both of its path arguments.
        String path = callback.saveBitmapToCache(requireContext(), photo, false);
        callback.launchEditor(requireContext(), path, path, new TemplateParams(getFromSource(), getFunctionType()), getFunctionType());
    }
}
