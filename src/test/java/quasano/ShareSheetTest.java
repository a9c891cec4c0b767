/*
 * Checks two share surfaces. ShareManager's dialog unlocks an item through a share. Sharing
 * through the more button sends ACTION_SEND with the app's share text, reports true, closes the
 * dialog and records the item key, while a missing chat app or a cancel reports false and records
 * nothing. ShareDialogFragment's web sheet lists two fixed chat entries, then installed
 * text-sharing apps, and turns the last cell into a chooser when apps overflow. Helpers install
 * fake apps in the Robolectric package manager, read the latest dialog and lay out its grid so
 * cells can be tapped.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share-to-unlock sheet and the web-page share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @Before
    public void forgetSharedDirectories() throws ReflectiveOperationException {
        FileProviderReset.reset();
    }

    private static FragmentActivity startActivity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Pops the next started intent from the application shadow, so each call uses one up and
        // gives null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareThroughMoreUnlocksTheItem() {
        FragmentActivity activity = startActivity();
        List<Boolean> results = new ArrayList<>();
        // ShareManager is a shared instance, so each test uses its own item key and an unlock from
        // one test cannot satisfy another's check.
        assertFalse(ShareManager.getInstance().containsShare("sticker_7"));
        ShareManager.getInstance().showShareDialog(activity, results::add, "sticker_7");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_more).performClick();

        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(ShareContentProvider.getInstance().getShareText(), sent.getStringExtra(Intent.EXTRA_TEXT));
        // The callback fires once with true, and only the shared key is recorded, not a
        // neighbouring one.
        assertEquals(List.of(true), results);
        assertFalse(dialog.isShowing());
        assertTrue(ShareManager.getInstance().containsShare("sticker_7"));
        assertFalse(ShareManager.getInstance().containsShare("sticker_8"));
    }

    @Test
    public void wechatMissingLeavesTheItemLocked() {
        FragmentActivity activity = startActivity();
        List<Boolean> results = new ArrayList<>();
        ShareManager.getInstance().showShareDialog(activity, results::add, "sticker_9");
        // No chat app is registered here, so the chat-session button fails; idling before reading
        // the toast covers one posted to the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_session).performClick();
        idle();

        assertEquals(List.of(false), results);
        assertFalse(ShareManager.getInstance().containsShare("sticker_9"));
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingWithoutSharingReportsFalse() {
        FragmentActivity activity = startActivity();
        List<Boolean> results = new ArrayList<>();
        ShareManager.getInstance().showShareDialog(activity, results::add, "sticker_10");
        // A cancel with no share reports false once and leaves the key unrecorded.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(List.of(false), results);
        assertFalse(ShareManager.getInstance().containsShare("sticker_10"));
    }

    private static ComponentName installChatApp() {
        return installChatApp("org.example.chat");
    }

    private static ComponentName installChatApp(String pkg) {
        // The class name is built from the package, so calls with different packages register
        // distinct apps.
        ComponentName chat = new ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType declares a checked exception; wrapping it as AssertionError keeps throws
            // clauses off the helper and fails the test if the type is rejected.
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, filter);
        return chat;
    }

    private static RecyclerView openWebSheet(FragmentActivity activity, String url) {
        return openWebSheet(activity, url, null);
    }

    private static RecyclerView openWebSheet(FragmentActivity activity, String url, String imagePath) {
        // The first argument is the text the tests expect as EXTRA_TEXT; shownGrid then reads back
        // whichever dialog is latest.
        new ShareDialogFragment("Look at this", imagePath, url, "A page", null, "about it").a(activity);
        return shownGrid();
    }

    private static RecyclerView shownGrid() {
        // Idling first runs pending main-looper work so the latest dialog is this sheet.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(com.fennomex.camera.lite.R.id.dialog_h5_share_list);
        // An exact 1080 width with height capped at 1920 lets the grid lay out its cells; without
        // this findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    private static View appIcon(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(com.fennomex.camera.lite.socialshare.R.id.share_app_icon_view);
    }

    @Test
    public void aWebSheetRecreatedWithItsScreenStillShares() {
        installChatApp();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        openWebSheet(screen.get(), "https://www.docs-host.example/p/1");
        // recreate destroys and rebuilds the activity; the sheet is read again from the latest
        // dialog, and position 2 is still the installed app that gets the text.
        screen.recreate();
        appIcon(shownGrid(), 2).performClick();
        assertEquals("Look at this", nextStarted().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webSheetSendsTheChosenAppItsShare() {
        ComponentName chat = installChatApp();
        FragmentActivity activity = startActivity();
        RecyclerView grid = openWebSheet(activity, "https://www.docs-host.example/p/1");

        // WeChat chat and moments come first, then the installed app.
        assertEquals(3, grid.getAdapter().getItemCount());
        appIcon(grid, 2).performClick();

        Intent sent = nextStarted();
        assertNotNull(sent);
        assertEquals(chat, sent.getComponent());
        assertEquals("Look at this", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webSheetRules() {
        installChatApp();
        FragmentActivity activity = startActivity();

        // WeChat is listed but not installed: its name is toasted and nothing is sent.
        RecyclerView grid = openWebSheet(activity, "https://www.docs-host.example/p/1");
        appIcon(grid, 0).performClick();
        idle();
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        // A null here shows the click launched no activity at all.
        assertNull(nextStarted());

        // Without a url the sheet only says there is nothing to share.
        grid = openWebSheet(activity, null);
        // Position 2 is the installed app, which sends when a url is given; with none, the click
        // only toasts the a5j string.
        appIcon(grid, 2).performClick();
        idle();
        assertEquals(activity.getString(R.string.a5j), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void moreOpensTheChooserWithTheImage() throws Exception {
        installChatApp("org.example.chat");
        installChatApp("org.example.mail");
        FragmentActivity activity = startActivity();
        File image = new File(activity.getCacheDir(), "result.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Three arbitrary bytes are enough, because only the URI built from the path is
            // checked, never the content.
            out.write(new byte[]{1, 2, 3});
        }
        RecyclerView grid = openWebSheet(activity, "https://www.docs-host.example/p/1", image.getPath());

        // Four apps in three cells: the last cell is "more".
        appIcon(grid, 2).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND under EXTRA_INTENT, carrying both the text and a
        // file-provider URI for the image in the cache root.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://cn.quasano.photoeditor.fileprovider/cache/result.png", stream.toString());
    }
}
