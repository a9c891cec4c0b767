/*
 * Robolectric tests of AppStoreMainActivity against a local HTTP server. Before each test,
 * startServer serves /promotions on a free loopback port and uses reflection to put a
 * promotion.prop entry into AppContext's configCache so api_url points at that server; after each
 * test, stopServer stops the server and removes the entry. The first test checks the first load's
 * titles and request body, then fires the refresh listener and checks the reload. The second stops
 * the server before the activity starts and expects four tiles.
 */
package cn.quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quasano.photoeditor.R;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quasano.AppContext;
import quasano.MainLooper;

/** The app-store home lists the promotions its server gives, and a pull reloads them. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreMainActivityTest {

    private HttpServer server;
    /**
     * Counts requests so each reply holds one more promotion than the last.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Request bodies in arrival order; the server thread adds them under the list's lock.
     */
    private final List<String> bodies = new ArrayList<>();

    /** Answers each request with promotions of type 13, one more on each request. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/promotions", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (bodies) {
                bodies.add(body);
            }
            // The first request makes requests 1, so count 2 and promotions 1 and 2; the second
            // sends 3.
            int count = requests.incrementAndGet() + 1;
            JSONArray list = new JSONArray();
            try {
                for (int i = 1; i <= count; i++) {
                    list.put(new JSONObject().put("id", i).put("title", "Promotion " + i)
                            .put("link", "xapplink://cn.quasano.photoeditor/setting"));
                }
                // The reply is an array holding one banner group of type 13, with the promotions
                // in its list.
                byte[] reply = new JSONArray().put(new JSONObject().put("bannerType", 13).put("list", list))
                        .toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            } catch (org.json.JSONException e) {
                // -1 means the error response has no body.
                exchange.sendResponseHeaders(500, -1);
            }
        });
        server.start();
        // Points the promotion setting (promotion.prop's api_url) at this server.
        Properties promotion = new Properties();
        promotion.setProperty("api_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/promotions");
        Map<String, Properties> configs = configs();
        synchronized (configs) {
            configs.put("promotion.prop", promotion);
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        Map<String, Properties> configs = configs();
        synchronized (configs) {
            configs.remove("promotion.prop");
        }
    }

    /** AppContext's settings as read from assets, one Properties a file. */
    @SuppressWarnings("unchecked")
    private static Map<String, Properties> configs() throws Exception {
        // configCache is a static field, so get(null) reads it without an instance.
        Field cache = AppContext.class.getDeclaredField("configCache");
        cache.setAccessible(true);
        return (Map<String, Properties>) cache.get(null);
    }

    private static List<String> shownTitles(RecyclerView grid) {
        // Laying the grid out at a fixed size makes it create and bind child views; only children
        // that fit in 1080x1920 are read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_template_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheServersPromotionsAndRefreshReloadsThem() throws Exception {
        AppStoreMainActivity home = Robolectric.buildActivity(AppStoreMainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // Waits until the first reply's two items are bound and the refresh indicator has stopped.
        MainLooper.waitFor(() -> grid.getAdapter().getItemCount() == 2 && !refresh.isRefreshing(), 5_000);
        assertEquals(List.of("Promotion 1", "Promotion 2"), shownTitles(grid));
        // The first load asks for all listed banner types, 13 included.
        assertTrue(bodies.get(0).contains("\"bannerTypeList\":[0,1,2,3,4,5,6,7,8,9,10,13]"));

        // A pull to refresh: the layout tells its listener as a finished swipe does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout; calling its onRefresh directly stands in for
        // the swipe gesture.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        MainLooper.waitFor(() -> grid.getAdapter().getItemCount() == 3 && !refresh.isRefreshing(), 5_000);
        assertEquals(List.of("Promotion 1", "Promotion 2", "Promotion 3"), shownTitles(grid));
        // A refresh asks for type 13 only.
        assertTrue(bodies.get(1).contains("\"bannerTypeList\":[13]"));
    }

    @Test
    public void withNoServerItShowsTheFourBuiltInTiles() throws Exception {
        // With the server gone, the promotion request fails and the grid falls back to its four
        // built-in tiles.
        server.stop(0);
        AppStoreMainActivity home = Robolectric.buildActivity(AppStoreMainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        MainLooper.waitFor(() -> grid.getAdapter().getItemCount() == 4, 5_000);
    }
}
