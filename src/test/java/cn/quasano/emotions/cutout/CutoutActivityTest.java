/*
 * Tests the face picker by launching it as a caller would, through CutoutActivity.launcher, and
 * then building the started screen from the captured intent. picture writes a flat-coloured PNG
 * into a temporary folder. open passes a faces JSON, that path and a minimum face width to the
 * picker. tap maps picture coordinates through the image's matrix before sending a down and an up.
 * A tap on a box finishes with RESULT_OK and the chosen face in extra_data; a back press, faces
 * all too narrow or an unreadable path end with RESULT_CANCELED.
 */
package cn.quasano.emotions.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.quasano.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import quasano.MainLooper;

/** The face picker: it shows the faces found in a picture and hands back the one the user taps. */
@RunWith(RobolectricTestRunner.class)
public class CutoutActivityTest {
    /**
     * Three boxes, 120, 180 and 40 pixels wide; a minimum of 100 leaves the first two, and the
     * point (290, 130) lies in the second alone (200 ≤ 290 ≤ 380, 40 ≤ 130 ≤ 220).
     */
    private static final String FACES = "{\"sourceId\":\"img-1\",\"faces\":["
            + "{\"left\":20,\"top\":30,\"right\":140,\"bottom\":160},"
            + "{\"left\":200,\"top\":40,\"right\":380,\"bottom\":220},"
            + "{\"left\":300,\"top\":250,\"right\":340,\"bottom\":290}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The flat colour means any white pixel read later comes from the picker's drawing; since
        // newFile fails when the name already exists, this is called once per test.
        bitmap.eraseColor(Color.rgb(200, 160, 120));
        File file = folder.newFile("faces.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Starts the picker as a caller would and returns the started screen. */
    private CutoutActivity open(String faces, String path, int minFaceWidth) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code passed here must come back unchanged on the recorded start, checked as
        // 9006 below.
        CutoutActivity.launcher.start(caller, faces, path, 9006, "tem_page", minFaceWidth, false);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(9006, started.requestCode);
        ActivityController<CutoutActivity> controller =
                Robolectric.buildActivity(CutoutActivity.class, started.intent).setup().visible();
        return controller.get();
    }

    private static void tap(ImageView view, float x, float y) {
        float[] point = {x, y};
        // Turns a point in the drawable's pixels into view coordinates, so callers name points as
        // picture pixels.
        view.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // A down then an up at the same point and time make a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    @Test
    public void tappingAFaceReturnsIt() throws Exception {
        CutoutActivity activity = open(FACES, picture(400, 300), 100);
        MainLooper.waitFor(() -> activity.findViewById(R.id.a0n) != null, 3_000);
        ImageView image = activity.findViewById(R.id.a0n);
        // Gives the view real bounds, the picture's own 400 by 300, before the tap is mapped and
        // dispatched.
        image.layout(0, 0, 400, 300);

        tap(image, 290, 130);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject face = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("extra_data"));
        // index is the face's position in the faces array, 1 for the second box, and the result
        // also carries the source id and that box's edges.
        assertEquals(1, face.getInt("index"));
        assertEquals("img-1", face.getString("sourceId"));
        assertEquals(200, face.getInt("left"));
        assertEquals(380, face.getInt("right"));
    }

    @Test
    public void facesOfAPictureWiderThanTheScreenAreMarkedAndPickedWhereTheyAre() throws Exception {
        // Two 500-pixel-wide boxes in a 1600 by 800 picture, with no minimum width.
        String faces = "{\"sourceId\":\"img-2\",\"faces\":["
                + "{\"left\":200,\"top\":150,\"right\":700,\"bottom\":650},"
                + "{\"left\":900,\"top\":150,\"right\":1400,\"bottom\":650}]}";
        CutoutActivity activity = open(faces, picture(1600, 800), 0);
        MainLooper.waitFor(() -> activity.findViewById(R.id.a0n) != null, 3_000);
        ImageView image = activity.findViewById(R.id.a0n);
        image.layout(0, 0, 320, 160);
        // Decoded for the screen's width, the bitmap holds fewer pixels: the second face's box is drawn in proportion.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // For example, a 400-pixel-wide decode gives 0.25, putting the pixel check at (225, 100).
        float scale = shown.getWidth() / 1600f;
        assertTrue(scale < 1);
        // x = 900 is the second box's left edge and y = 400 its middle, so white there is the
        // box's outline on the flat background.
        assertEquals(Color.WHITE, shown.getPixel((int) (900 * scale), (int) (400 * scale)));

        // The centre of the second box in picture coordinates: (900 + 1400) / 2 = 1150 and (150 +
        // 650) / 2 = 400.
        tap(image, 1150, 400);

        JSONObject face = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("extra_data"));
        assertEquals(1, face.getInt("index"));
    }

    @Test
    public void backOrNoUsableFaceCancels() throws Exception {
        String path = picture(400, 300);
        CutoutActivity back = open(FACES, path, 100);
        MainLooper.waitFor(() -> back.findViewById(R.id.a0n) != null, 3_000);
        // Back before any tap cancels; the result intent exists but carries no extra_data.
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent().getStringExtra("extra_data"));

        // Every face narrower than the minimum: nothing to pick.
        CutoutActivity narrow = open(FACES, path, 500);
        MainLooper.waitFor(narrow::isFinishing, 3_000);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(narrow).getResultCode());

        // A picture that can't be read.
        CutoutActivity missing = open(FACES, path + ".gone", 0);
        MainLooper.waitFor(missing::isFinishing, 3_000);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(missing).getResultCode());
    }
}
