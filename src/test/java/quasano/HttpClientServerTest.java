package quasano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's requests reach the stand-in server (stubs/server) through the host settings: the one
 * .ci/run started (-Dstub.server=URL), or one started here.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientServerTest {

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
        if (server != null) {
            server.destroy();
        }
    }

    @After
    public void dropSettings() {
        System.clearProperty(AppContext.CONFIG_DIR_PROPERTY);
    }

    /** Gives this run's own settings file, as -Dapp.config.dir would. */
    private void setting(String file, String line) throws IOException {
        Files.write(new File(settings.getRoot(), file).toPath(), Arrays.asList(line));
        System.setProperty(AppContext.CONFIG_DIR_PROPERTY, settings.getRoot().getPath());
    }

    private static List<String> titles(List<InfoBean> promotions) {
        List<String> titles = new ArrayList<>();
        for (InfoBean bean : promotions) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    @Test
    public void promotionsOfTheTypeAskedForComeFromTheServer() throws Exception {
        setting("camera_common_host.prop", "promotion.host=" + base);
        Context context = RuntimeEnvironment.getApplication();

        List<InfoBean> love = PromotionManager.INSTANCE.fetchPromotions(context, 3);
        assertEquals(Arrays.asList("Love pack", "Animal pack"), titles(love));
        assertEquals(base + "files/heart.png", love.get(0).getImageUrl());
        assertEquals(Arrays.asList("Spiral frames"), titles(PromotionManager.INSTANCE.fetchPromotions(context, 4)));
    }

    @Test
    public void aServerErrorEndsTheLoadAsFailed() throws Exception {
        setting("promotion.prop", "api_url=" + base + "promotion/v1/none");
        AtomicReference<Boolean> loaded = new AtomicReference<>();

        PromotionManager.INSTANCE.forceLoadPromotions(RuntimeEnvironment.getApplication(), ok -> {
            loaded.set(ok);
            return kotlin.Unit.INSTANCE;
        });
        for (long end = System.currentTimeMillis() + 20_000; loaded.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.FALSE, loaded.get());
    }
}
