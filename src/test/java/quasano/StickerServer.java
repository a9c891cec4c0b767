package quasano;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A small sticker server on 127.0.0.1 for tests: the sticker list by classifyId and files under
 * /files/, with the app's sticker host pointed at it through the run's settings (app.config.dir).
 */
final class StickerServer {
    /**
     * Keyed by classifyId; each array holds the category objects that category() added for that
     * id.
     */
    final Map<Integer, JSONArray> categories = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * Counts every list request, including malformed ones. Tests use it to tell memory hits from
     * server calls.
     */
    final AtomicInteger listRequests = new AtomicInteger();
    final String base;
    private final HttpServer server;

    StickerServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cut/v3/sticker/list", exchange -> {
            listRequests.incrementAndGet();
            try (InputStream in = exchange.getRequestBody()) {
                // The request body must be JSON with an integer classifyId; otherwise
                // JSONException leads to a 400 with an empty body.
                int classifyId = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("classifyId");
                // An unknown classifyId gets an empty classifyList rather than an error.
                JSONArray list = categories.getOrDefault(classifyId, new JSONArray());
                send(exchange, 200, new JSONObject().put("classifyList", list).toString().getBytes(StandardCharsets.UTF_8));
            } catch (org.json.JSONException e) {
                send(exchange, 400, new byte[0]);
            }
        });
        server.createContext("/files/", exchange -> {
            // The key is the path after /files/, for example /files/swirl.7z gives "swirl.7z"; an
            // unknown key gets a 404 with an empty body.
            byte[] body = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        File settings = Files.createTempDirectory("settings").toFile();
        // The settings file holds one line, sticker.host= followed by this server's base URL.
        Files.write(new File(settings, "camera_common_host.prop").toPath(), ("sticker.host=" + base + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty(AppContext.CONFIG_DIR_PROPERTY, settings.getPath());
    }

    static JSONObject sticker(String id, String name, boolean paid) throws Exception {
        // isPayed is 1 for paid stickers and 0 otherwise.
        return new JSONObject().put("id", id).put("name", name).put("previewUrl", "http://127.0.0.1/p/" + id + ".png")
                .put("isPayed", paid ? 1 : 0);
    }

    /** Adds a category of stickers to the list of classifyId. */
    void category(int classifyId, String name, JSONObject... stickers) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject sticker : stickers) {
            array.put(sticker);
        }
        // Repeated calls with the same classifyId append categories in call order to one array.
        categories.computeIfAbsent(classifyId, k -> new JSONArray())
                .put(new JSONObject().put("classifyId", classifyId).put("classifyName", name).put("stickers", array));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        // In HttpServer a length of -1 means no body, while 0 would mean a chunked body of unknown
        // length.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    void stop() {
        System.clearProperty(AppContext.CONFIG_DIR_PROPERTY);
        // stop(0) stops without waiting for open exchanges to finish.
        server.stop(0);
    }
}
