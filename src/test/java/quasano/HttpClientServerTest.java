/*
 * Robolectric tests of PromotionManager's requests to the server at StandInServer.base(). Each
 * test points the manager at that server by writing a host or API setting into its own
 * TemporaryFolder. One test fetches promotions by type and checks their titles and image URL. The
 * other aims the API at an error path and waits for forceLoadPromotions to report failure through
 * its callback.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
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

    private static String base;

    @Rule
    public TemporaryFolder settings = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        base = StandInServer.base();
    }

    @After
    public void dropSettings() {
        StandInServer.clearSettings();
    }

    /** Gives this run's own settings file, as -Dapp.config.dir would. */
    private void setting(String file, String line) throws IOException {
        StandInServer.setting(settings.getRoot(), file, line);
    }

    /**
     * Keeps the promotions' order, so the list comparisons below check order as well as content.
     */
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

        // Each type number asks for its own list: type 3 gives two packs and type 4 gives one.
        List<InfoBean> love = PromotionManager.INSTANCE.fetchPromotions(context, 3);
        assertEquals(Arrays.asList("Love pack", "Animal pack"), titles(love));
        // The image URL comes back absolute, under the server's files/ path.
        assertEquals(base + "files/heart.png", love.get(0).getImageUrl());
        assertEquals(Arrays.asList("Spiral frames"), titles(PromotionManager.INSTANCE.fetchPromotions(context, 4)));
        // A category the reply lacks gives an empty list.
        assertTrue(PromotionManager.INSTANCE.getPromotions(context, Arrays.asList(3, 13), false, 13).isEmpty());
    }

    @Test
    public void aServerErrorEndsTheLoadAsFailed() throws Exception {
        setting("promotion.prop", "api_url=" + base + "promotion/v1/none");
        AtomicReference<Boolean> loaded = new AtomicReference<>();

        // The callback is a Kotlin function type, so the Java lambda must return
        // kotlin.Unit.INSTANCE.
        PromotionManager.INSTANCE.forceLoadPromotions(RuntimeEnvironment.getApplication(), ok -> {
            loaded.set(ok);
            return kotlin.Unit.INSTANCE;
        });
        // Unlike HomeFeedTest's load, this loop just stops after 20 s. A timeout leaves the value
        // null, and the assertEquals against FALSE then fails.
        for (long end = System.currentTimeMillis() + 20_000; loaded.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.FALSE, loaded.get());
    }
}
