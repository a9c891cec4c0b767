package cn.quasano.emotions.cutout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.lite.text.CutoutTextBean;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quasano.AppContext;

/** The sticker text panel: the word tab lists the server's words, the style tab the colours. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTextEditBottomViewTest {
    private static Process server;
    private static String base;

    @Rule
    public TemporaryFolder settings = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        base = System.getProperty("stub.server");
        if (base != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java",
                String.valueOf(port), "stubs/server/data")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        base = "http://127.0.0.1:" + port + "/";
        for (long end = System.currentTimeMillis() + 60_000; ; Thread.sleep(100)) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 200);
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end || !server.isAlive()) {
                    throw new AssertionError("the stand-in server did not start", e);
                }
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(AppContext.CONFIG_DIR_PROPERTY);
        if (server != null) {
            server.destroy();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void wordsComeFromTheServerAndColoursFromTheStyleTab() throws Exception {
        Files.write(new File(settings.getRoot(), "camera_common_host.prop").toPath(),
                Collections.singletonList("sticker.host=" + base));
        System.setProperty(AppContext.CONFIG_DIR_PROPERTY, settings.getRoot().getPath());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        EmojiTextEditBottomView panel = new EmojiTextEditBottomView(activity, null);
        activity.setContentView(panel);
        AtomicReference<CutoutTextBean> changed = new AtomicReference<>();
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
        waitFor(() -> (words[0] = activity.findViewById(R.id.alp)) != null
                && words[0].getChildCount() > 3);
        words[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        words[0].layout(0, 0, 480, 4000);
        assertEquals(21, words[0].getAdapter().getItemCount());
        assertEquals("Good night", ((TextView) words[0].getChildAt(2).findViewById(R.id.b2j)).getText().toString());

        words[0].getChildAt(2).performClick();
        assertEquals("Good night", changed.get().getText());
        assertEquals("Good night", panel.getTextBean().getText());

        activity.findViewById(R.id.ax5).performClick();
        waitFor(() -> activity.findViewById(R.id.io) != null);
        LinearLayout colours = activity.findViewById(R.id.io).findViewById(com.fennomex.camera.lite.R.id.ll_content);
        ColorItemLayout third = (ColorItemLayout) colours.getChildAt(2);
        third.performClick();
        assertEquals(third.getColor(), panel.getTextBean().getTextColor());
        assertEquals(third.getColor(), changed.get().getTextColor());
    }
}
