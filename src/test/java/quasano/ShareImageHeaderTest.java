/*
 * Checks the header row of the share screen, inflated from share_image_header and bound by a
 * ShareImageViewHolder over a SharePresenter that points at a PNG saved in the cache folder. The
 * watermark path runs twice. First, with no reward ad cached, a tap toasts a load failure and
 * keeps the watermark. Then, with a WatchedRewardAd placed in FullScreenCache, a tap removes it at
 * once. Last, tapping the first share app must start that app with a file-provider URI for the
 * saved image.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share-result header: the saved image, its watermark, the share apps and the bottom row. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageHeaderTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ComponentName installGallery() throws Exception {
        // Registers a fake activity whose filter takes ACTION_SEND with any image type, so the
        // share list has an app for the saved image at position 0.
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.SendActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
        return gallery;
    }

    private static File savedImage(FragmentActivity activity) throws Exception {
        // Writes a blank 100×150 PNG, since only its path and file name matter to the assertions.
        File file = new File(activity.getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void forgetSharedDirectories() throws ReflectiveOperationException {
        FileProviderReset.reset();
    }

    @Test
    public void headerSharesTheImageAndRemovesTheWatermarkOnlyAfterAReward() throws Exception {
        ComponentName gallery = installGallery();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File image = savedImage(activity);
        SharePresenter presenter = new SharePresenter(activity, image.getPath(), null, false, SharePresenter.BottomType.AD);
        FrameLayout parent = new FrameLayout(activity);
        View row = LayoutInflater.from(activity).inflate(cn.quasano.photoeditor.R.layout.share_image_header, parent, false);
        ShareImageViewHolder holder = new ShareImageViewHolder(row, presenter);
        // The presenter reports removal through this callback, and the GONE checks after the
        // reward depend on it reaching the holder's hideWatermark.
        presenter.setOnWatermarkRemoved(holder::hideWatermark);
        holder.bind(false);

        assertEquals(activity.getString(cn.quasano.photoeditor.R.string.common_share_guide),
                ((TextView) row.findViewById(R.id.tv_title_share)).getText().toString());
        // No native ad fills the ad row, and the recommend title is for the feed only.
        assertEquals(View.GONE, row.findViewById(R.id.shot_ad_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_recommend_title).getVisibility());

        // Without a reward video the watermark stays.
        row.findViewById(R.id.ll_remove_water_mark).performClick();
        // Idling before the toast is read covers a toast posted to the main looper.
        idle();
        assertEquals(activity.getString(cn.quasano.photoeditor.R.string.store_load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(presenter.isWatermarkRemoved());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_watermark_logo_dash).getVisibility());

        // A watched reward video removes it.
        FullScreenCache.getInstance().addAd("PickU2_ResSave_Rewarded", new WatchedRewardAd("PickU2_ResSave_Rewarded"));
        // The cached reward uses the same placement key, so this click removes the watermark
        // without an idle and also hides the remove button itself.
        row.findViewById(R.id.ll_remove_water_mark).performClick();
        assertTrue(presenter.isWatermarkRemoved());
        assertEquals(View.GONE, row.findViewById(R.id.iv_watermark_logo_dash).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_remove_water_mark).getVisibility());

        // Tapping an app sends it the saved image.
        RecyclerView apps = row.findViewById(R.id.rv_share);
        // The app list sits in a detached row, so it must be measured and laid out by hand or it
        // would have no view holders to tap.
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        apps.layout(0, 0, 1080, apps.getMeasuredHeight());
        apps.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.fennomex.camera.lite.socialshare.R.id.share_app_icon_view).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(gallery, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image lives in the cache folder, so the URI is the provider authority, then the
        // cache root name, then the file name.
        assertEquals("content://cn.quasano.photoeditor.fileprovider/cache/saved.png", stream.toString());
    }
}
