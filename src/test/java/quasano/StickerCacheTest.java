package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fennomex.camera.lite.utils.JsonUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sticker catalogue from the sticker server, and downloads of sticker packs. */
@RunWith(RobolectricTestRunner.class)
public class StickerCacheTest {

    private HttpServer server;
    private String base;
    private final AtomicInteger listRequests = new AtomicInteger();
    private byte[] pack;

    private static JSONObject sticker(String id, String name, int iconStatus) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("previewUrl", "http://127.0.0.1/p/" + id + ".png")
                .put("iconStatus", iconStatus).put("isPayed", 1);
    }

    /** The sticker server's list: two categories for spirals, one for effects, by classifyId. */
    private static String list(int classifyId) throws Exception {
        JSONArray classes = new JSONArray();
        if (classifyId == 10020186) {
            classes.put(new JSONObject().put("classifyId", 1).put("classifyName", "Hearts").put("describe", "love")
                    .put("stickers", new JSONArray().put(sticker("h1", "Heart", 0)).put(sticker("h2", "Big heart", 0))));
            classes.put(new JSONObject().put("classifyId", 2).put("classifyName", "Stars")
                    .put("stickers", new JSONArray().put(sticker("s1", "Star", 0))));
        } else if (classifyId == 10020187) {
            classes.put(new JSONObject().put("classifyId", 3).put("classifyName", "Glow")
                    .put("stickers", new JSONArray().put(sticker("g1", "Glow", 0))));
        }
        return new JSONObject().put("classifyList", classes).toString();
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cut/v3/sticker/list", exchange -> {
            listRequests.incrementAndGet();
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = list(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("classifyId"));
            } catch (Exception e) {
                throw new IOException(e);
            }
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/files/pack1.7z");
            send(exchange, found ? 200 : 404, found ? pack : new byte[0]);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The run's own settings point the sticker host at this server.
        File settings = Files.createTempDirectory("settings").toFile();
        Files.write(new File(settings, "camera_common_host.prop").toPath(), ("sticker.host=" + base + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty(AppContext.CONFIG_DIR_PROPERTY, settings.getPath());
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopServer() {
        System.clearProperty(AppContext.CONFIG_DIR_PROPERTY);
        server.stop(0);
    }

    @Test
    public void theCatalogueListsTheServersStickersAndCachesThem() throws Exception {
        Map<String, List<ResourceItem>> spirals = StickerCache.INSTANCE.getResourceMap(ResourceType.SPIRAL);
        assertEquals(Arrays.asList("Original", "Hearts", "Stars"), new ArrayList<>(spirals.keySet()));
        assertEquals("Big heart", spirals.get("Hearts").get(1).getName());
        assertEquals("love", spirals.get("Hearts").get(0).getTag());
        assertTrue(spirals.get("Original").get(0).isFree());
        Map<String, List<ResourceItem>> effects = StickerCache.INSTANCE.getResourceMap(ResourceType.EFFECTS);
        assertEquals(Arrays.asList("Original", "Glow"), new ArrayList<>(effects.keySet()));
        assertEquals(ResourceType2.EFFECTS, effects.get("Glow").get(0).getStickerType());
        assertEquals(2, listRequests.get());

        // While fresh, the lists come from memory; the response is kept on disk as well.
        server.stop(0);
        assertEquals(3, StickerCache.INSTANCE.getResourceMap(ResourceType.SPIRAL).size());
        assertEquals(2, listRequests.get());
        String cached = JsonUtils.readFile(RuntimeEnvironment.getApplication(), "spiral_cache", 1 << 20);
        assertTrue(cached.contains("Big heart"));
    }

    @Test
    public void anUnreachableServerWithNoCopyOnDiskIsNoNet() {
        server.stop(0);
        try {
            StickerCache.INSTANCE.getResourceMap(ResourceType.MATERIAL);
            throw new AssertionError("expected NoNetException");
        } catch (Exception e) {
            assertTrue(e instanceof NoNetException);
        }
    }

    /** Records what the download reports. */
    private static final class Recorder extends ResourceDownloadListener {
        final List<File> ready = new ArrayList<>();
        int errors;
        int resets;

        @Override
        public void onError(com.liulishuo.filedownloader.BaseDownloadTask task) {
            errors++;
        }

        @Override
        public void onFilesReady(File backFile, File frontFile, File thumbnail) {
            ready.addAll(Arrays.asList(backFile, frontFile, thumbnail));
        }

        @Override
        public void onReset() {
            resets++;
        }
    }

    private static byte[] sevenZip(String... namesAndTexts) throws IOException {
        File file = File.createTempFile("pack", ".7z");
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] data = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
                SevenZArchiveEntry entry = out.createArchiveEntry(new File(file.getParent(), namesAndTexts[i]), namesAndTexts[i]);
                entry.setSize(data.length);
                out.putArchiveEntry(entry);
                out.write(data);
                out.closeArchiveEntry();
            }
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    private ResourceItem spiral(String id, String zip) throws Exception {
        return new ResourceItem(new JSONObject().put("id", id).put("name", id).put("zipUrl", base + "files/" + zip), 1, "Hearts", ResourceType.SPIRAL);
    }

    /** Starts the downloads' service as Android would, then lets the download and its callbacks run. */
    private static void runDownloads(Recorder recorder) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && recorder.ready.isEmpty() && recorder.errors == 0 && recorder.resets == 0; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void aDownloadedPackIsUnpackedAndItsFilesReported() throws Exception {
        pack = sevenZip("config.json", "{}", "back", "B", "front", "F");
        ResourceItem item = spiral("pk1", "pack1.7z");
        assertTrue(!item.isReady());
        Recorder recorder = new Recorder();
        StickerCache.INSTANCE.downloadSticker(RuntimeEnvironment.getApplication(), item, recorder);
        assertNotNull(StickerCache.getPendingSpirals().get("pk1".hashCode()));
        runDownloads(recorder);

        assertEquals(3, recorder.ready.size());
        assertEquals("F", new String(Files.readAllBytes(recorder.ready.get(2).toPath()), StandardCharsets.UTF_8));
        assertEquals(StickerCache.INSTANCE.getLocalZipPath(item.getDownloadUrl()), recorder.ready.get(1).getParent());
        assertNull(StickerCache.getPendingSpirals().get("pk1".hashCode()));
        assertTrue(spiral("pk1", "pack1.7z").isReady());
    }

    @Test
    public void aFailedDownloadReportsTheErrorOnceAndClearsThePendingMark() throws Exception {
        ResourceItem item = spiral("gone", "missing.7z");
        Recorder recorder = new Recorder();
        StickerCache.INSTANCE.downloadSticker(RuntimeEnvironment.getApplication(), item, recorder);
        runDownloads(recorder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, recorder.errors);
        assertTrue(recorder.ready.isEmpty());
        assertNull(StickerCache.getPendingSpirals().get("gone".hashCode()));
    }
}
