/*
 * Tests StickerCache against a StickerServer on loopback. It covers the per-ResourceType catalogue
 * built from the server's category lists, its memory and disk copies, and the NoNetException when
 * the server cannot be reached. It also covers pack downloads, run by starting FileDownloadService
 * by hand inside Robolectric. Each test builds a new server and clears the cache's preferences, so
 * the process-wide singleton asks this server. SpiralMenuFragmentTest reuses sevenZip and
 * runDownloads.
 */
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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

    private StickerServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new StickerServer();
        base = server.base;
        // StickerCache.INSTANCE outlives each test. Clearing its preferences makes it fetch from
        // this test's server instead of keeping an earlier catalogue.
        StickerCache.INSTANCE.getSharedPrefs().edit().clear().commit();
        // Two categories go under 10020186 and one under 10020187. The first test shows the former
        // listed for SPIRAL and the latter for EFFECTS.
        server.category(10020186, "Hearts", StickerServer.sticker("h1", "Heart", true), StickerServer.sticker("h2", "Big heart", true));
        // The server's describe field becomes the first Hearts item's tag.
        server.categories.get(10020186).getJSONObject(0).put("describe", "love");
        server.category(10020186, "Stars", StickerServer.sticker("s1", "Star", true));
        server.category(10020187, "Glow", StickerServer.sticker("g1", "Glow", true));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theCatalogueListsTheServersStickersAndCachesThem() throws Exception {
        Map<String, List<ResourceItem>> spirals = StickerCache.INSTANCE.getResourceMap(ResourceType.SPIRAL);
        // Keys follow the server's category order after a leading "Original" entry that the cache
        // adds itself, so the map keeps insertion order.
        assertEquals(Arrays.asList("Original", "Hearts", "Stars"), new ArrayList<>(spirals.keySet()));
        assertEquals("Big heart", spirals.get("Hearts").get(1).getName());
        assertEquals("love", spirals.get("Hearts").get(0).getTag());
        assertTrue(spirals.get("Original").get(0).isFree());
        Map<String, List<ResourceItem>> effects = StickerCache.INSTANCE.getResourceMap(ResourceType.EFFECTS);
        assertEquals(Arrays.asList("Original", "Glow"), new ArrayList<>(effects.keySet()));
        assertEquals(ResourceType2.EFFECTS, effects.get("Glow").get(0).getStickerType());
        // Two list requests: one for SPIRAL and one for EFFECTS.
        assertEquals(2, server.listRequests.get());

        // While fresh, the lists come from memory; the response is kept on disk as well.
        server.stop();
        // With the server stopped, the three SPIRAL keys still come back and the request count
        // stays at 2, so the answer came from memory.
        assertEquals(3, StickerCache.INSTANCE.getResourceMap(ResourceType.SPIRAL).size());
        assertEquals(2, server.listRequests.get());
        // Reads the disk copy named spiral_cache, capped at 1 << 20 = 1,048,576 bytes.
        String cached = JsonUtils.readFile(RuntimeEnvironment.getApplication(), "spiral_cache", 1 << 20);
        assertTrue(cached.contains("Big heart"));
    }

    @Test
    public void anUnreachableServerWithNoCopyOnDiskIsNoNet() {
        // Preferences were cleared in setup and the server is now down, so asking for MATERIAL
        // must fail with NoNetException.
        server.stop();
        try {
            StickerCache.INSTANCE.getResourceMap(ResourceType.MATERIAL);
            // AssertionError is an Error, not an Exception, so the catch below does not swallow
            // it, and a missing exception still fails the test.
            throw new AssertionError("expected NoNetException");
        } catch (Exception e) {
            assertTrue(e instanceof NoNetException);
        }
    }

    /** Records what the download reports. */
    private static final class Recorder extends ResourceDownloadListener {
        /**
         * runDownloads(Recorder) stops as soon as a file is reported or either counter is nonzero.
         */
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

    /**
     * Takes alternating name and text arguments; for example, ("back", "B", "front", "F") makes
     * two entries holding "B" and "F". An odd count throws ArrayIndexOutOfBoundsException. The
     * temp file is deleted once its bytes are read.
     */
    static byte[] sevenZip(String... namesAndTexts) throws IOException {
        File file = File.createTempFile("pack", ".7z");
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] data = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
                SevenZArchiveEntry entry = out.createArchiveEntry(new File(file.getParent(), namesAndTexts[i]), namesAndTexts[i]);
                // The bytes come from a string, not from the file, so the entry's size is set
                // explicitly before writing.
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
        // Uses the id as the name and builds zipUrl under this server's files/ path, so the
        // download is served from server.files.
        return new ResourceItem(new JSONObject().put("id", id).put("name", id).put("zipUrl", base + "files/" + zip), 1, "Hearts", ResourceType.SPIRAL);
    }

    static void runDownloads(Recorder recorder) throws InterruptedException {
        runDownloads(() -> !recorder.ready.isEmpty() || recorder.errors > 0 || recorder.resets > 0);
    }

    /** Starts the downloads' service as Android would, and runs the main thread until done says so. */
    static void runDownloads(java.util.function.BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // At most 200 rounds of a 25 ms real sleep plus 25 ms of virtual time, which is roughly 5
        // seconds before giving up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The download library starts its service with an Intent, which Robolectric only
            // records. This picks up the Intent and runs the service's create and startCommand
            // itself.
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
        server.files.put("pack1.7z", sevenZip("config.json", "{}", "back", "B", "front", "F"));
        ResourceItem item = spiral("pk1", "pack1.7z");
        // A new item is not ready before its pack has been downloaded.
        assertTrue(!item.isReady());
        Recorder recorder = new Recorder();
        StickerCache.INSTANCE.downloadSticker(RuntimeEnvironment.getApplication(), item, recorder);
        // Pending downloads are keyed by the item id's hashCode, and the key is present as soon as
        // the download starts.
        assertNotNull(StickerCache.getPendingSpirals().get("pk1".hashCode()));
        runDownloads(recorder);

        assertEquals(3, recorder.ready.size());
        // The third reported file reads "F", the text of the pack's front entry.
        assertEquals("F", new String(Files.readAllBytes(recorder.ready.get(2).toPath()), StandardCharsets.UTF_8));
        // The unpacked files lie in the folder that getLocalZipPath gives for the item's download
        // URL.
        assertEquals(StickerCache.INSTANCE.getLocalZipPath(item.getDownloadUrl()), recorder.ready.get(1).getParent());
        assertNull(StickerCache.getPendingSpirals().get("pk1".hashCode()));
        // A freshly built item with the same id reports ready, so readiness is not stored on the
        // first item object.
        assertTrue(spiral("pk1", "pack1.7z").isReady());
    }

    @Test
    public void aFailedDownloadReportsTheErrorOnceAndClearsThePendingMark() throws Exception {
        // missing.7z is absent from server.files, so the server answers 404.
        ResourceItem item = spiral("gone", "missing.7z");
        Recorder recorder = new Recorder();
        StickerCache.INSTANCE.downloadSticker(RuntimeEnvironment.getApplication(), item, recorder);
        runDownloads(recorder);
        // An extra second of virtual time gives any late duplicate error callback a chance to be
        // counted before asserting exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, recorder.errors);
        assertTrue(recorder.ready.isEmpty());
        assertNull(StickerCache.getPendingSpirals().get("gone".hashCode()));
    }
}
