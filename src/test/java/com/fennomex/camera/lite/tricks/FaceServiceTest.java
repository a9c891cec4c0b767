/*
 * Checks FaceService against the HTTP host run by StandInServer. It covers preparing a photo,
 * requesting face detection, parsing the faces and fetching a face cutout. Each test writes a PNG
 * into a TemporaryFolder. Tests that call the host first write a camera_common_host.prop setting
 * whose ai.host entry points at StandInServer.base(). @After clears those settings so one test's
 * host does not carry into the next, and detect() turns the callback API into a plain return
 * value.
 */
package com.fennomex.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quasano.NoNetException;
import quasano.StandInServer;

/** Face detection and cutouts of a picked photo, asked of the stand-in AI host. */
@RunWith(RobolectricTestRunner.class)
public class FaceServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void dropSettings() {
        StandInServer.clearSettings();
    }

    /** A blue photo with a red square where the stand-in finds the face of a 600x400 image. */
    private String photo(int width, int height) throws Exception {
        // The red square covers x 200 to 400 and y 100 to 300. On a 600x400 image this gives the
        // expected bounds 200,100,400,300 and a 200x200 cutout.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(200, 100, 400, 300);
        canvas.drawColor(Color.RED);
        // newFile gives a new file on every call, so several photos in one test never share a
        // path.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private Object detect(String path) {
        // The reference starts as "not called", so a callback that never ran can be told apart
        // from one that delivered null.
        AtomicReference<Object> detectData = new AtomicReference<>("not called");
        FaceService.INSTANCE.requestDetect(path, null, 0, data -> {
            detectData.set(data);
            return "";
        }, false);
        // The value is read as soon as requestDetect returns, so the test relies on the callback
        // having run by then.
        return detectData.get();
    }

    @Test
    public void aPickedPhotoGivesItsFaceAndTheFaceCutout() throws Exception {
        StandInServer.setting(folder.getRoot(), "camera_common_host.prop", "ai.host=" + StandInServer.base());
        // The prepared path, not the original photo, is sent for detection.
        String path = FaceService.INSTANCE.prepareImage(photo(600, 400), 3);

        Object detectData = detect(path);
        // The raw detect data is parsed together with the original 600x400 size.
        List<FaceInfo> faces = FaceService.INSTANCE.parseFaces(detectData, 600, 400).getItems();
        assertEquals(1, faces.size());
        FaceInfo.Bounds bounds = faces.get(0).getBounds();
        assertEquals("200,100,400,300", bounds.getLeft() + "," + bounds.getTop() + "," + bounds.getRight() + "," + bounds.getBottom());

        // fetchFace returns a URL, which the test opens directly to decode the cutout.
        String url = FaceService.INSTANCE.fetchFace("", faces.get(0).getSourceId(), bounds);
        Bitmap cutout;
        try (InputStream in = new URL(url).openStream()) {
            cutout = BitmapFactory.decodeStream(in);
        }
        assertEquals(200, cutout.getWidth());
        assertEquals(200, cutout.getHeight());
        int centre = cutout.getPixel(100, 100);
        // The centre pixel must be red, which shows the cutout was taken from inside the red
        // square.
        assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 50);
        assertFalse(FaceService.INSTANCE.fetchStaticFace("", faces.get(0).getSourceId(), bounds).isEmpty());
    }

    @Test
    public void aLargePhotoIsScaledDownToTheUploadLimit() throws Exception {
        // 2000x1000 is expected to come back as 1414x707. Both sides are scaled by about 0.707,
        // which halves 2,000,000 pixels to about 1,000,000, with the sides cut to whole pixels.
        Bitmap prepared = BitmapFactory.decodeFile(FaceService.INSTANCE.prepareImage(photo(2000, 1000), 1));
        assertEquals(1414, prepared.getWidth());
        assertEquals(707, prepared.getHeight());
    }

    @Test
    public void aFailedRequestGivesNoFacesAndNoCutout() throws Exception {
        // Appending "missing/" to the host path makes every request in this test fail.
        StandInServer.setting(folder.getRoot(), "camera_common_host.prop", "ai.host=" + StandInServer.base() + "missing/");
        Object detectData = detect(photo(600, 400));
        // The result is null rather than "not called", so the callback still runs after a failed
        // request.
        assertNull(detectData);
        assertTrue(FaceService.INSTANCE.parseFaces(detectData, 600, 400).getItems().isEmpty());
        // fetchFace signals the failure by throwing NoNetException rather than returning a URL.
        assertThrows(NoNetException.class, () -> FaceService.INSTANCE.fetchFace("", "upload1", new FaceInfo.Bounds(0, 0, 10, 10)));
    }
}
