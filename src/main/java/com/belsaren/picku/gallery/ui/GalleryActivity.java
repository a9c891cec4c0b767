/*
 * onCreate finds or opens the session, builds the screen, and loads the pictures only once read
 * permission is held. loadPictures queries the media store off the UI thread, and showPictures
 * rebuilds items, the list that the adapter and the ad proxy share. The grid's clicks come back
 * through the GalleryAdapter.Listener methods, and the crop, preview and camera screens report
 * back through onActivityResult. Every finished pick ends in finishWith, which either returns
 * paths to the caller or hands the pictures to the session.
 */
package com.belsaren.picku.gallery.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.belsaren.picku.free.utils.EditResultOperation;
import com.belsaren.picku.gallery.R;
import com.belsaren.picku.gallery.model.AdViewProxy;
import com.belsaren.picku.gallery.model.AdViewRenderer;
import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.model.OnPictureChangedListener;
import com.belsaren.picku.gallery.model.Picture;
import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.common.util.BitmapUtils;
import com.fennomex.camera.lite.utils.DisplayUtils;
import com.fennomex.camera.lite.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import quasano.BasePreviewActivity;
import quasano.GallerySession;
import quasano.GallerySessionManager;
import quasano.GalleryStats;
import quasano.PreviewParams;

/**
 * The picker: lists the device's images (MediaStore), newest first, under the open session's
 * config, or under one of its own when opened by an in-app link. A pick goes on to the crop when
 * the config asks for it, else back to the caller (no result operation) or to the config's result
 * operation. In multi mode clicks select, and the done button picks the selection; a long click
 * previews.
 */
public class GalleryActivity extends BaseActivity implements GalleryAdapter.Listener {
    /**
     * Holds every picked path; the result's data URI carries only the first.
     */
    public static final String EXTRA_PATHS = "extra_picture_paths";
    /**
     * Request codes, kept apart so onActivityResult can tell which screen answered.
     */
    static final int REQUEST_CROP = 2001;
    static final int REQUEST_CAMERA = 2002;
    private static final int REQUEST_PERMISSION = 2003;
    private static final int REQUEST_PREVIEW = 1000;

    private GallerySession session;
    private GalleryConfig config;
    /**
     * items is the adapter's list and may also hold the camera tile and the ad; pictures holds
     * only the loaded pictures, and selected holds the multi-mode selection in click order, which
     * the adapter shows as numbers.
     */
    private final List<Object> items = new ArrayList<>();
    private final ArrayList<Picture> pictures = new ArrayList<>();
    private final ArrayList<Picture> selected = new ArrayList<>();
    private GalleryAdapter adapter;
    private TextView emptyView;
    private TextView doneView;

    @Override
    public int getLayoutId() {
        return R.layout.gallery_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (link != null) {
            // An in-app link (select_photo, gallery_page) opens a session of its own: the pick goes to the editor.
            GallerySessionManager.INSTANCE.start(new GalleryConfig.Builder()
                    .showCameraEnabled(link.getBooleanQueryParameter("EnableCameraIcon", false))
                    .resultOperation(new EditResultOperation(getIntent().getStringExtra("form_source"), ""))
                    .build());
        }
        session = GallerySessionManager.INSTANCE.getSession();
        // Without a session there is no config to run on, so the screen closes; the return keeps
        // the rest of onCreate from using a null config.
        if (session == null) {
            finish();
            return;
        }
        config = session.getConfig();
        session.attachPicker(this);
        findViewById(R.id.gallery_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.gallery_empty);
        doneView = findViewById(R.id.gallery_done);
        View previewView = findViewById(R.id.gallery_preview);
        if (config.isMultiSelect()) {
            doneView.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            doneView.setOnClickListener(v -> {
                // An empty selection makes the done button do nothing.
                if (!selected.isEmpty()) {
                    finishWith(new ArrayList<>(selected));
                }
            });
            previewView.setOnClickListener(v -> {
                if (!selected.isEmpty()) {
                    AlbumPreviewActivity.start(new PreviewParams(this, new ArrayList<>(selected), config.getTitle(), null, 0));
                }
            });
            updateDone();
        }

        // A column count of zero or less falls back to 3.
        int columns = config.getColumnCount() > 0 ? config.getColumnCount() : 3;
        RecyclerView grid = findViewById(R.id.gallery_grid);
        grid.setLayoutManager(new GridLayoutManager(this, columns));
        AdViewProxy adProxy = config.getAdProxy();
        // Tile size is the screen width split across the columns: 1080 px over 3 columns gives 360
        // px tiles.
        adapter = new GalleryAdapter(items, DisplayUtils.getScreenWidth(this) / columns, config.getOperation(), adProxy, this);
        if (config.isMultiSelect()) {
            // Only multi mode passes the selection, so single mode shows no number marks.
            adapter.setSelected(selected);
        }
        grid.setAdapter(adapter);
        if (adProxy != null) {
            adProxy.attachAdapter(grid, config.getTitle(), config.getEventListener());
            // The ad goes after the first two rows: 3 columns gives index 6, and a camera tile
            // counts as one of those six.
            adProxy.setAdPosition(columns * 2);
        }
        AdViewRenderer adContainer = config.getAdContainer();
        if (adContainer != null) {
            adContainer.showAd(this, (FrameLayout) findViewById(R.id.gallery_ad));
        }
        GalleryStats.INSTANCE.logPageShow("gallery_page", config.getTitle());

        // From API 33 images need READ_MEDIA_IMAGES; below API 23 permissions are granted at
        // install, so no runtime check is made.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadPictures();
        } else {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPictures();
        } else {
            // With permission denied nothing is loaded, and the empty view explains why.
            emptyView.setText(R.string.gallery_no_permission);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadPictures() {
        Context context = getApplicationContext();
        // The query runs on a background thread with the application context, so the activity is
        // not held there; the result is shown on the UI thread, and only if the screen is still
        // open.
        Task.callInBackground(() -> queryImages(context)).onSuccess(task -> {
            if (!isFinishing() && !isDestroyed()) {
                showPictures(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The paths of the device's images, newest first. */
    static List<Picture> queryImages(Context context) {
        List<Picture> result = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor; sorting by DATE_ADDED descending puts the newest
        // images first.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return result;
            }
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows with a null or empty path are skipped.
                if (path != null && !path.isEmpty()) {
                    Picture picture = new Picture(context);
                    picture.path = path;
                    result.add(picture);
                }
            }
        }
        return result;
    }

    private void showPictures(List<Picture> list) {
        pictures.clear();
        pictures.addAll(list);
        // items is rebuilt from scratch, with the camera tile first when the config shows it.
        items.clear();
        if (config.isShowCamera()) {
            items.add(GalleryAdapter.CAMERA);
        }
        items.addAll(list);
        AdViewProxy adProxy = config.getAdProxy();
        if (adProxy != null) {
            // bindData must come before loadAd so the ad has a list to go into; either way, it is
            // in items before the full refresh below.
            adProxy.bindData(items, this);
            adProxy.loadAd();
        }
        adapter.notifyDataSetChanged();
        emptyView.setText(R.string.gallery_empty);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCameraClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle the capture intent, a toast is shown and nothing starts.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.gallery_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onPictureClick(int position, Picture picture) {
        OnPictureChangedListener listener = config.getEventListener();
        // Single mode reports the picture as selected and picks it at once.
        if (!config.isMultiSelect()) {
            if (listener != null) {
                listener.setPictureSelected(position, picture, true);
            }
            pick(picture);
            return;
        }
        // A click toggles the picture. A limit of zero or less means no limit; with a limit of 3
        // and 3 selected, a fourth shows the toast, but unselecting still works.
        boolean select = !selected.contains(picture);
        if (select && config.getLimit() > 0 && selected.size() >= config.getLimit()) {
            Toast.makeText(this, getString(R.string.gallery_limit, config.getLimit()), Toast.LENGTH_SHORT).show();
            return;
        }
        if (select) {
            selected.add(picture);
        } else {
            selected.remove(picture);
        }
        if (listener != null) {
            listener.setPictureSelected(position, picture, select);
        }
        // A full refresh, because removing one picture renumbers the marks of every picture after
        // it.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onPictureLongClick(int position, Picture picture) {
        AlbumPreviewActivity.start(new PreviewParams(this, new ArrayList<>(pictures), config.getTitle(), false, null,
                pictures.indexOf(picture), false, true, 2, null, null));
    }

    private void updateDone() {
        doneView.setText(getString(R.string.gallery_done_count, selected.size()));
    }

    /** One picture picked: it is cropped first when the config asks for it. */
    private void pick(Picture picture) {
        // The crop screen's answer comes back in onActivityResult under REQUEST_CROP.
        if (config.isCropEnabled()) {
            Intent intent = new Intent(this, AlbumCropActivity.class);
            intent.putExtra("image_path", picture.path);
            startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        List<Picture> list = new ArrayList<>();
        list.add(picture);
        finishWith(list);
    }

    /** Returns the pictures to the caller, or hands them to the config's result operation. */
    private void finishWith(List<Picture> list) {
        // Both callers pass at least one picture (done checks for an empty selection, and pick
        // passes one), so paths.get(0) has an element.
        if (session.isReturnResult()) {
            ArrayList<String> paths = new ArrayList<>();
            for (Picture picture : list) {
                paths.add(picture.path);
            }
            Intent data = new Intent();
            data.setData(Uri.parse(paths.get(0)));
            data.putStringArrayListExtra(EXTRA_PATHS, paths);
            setResult(RESULT_OK, data);
        } else {
            session.onPicturesSelected(this, list, false);
        }
        // The picker closes in both branches.
        finish();
    }

    /**
     * Returns the loaded Picture instance for a path, so that selected.contains, selected.remove
     * and the adapter's indexOf, which compare by identity because Picture has no equals, match
     * it; a path not in the list gets a new Picture.
     */
    private Picture findPicture(String path) {
        for (Picture picture : pictures) {
            if (picture.path.equals(path)) {
                return picture;
            }
        }
        Picture picture = new Picture(this);
        picture.path = path;
        return picture;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5000 from the crop is passed on to the caller, with its data; any other
        // crop answer leaves the picker open.
        if (requestCode == REQUEST_CROP && resultCode == 5000) {
            setResult(5000, data);
            finish();
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            // The preview returns the chosen paths. Single mode picks the first one, and multi
            // mode replaces the whole selection with them.
            ArrayList<String> paths = data.getStringArrayListExtra(BasePreviewActivity.EXTRA_SELECTED);
            if (paths == null) {
                return;
            }
            if (!config.isMultiSelect()) {
                if (!paths.isEmpty()) {
                    pick(findPicture(paths.get(0)));
                }
                return;
            }
            selected.clear();
            for (String path : paths) {
                selected.add(findPicture(path));
            }
            adapter.notifyDataSetChanged();
            updateDone();
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            // Without an output URI, the capture intent returns only a small bitmap in the "data"
            // extra; it is saved as a JPEG at quality 100 in the cache and then picked like any
            // other picture.
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) {
                return;
            }
            String path = FileUtils.getCacheImagePath(this, ".jpg");
            try {
                BitmapUtils.saveBitmapToFile(this, bitmap, path, 100);
            } catch (Exception e) {
                Toast.makeText(this, R.string.gallery_save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            Picture picture = new Picture(this);
            picture.path = path;
            pick(picture);
        }
    }

    @Override
    protected void onDestroy() {
        // config is null when onCreate finished early for lack of a session.
        if (config != null && config.getAdProxy() != null) {
            config.getAdProxy().destroy();
        }
        super.onDestroy();
    }
}
