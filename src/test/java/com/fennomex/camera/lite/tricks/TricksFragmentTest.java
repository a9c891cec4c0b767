/*
 * Checks TricksFragment pages built by TrickBuilder. HostCallback acts as the TrickCallback and
 * records each editor launch. open() adds a page, waits for its executor work and idles the main
 * looper, and only then do tests read the page's view. The tests check that builder values reach
 * the fragment's arguments and that the host's hint text is shown. On an edit click, the cached
 * path, a TemplateParams and the type should reach launchEditor. A photo the host rejects should
 * disable edit and show a toast, and TrickRegistry's mapping of type names is checked separately.
 */
package com.fennomex.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belsaren.picku.free.model.TemplateParams;
import com.fennomex.camera.common.ExecutorHelper;
import com.fennomex.camera.lite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A face-trick page built by TrickBuilder: its arguments, its photo, and the way on to the editor. */
@RunWith(RobolectricTestRunner.class)
public class TricksFragmentTest {

    /** The host's side of a trick page, as an app would register it; records what the page asks. */
    static final class HostCallback implements TrickCallback {
        /**
         * Each launchEditor call appends three entries in order: image path, TemplateParams and
         * type. The first launch therefore sits at indexes 0, 1 and 2.
         */
        final List<Object> editorLaunches = new ArrayList<>();

        public void setSelectedIndex(int index) { }
        public int getCount() { return 0; }
        public void setDismissible(boolean dismissible) { }

        public void launchEditor(Context context, String imagePath, String cachePath, TemplateParams params, String type) {
            editorLaunches.add(imagePath);
            editorLaunches.add(params);
            editorLaunches.add(type);
        }

        public String saveBitmapToCache(Context ctx, Bitmap bmp, boolean isPng) {
            // No file is written here. The returned path carries the bitmap's width, so a test can
            // tell which bitmap the page saved, for example trick_64.jpg for the 64 px photo.
            return new File(ctx.getCacheDir(), "trick_" + bmp.getWidth() + ".jpg").getPath();
        }

        public void exportFile(Context context, File outFile, int width, int height, int qValue) { }

        public boolean showExitDialog(Activity activity, FragmentManager manager, boolean isChangeItem, boolean dismiss, Runnable runnable, View.OnClickListener listener) {
            return false;
        }

        public boolean isInvalidBitmap(Bitmap bitmap) {
            // Bitmaps narrower than 10 px are rejected, which the 4 px photo in
            // anUnusablePhotoKeepsTheEditorClosed relies on.
            return bitmap.getWidth() < 10;
        }

        public void showTextView(Context context, TextView hint) {
            // The page passes its hint view here, and the test then reads this text from
            // R.id.tricks_hint.
            hint.setText("Your photo stays on this phone");
        }
    }

    /**
     * Writes a grey square PNG with the given side length into the cache directory. The file is
     * named by size, so photos of different sizes do not overwrite each other.
     */
    private static String photo(Context context, int size) throws Exception {
        File file = new File(context.getCacheDir(), "face" + size + ".png");
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Fragment open(FragmentActivity activity, TricksPage page) throws Exception {
        // build() returns a TricksPage, which is also a Fragment here.
        Fragment fragment = (Fragment) page;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for work the page put on the executor, then runs what it posted back to the main
        // looper, before the view is read.
        ExecutorHelper.getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void pageOpensWithItsArgumentsAndReachesTheEditor() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostCallback host = new HostCallback();
        String path = photo(activity, 64);
        TricksPage page = new TrickBuilder().withFunctionType("grow_old").withFromSource("home").withKey("k1")
                .withArg3AndImagePath(true, path).withCallback(host).build();
        Fragment fragment = open(activity, page);

        // The arguments use the page's own keys: "extra_type", "form_source" and "extra_arg3".
        assertEquals("grow_old", fragment.getArguments().getString("extra_type"));
        assertEquals("home", fragment.getArguments().getString("form_source"));
        assertTrue(fragment.getArguments().getBoolean("extra_arg3"));
        assertEquals("Your photo stays on this phone",
                ((TextView) fragment.getView().findViewById(R.id.tricks_hint)).getText().toString());
        View edit = fragment.getView().findViewById(R.id.tricks_edit);
        assertTrue(edit.isEnabled());

        edit.performClick();
        // The editor gets the path of the cached copy, trick_64.jpg, not the original face64.png.
        assertEquals(new File(activity.getCacheDir(), "trick_64.jpg").getPath(), host.editorLaunches.get(0));
        TemplateParams params = (TemplateParams) host.editorLaunches.get(1);
        // fromSource "home" comes from withFromSource, and the type "grow_old" is passed through
        // unmapped.
        assertEquals("home", params.fromSource);
        assertEquals("grow_old", host.editorLaunches.get(2));
    }

    @Test
    public void anUnusablePhotoKeepsTheEditorClosed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostCallback host = new HostCallback();
        Fragment tiny = open(activity, new TrickBuilder().withFunctionType("younger")
                .withArg3AndImagePath(false, photo(activity, 4)).withCallback(host).build());
        // The 4 px photo fails isInvalidBitmap, so the edit button is disabled.
        assertFalse(tiny.getView().findViewById(R.id.tricks_edit).isEnabled());
        // Even a direct click must not launch the editor, and a toast is expected to have been
        // shown.
        tiny.getView().findViewById(R.id.tricks_edit).performClick();
        assertTrue(host.editorLaunches.isEmpty());
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trickTypesMapToTheirKeysGroupsAndModes() {
        TrickRegistry registry = TrickRegistry.instance;
        // mapFunctionType turns page type names into other keys: grow_old becomes old, photo_age
        // becomes face_score, and null falls back to age.
        assertEquals("old", registry.mapFunctionType("grow_old"));
        assertEquals("face_score", registry.mapFunctionType("photo_age"));
        assertEquals("age", registry.mapFunctionType(null));
        // A versioned name shares the group of its base name, and an unknown name falls into the
        // grow-old group.
        assertEquals(registry.getTypeGroup("old_fusion"), registry.getTypeGroup("old_fusion_v3"));
        assertEquals(TrickTypes.getGrowOld(), registry.getTypeGroup("unknown"));
        // face_fusion maps to fusion mode, and younger maps to normal mode.
        assertEquals(TrickTypes.getFusionMode(), registry.getTypeMode("face_fusion"));
        assertEquals(TrickTypes.getNormalMode(), registry.getTypeMode("younger"));
    }
}
