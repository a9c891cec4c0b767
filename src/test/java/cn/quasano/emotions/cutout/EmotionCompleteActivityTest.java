/*
 * Checks the finished screen that follows a template save. open writes a 120x80 orange JPEG,
 * starts the screen through EmotionCompleteNavigator from a plain activity, and builds it from the
 * recorded intent. share taps a button, then unwraps the chooser it starts to the ACTION_SEND
 * intent inside, and checks that the picture goes out as a content URI. install makes a target app
 * present, and FileProvider state is reset before each test.
 */
package cn.quasano.emotions.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quasano.FileProviderReset;
import quasano.MainLooper;

/** The result page after making a sticker from a template: it shows the picture and shares it. */
@RunWith(RobolectricTestRunner.class)
public class EmotionCompleteActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void forgetSharedDirectories() throws ReflectiveOperationException {
        // Cleared before each test so directories registered earlier do not carry over.
        FileProviderReset.reset();
    }

    private EmotionCompleteActivity open() throws Exception {
        return open(folder.newFile("sticker.jpg"));
    }

    private EmotionCompleteActivity open(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 102, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on editor; the screen is then built from that intent.
        EmotionCompleteNavigator.start(editor, file.getPath(), "tem_page", false);
        Intent started = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(EmotionCompleteActivity.class, started).setup().get();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package in the shadow package manager is enough for the screen to see it
        // as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Clicks the button and returns the share intent the chooser it starts wraps. */
    private static Intent share(EmotionCompleteActivity page, int button) throws InterruptedException {
        page.findViewById(button).performClick();
        // peek leaves the intent in place for the getNextStartedActivity that follows; the wait is
        // limited to 3,000 ms.
        MainLooper.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 3_000);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as EXTRA_INTENT.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, target.getAction());
        Uri stream = target.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        return target;
    }

    @Test
    public void shareButtonsStartTheirApps() throws Exception {
        install("com.tencent.mobileqq");
        install("com.sina.weibo");
        EmotionCompleteActivity page = open();

        // With QQ and Weibo present, their buttons target fixed activity classes in those apps.
        assertEquals("com.tencent.mobileqq.activity.JumpActivity",
                share(page, R.id.iv_qq).getComponent().getClassName());
        assertEquals("com.sina.weibo.composerinde.ComposerDispatchActivity",
                share(page, R.id.iv_sina).getComponent().getClassName());
        // The iv_more intent has no component, so the chooser can offer any app.
        assertNull(share(page, R.id.iv_more).getComponent());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void sharingAPictureAlreadyInPicturesLeavesItWhole() throws Exception {
        install("com.tencent.mobileqq");
        File saved = new File(JsonUtils.createImagePath(RuntimeEnvironment.getApplication(), ".jpg"));
        share(open(saved), R.id.iv_qq);
        // Sharing must not truncate a picture already stored at the createImagePath location.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void coverIsWrittenAndDoneReturns() throws Exception {
        EmotionCompleteActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_moments_bg).getVisibility());
        File cover = new File(page.getExternalFilesDir(null), "shareData/cover_file.gif");
        // The cover may appear only after setup returns, so the test waits up to 3,000 ms for a
        // non-empty file.
        MainLooper.waitFor(() -> cover.length() > 0, 3_000);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size: 60x40 is half of the 120x80 picture in each
        // direction.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cover.getPath(), bounds);
        assertEquals(60, bounds.outWidth);
        assertEquals(40, bounds.outHeight);

        // QQ is not installed here: nothing starts.
        page.findViewById(R.id.iv_qq).performClick();
        // Running the main looper's pending work gives any posted start a chance to happen before
        // the test checks that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.tv_done).performClick();
        // Done finishes the screen with RESULT_OK.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
