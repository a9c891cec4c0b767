/*
 * Exercises the picture picker under Robolectric. JPEGs written to a temporary folder are listed
 * through FakeMediaStore, a provider registered under MediaStore's authority. GalleryActivity is
 * reached from the home's cutout tab, from GalleryLauncher, or from the home's album link through
 * the splash activity. Each flow reads the next started intent from a shadow activity, starts that
 * activity with startFor, and waits on the main looper for loads. Further tests check
 * AlbumCropActivity's output ratio and its missing-path case, AlbumPreviewActivity's returned
 * selection, a refused photo permission, and GalleryConfig's getters.
 */
package com.belsaren.picku.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.MainActivity;
import cn.quasano.photoeditor.R;

import com.belsaren.picku.free.activity.CommonSplashAdActivity;
import com.belsaren.picku.free.model.TemplateParams;
import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.model.Picture;
import com.belsaren.picku.gallery.ui.AlbumCropActivity;
import com.belsaren.picku.gallery.ui.AlbumPreviewActivity;
import com.belsaren.picku.gallery.ui.GalleryActivity;
import com.belsaren.picku.gallery.widget.crop.AlbumCropView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import quasano.BasePreviewActivity;
import quasano.GalleryLauncher;
import quasano.GallerySessionManager;
import quasano.ImageEditActivity;
import quasano.MainLooper;
import quasano.PreviewParams;

/** Picking a picture from the home's cutout tab, cropping it, previewing, and the editor it goes on to. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Counts openCutoutPicker calls; it is static so it keeps growing across test instances, since
     * JUnit makes a new instance for each test.
     */
    private static int homeOpenings;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a solid-colour JPEG at quality 90 and returns its absolute path; the tests later
     * check these sizes, such as the 60-pixel width in the editor.
     */
    private String writeJpeg(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** MediaStore's image table as far as the picker reads it: the rows' paths, sorted by date added. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Rows stay in insertion order, and insert returns the row count as the id, so the first
         * row gets id 1.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            // b is compared before a, so the largest DATE_ADDED, the newest row, comes first.
            sorted.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_ADDED), a.getAsLong(MediaStore.Images.Media.DATE_ADDED)));
            // Columns are exactly the requested projection; a column a row lacks gets null from
            // ContentValues.get.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : sorted) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts the files into MediaStore, each added a second after the one before, and lets the app read it. */
    private void putInMediaStore(String... paths) {
        // Registering under MediaStore.AUTHORITY sends the app's MediaStore queries to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Seconds since the epoch, rising by one per path, so later arguments are newer:
        // putInMediaStore(older, newest) stores older at 1_700_000_000 and newest at
        // 1_700_000_001.
        long added = 1_700_000_000L;
        for (String path : paths) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DATE_ADDED, added++);
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Granted so the picker finds the permission held when it reads MediaStore.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Checks that the intent exists and names this activity class, then builds the activity and
     * runs it to the resumed state.
     */
    private static <T extends Activity> T startFor(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The count includes the camera tile. Measuring and laying out at 1080×1920 creates the view
     * holders that click needs.
     */
    private static RecyclerView loadedGrid(GalleryActivity picker, int count) throws InterruptedException {
        RecyclerView grid = picker.findViewById(R.id.gallery_grid);
        MainLooper.waitFor(() -> grid.getAdapter().getItemCount() == count, 5_000);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /**
     * Works only after loadedGrid has laid out the position, or the holder is null.
     */
    private static void click(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private GalleryActivity openCutoutPicker() {
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowActivity shadowHome = shadowOf(home);
        // Empties the started-intent queue, so the intent read after the tab click is the
        // picker's.
        while (shadowHome.getNextStartedActivity() != null) {
            // what the home opened by itself
        }
        // The home drops a click within half a second of the last one, whose time outlives each
        // test's clock: each opening starts later than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(++homeOpenings));
        home.findViewById(com.fennomex.camera.lite.R.id.ll_tab_2).performClick();
        return startFor(GalleryActivity.class, shadowHome.getNextStartedActivity());
    }

    private AlbumCropActivity startCrop(String path) {
        // The extra is left out for a null path, which the missing-path test needs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumCropActivity.class);
        if (path != null) {
            intent.putExtra("image_path", path);
        }
        return Robolectric.buildActivity(AlbumCropActivity.class, intent).setup().get();
    }

    @Test
    public void cutoutTabListsMediaStoreImagesAndCropsThePickedOne() throws Exception {
        String newest = writeJpeg("newest.jpg", 40, 30);
        String older = writeJpeg("older.jpg", 30, 40);
        putInMediaStore(older, newest);

        GalleryActivity picker = openCutoutPicker();
        // the camera tile, then the pictures
        RecyclerView grid = loadedGrid(picker, 3);
        // Position 0 is the camera tile and newest sorts before older, so position 2 is the older
        // picture.
        click(grid, 2);

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(AlbumCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(older, crop.getStringExtra("image_path"));
    }

    @Test
    public void croppedCutoutPickOpensTheEditorAndClosesThePicker() throws Exception {
        putInMediaStore(writeJpeg("a.jpg", 60, 40));
        GalleryActivity picker = openCutoutPicker();
        click(loadedGrid(picker, 2), 1);
        AlbumCropActivity crop = startFor(AlbumCropActivity.class, shadowOf(picker).getNextStartedActivity());
        AlbumCropView cropView = crop.findViewById(R.id.fl_crop_view);
        // Waits for the crop view's bitmap; the missing-path test shows finish does nothing while
        // it is null.
        MainLooper.waitFor(() -> cropView.getBitmap() != null, 5_000);

        crop.findViewById(R.id.iv_finish).performClick();
        MainLooper.waitFor(crop::isFinishing, 5_000);

        Intent edit = shadowOf(crop).getNextStartedActivity();
        // Picks made from the cutout tab are tagged "cutout" in the statistics extra.
        assertEquals("cutout", ((TemplateParams) edit.getSerializableExtra("extra_statistic")).fromSource);
        ImageEditActivity editor = startFor(ImageEditActivity.class, edit);
        // Starting the editor also finishes the picker.
        assertTrue(picker.isFinishing());
        ImageView picture = editor.findViewById(R.id.image_edit_picture);
        MainLooper.waitFor(() -> picture.getDrawable() != null, 5_000);
        // The editor shows a picture 60 wide, the width a.jpg was written with.
        assertEquals(60, picture.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void pickWithoutCropOpensTheEditor() throws Exception {
        String path = writeJpeg("b.jpg", 20, 20);
        putInMediaStore(path);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This launch has no crop step, so the picker opens the editor directly.
        GalleryLauncher.launch(host, 1, "test");
        GalleryActivity picker = startFor(GalleryActivity.class, shadowOf(host).getNextStartedActivity());
        click(loadedGrid(picker, 2), 1);

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("image_path"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void homesAlbumEntryOpensThePickerThroughItsLink() throws Exception {
        String path = writeJpeg("c.jpg", 20, 20);
        putInMediaStore(path);
        Intent album = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_tag", "album");
        ShadowActivity home = shadowOf(Robolectric.buildActivity(MainActivity.class, album).setup().get());
        Intent splashAd = home.getNextStartedActivity();
        while (splashAd.getComponent() == null) {
            // a permission request the home made first
            splashAd = home.getNextStartedActivity();
        }
        Activity splash = startFor(CommonSplashAdActivity.class, splashAd);
        Intent link = shadowOf(splash).getNextStartedActivity();
        // The splash forwards the album tag as a link, which resolves to GalleryActivity through
        // the package manager.
        assertEquals(GalleryActivity.class.getName(), link.resolveActivity(splash.getPackageManager()).getClassName());
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, link).setup().get();
        // EnableCameraIcon=true: the camera tile, then the picture
        click(loadedGrid(picker, 2), 1);

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("image_path"));
    }

    @Test
    public void cropReturnsAJpegOfTheRatioAsked() throws Exception {
        String path = writeJpeg("wide.jpg", 400, 200);
        // The 400×200 image keeps its full height at a 3:4 ratio: width = 200 × 3 / 4 = 150, the
        // size checked below.
        GallerySessionManager.INSTANCE.start(new GalleryConfig.Builder().cropSize(true, 3, 4).build());
        AlbumCropActivity crop = startCrop(path);
        AlbumCropView cropView = crop.findViewById(R.id.fl_crop_view);
        MainLooper.waitFor(() -> cropView.getBitmap() != null, 5_000);

        crop.findViewById(R.id.iv_finish).performClick();
        MainLooper.waitFor(crop::isFinishing, 5_000);

        // A successful crop returns result code 5000 with the saved file's URI as data.
        assertEquals(5000, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getData().getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, which is enough for the type and size.
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(150, options.outWidth);
        assertEquals(200, options.outHeight);
    }

    @Test
    public void cropWithoutImagePathEndsWithoutAResult() {
        GallerySessionManager.INSTANCE.start(new GalleryConfig.Builder().cropSize(true, 1, 1).build());
        // With no path, the bitmap never loads, so finish neither saves nor closes.
        AlbumCropActivity crop = startCrop(null);
        AlbumCropView cropView = crop.findViewById(R.id.fl_crop_view);
        crop.findViewById(R.id.iv_finish).performClick();
        // Runs any posted work before checking that nothing happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cropView.getBitmap());
        assertFalse(crop.isFinishing());

        // Close ends the activity as cancelled, with no result intent.
        crop.findViewById(R.id.iv_close).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());
    }

    @Test
    public void previewReturnsTheSelection() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Picture> pictures = new ArrayList<>();
        for (String path : Arrays.asList("/p/1.jpg", "/p/2.jpg", "/p/3.jpg")) {
            Picture picture = new Picture(host);
            picture.path = path;
            pictures.add(picture);
        }
        // Index 1 of three pictures gives the title "Album 2/3", a one-based position.
        AlbumPreviewActivity.start(new PreviewParams(host, pictures, "test", "Album", 1));

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The preview is started for a result with request code 1000.
        assertEquals(1000, started.requestCode);
        AlbumPreviewActivity preview = startFor(AlbumPreviewActivity.class, started.intent);
        assertEquals("Album 2/3", ((TextView) preview.findViewById(R.id.preview_title)).getText().toString());
        // The result holds 1 and 3, so all three start selected and this tap unselects the second
        // one, which is on screen.
        preview.findViewById(R.id.preview_check).performClick();
        preview.findViewById(R.id.preview_done).performClick();

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/p/1.jpg", "/p/3.jpg"),
                shadowOf(preview).getResultIntent().getStringArrayListExtra(BasePreviewActivity.EXTRA_SELECTED));
    }

    @Test
    public void refusedPhotoAccessListsNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No media permission was granted in this test, so the picker asks for one.
        GalleryLauncher.launch(host, 105, "test");
        GalleryActivity picker = startFor(GalleryActivity.class, shadowOf(host).getNextStartedActivity());
        // Answers with the picker's own request code so the denial reaches its permission
        // handling.
        int request = shadowOf(picker).getLastRequestedPermission().requestCode;
        picker.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});

        TextView empty = picker.findViewById(R.id.gallery_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(picker.getString(R.string.gallery_no_permission), empty.getText().toString());
    }

    @Test
    public void configReadsWhatTheCallerSet() {
        // Each getter below reads back its builder value; the title was never set to hidden and
        // reads false.
        GalleryConfig config = new GalleryConfig.Builder().limit(3).mode(4).showCameraEnabled(true)
                .fullscreenEnabled(true).flagEnabled(false).columnCount(4).cropSize(true, 16, 9).build();
        assertEquals(3, config.getLimit());
        assertTrue(config.isMultiSelect());
        assertEquals(4, config.getMode());
        assertTrue(config.isShowCamera());
        assertTrue(config.isFullscreen());
        assertFalse(config.isHideTitle());
        assertFalse(config.isFlagEnabled());
        assertEquals(4, config.getColumnCount());
        // The crop width comes from the session started with this config, 16 from the 16:9 crop
        // size.
        assertEquals(Integer.valueOf(16), GallerySessionManager.INSTANCE.start(config).getCropWidth());
    }
}
