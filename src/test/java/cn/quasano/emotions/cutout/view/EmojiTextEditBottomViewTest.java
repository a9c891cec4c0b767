/*
 * Builds an EmojiTextEditBottomView in a visible activity, with its sticker.host setting pointed
 * at StandInServer, and checks both tabs through the EditListener it reports to. The test waits
 * for the word list to fill, taps a word, then opens the style tab and taps a colour. Each tap
 * must change both the panel's own CutoutTextBean and the bean passed to onBeanChanged.
 */
package cn.quasano.emotions.cutout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.lite.text.CutoutTextBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quasano.MainLooper;
import quasano.StandInServer;

/** The sticker text panel: the word tab lists the server's words, the style tab the colours. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextEditBottomViewTest {
    /**
     * StandInServer's base address, read once for the whole class.
     */
    private static String base;

    @Rule
    public TemporaryFolder settings = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        base = StandInServer.base();
    }

    @AfterClass
    public static void dropSettings() {
        // The sticker.host setting is dropped once all tests in the class have run.
        StandInServer.clearSettings();
    }

    @Test
    public void wordsComeFromTheServerAndColoursFromTheStyleTab() throws Exception {
        StandInServer.setting(settings.getRoot(), "camera_common_host.prop", "sticker.host=" + base);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        EmojiTextEditBottomView panel = new EmojiTextEditBottomView(activity, null);
        activity.setContentView(panel);
        AtomicReference<CutoutTextBean> changed = new AtomicReference<>();
        // Only onBeanChanged matters here; it keeps the latest bean so each change can be checked.
        panel.setListener(new EmojiTextEditBottomView.EditListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onBeanChanged(CutoutTextBean textBean) {
                changed.set(textBean);
            }
        });

        RecyclerView[] words = new RecyclerView[1];
        // More than three children means rows have been bound, not only that the list exists; the
        // limit is 10,000 ms.
        MainLooper.waitFor(() -> (words[0] = activity.findViewById(R.id.alp)) != null
                && words[0].getChildCount() > 3, 10_000);
        // A 480x4000 layout gives the list room to bind enough rows before the third child is
        // read.
        words[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        words[0].layout(0, 0, 480, 4000);
        // The server's list holds 21 words, and the third row reads "Good night".
        assertEquals(21, words[0].getAdapter().getItemCount());
        assertEquals("Good night", ((TextView) words[0].getChildAt(2).findViewById(R.id.b2j)).getText().toString());

        words[0].getChildAt(2).performClick();
        assertEquals("Good night", changed.get().getText());
        assertEquals("Good night", panel.getTextBean().getText());

        // ax5 switches to the style tab, and its colour view io is waited for before use.
        activity.findViewById(R.id.ax5).performClick();
        MainLooper.waitFor(() -> activity.findViewById(R.id.io) != null, 10_000);
        LinearLayout colours = activity.findViewById(R.id.io).findViewById(com.fennomex.camera.lite.R.id.ll_content);
        // The colours are the children of ll_content, found through the library's R class; the
        // third one is tapped.
        ColorItemLayout third = (ColorItemLayout) colours.getChildAt(2);
        third.performClick();
        assertEquals(third.getColor(), panel.getTextBean().getTextColor());
        assertEquals(third.getColor(), changed.get().getTextColor());
    }
}
