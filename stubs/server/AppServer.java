// Stand-in for the app's servers (the hosts in quasano.HostConfig and PromotionSettings.getApiUrl()):
// the sticker list, the cutout word list, the home feed, the promotion banners and the files they
// point to, served from the JSON lists and files in a data folder; and the AI host's face detection
// and cutout, computed from the uploaded image (kept, with its cutouts, in a folder of this run).
//
// Run: java stubs/server/AppServer.java <port> <data dir>   (listens on 127.0.0.1 only)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class AppServer {

    private final Path dataDir;
    private final AtomicLong sessions = new AtomicLong(System.currentTimeMillis() / 1000);
    private final AtomicLong uploads = new AtomicLong();
    private final Path aiDir;

    private AppServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.aiDir = Files.createTempDirectory("appserver-ai");
        aiDir.toFile().deleteOnExit();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java AppServer.java <port> <data dir>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        AppServer app = new AppServer(Path.of(args[1]).toAbsolutePath().normalize());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", app::handle);
        server.start();
        System.out.println("AppServer on http://127.0.0.1:" + port + "/ serving " + app.dataDir);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        System.out.println(method + " " + path);
        try {
            if ("GET".equals(method) && path.startsWith("/files/")) {
                sendFile(exchange, dataDir.resolve("files"), path.substring("/files/".length()));
                return;
            }
            if ("GET".equals(method) && path.startsWith("/faces/")) {
                sendFile(exchange, aiDir, path.substring("/faces/".length()));
                return;
            }
            if (!"POST".equals(method)) {
                send(exchange, 405, "text/plain", "method not allowed");
                return;
            }
            Map<String, Object> request = asMap(Json.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object reply;
            switch (path) {
                case "/cut/v3/sticker/list": reply = stickerList(request); break;
                case "/api/word/list": reply = wordList(request); break;
                case "/feed/v1/getPage": reply = feedPage(request); break;
                case "/promotion/v1/list": reply = promotionList(request); break;
                case "/face/v1/detect": reply = detectFaces(request); break;
                case "/face/v1/cutout": reply = cutout(request); break;
                default:
                    send(exchange, 404, "text/plain", "no such endpoint: " + path);
                    return;
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).replace("{base}", base));
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "text/plain", e.getMessage());
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** {classifyId, startFrom, num (-1 = all)}: that resource type's categories from startFrom on. */
    private Object stickerList(Map<String, Object> request) throws IOException {
        String classifyId = String.valueOf(number(request, "classifyId", 0));
        Map<String, Object> types = asMap(load("stickers.json"));
        List<Object> categories = types.containsKey(classifyId) ? asList(types.get(classifyId)) : List.of();
        int start = number(request, "startFrom", 0);
        int num = number(request, "num", -1);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("classifyList", slice(categories, start, num < 0 ? categories.size() : num));
        return reply;
    }

    /** {pageNum (from 1), pageSize}: that page of the words. */
    private Object wordList(Map<String, Object> request) throws IOException {
        List<Object> words = asList(load("words.json"));
        int page = number(request, "pageNum", 1);
        int size = number(request, "pageSize", 20);
        if (page < 1 || size < 1) {
            throw new IllegalArgumentException("pageNum and pageSize must be positive");
        }
        int start = (page - 1) * size;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("total", words.size());
        reply.put("isEnd", start + size >= words.size());
        reply.put("words", slice(words, start, size));
        return reply;
    }

    /**
     * {downOrUp (0 = refresh), pageSize, batchId, dataType [..]}: the items of those data types in
     * batch batchId (a refresh starts at batch 0), with the next batch's id.
     */
    private Object feedPage(Map<String, Object> request) throws IOException {
        List<Object> types = request.get("dataType") instanceof List ? asList(request.get("dataType")) : List.of();
        List<Object> items = new ArrayList<>();
        for (Object item : asList(load("feed.json"))) {
            Object dt = asMap(item).get("dt");
            if (types.isEmpty() || types.stream().anyMatch(t -> ((Number) t).intValue() == ((Number) dt).intValue())) {
                items.add(item);
            }
        }
        int size = number(request, "pageSize", 20);
        if (size < 1) {
            throw new IllegalArgumentException("pageSize must be positive");
        }
        int batch = number(request, "downOrUp", 1) == 0 ? 0 : number(request, "batchId", 0);
        int start = batch * size;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("session_id", String.valueOf(sessions.incrementAndGet()));
        reply.put("currentPage", batch);
        reply.put("batchId", batch + 1);
        reply.put("ie", start + size >= items.size() ? 1 : 0);
        reply.put("items", slice(items, start, size));
        return reply;
    }

    /** {bannerTypeList [..]}: the banner groups of those types. */
    private Object promotionList(Map<String, Object> request) throws IOException {
        Object wanted = request.get("bannerTypeList");
        if (!(wanted instanceof List)) {
            throw new IllegalArgumentException("bannerTypeList is required");
        }
        List<Object> reply = new ArrayList<>();
        for (Object group : asList(load("promotions.json"))) {
            int type = ((Number) asMap(group).get("bannerType")).intValue();
            if (asList(wanted).stream().anyMatch(t -> ((Number) t).intValue() == type)) {
                reply.add(group);
            }
        }
        return reply;
    }

    /**
     * {image (base64) or sourceId (an image uploaded before)}: {sourceId, faces [{left, top, right, bottom}]}. The
     * faces come from the image's size: one a height-wide cell across (at least one), each a square half the cell's
     * shorter side, in the cell's centre.
     */
    private Object detectFaces(Map<String, Object> request) throws IOException {
        String sourceId;
        if (request.get("image") instanceof String) {
            sourceId = "upload" + uploads.incrementAndGet();
            Files.write(aiDir.resolve(sourceId), Base64.getDecoder().decode((String) request.get("image")));
            aiDir.resolve(sourceId).toFile().deleteOnExit();
        } else {
            sourceId = String.valueOf(request.get("sourceId"));
        }
        BufferedImage image = uploaded(sourceId);
        int width = image.getWidth();
        int height = image.getHeight();
        // Only the image's width and height decide these boxes, never its pixels, whereas a face
        // detection service finds faces from what the image shows. For example, a 1000x400 image
        // gives count 2, cell 500 and side min(500, 400) / 2 = 200, so the boxes start at left 150
        // and 650, top (400 - 200) / 2 = 100, each 200 square. A portrait image such as 300x600
        // has width / height 0, so max keeps one box.
        int count = Math.max(1, width / height);
        int cell = width / count;
        int side = Math.min(cell, height) / 2;
        List<Object> faces = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> face = new LinkedHashMap<>();
            int left = i * cell + (cell - side) / 2;
            int top = (height - side) / 2;
            face.put("left", left);
            face.put("top", top);
            face.put("right", left + side);
            face.put("bottom", top + side);
            faces.add(face);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sourceId", sourceId);
        reply.put("faces", faces);
        return reply;
    }

    /** {sourceId, left, top, right, bottom}: {url} of a PNG of that region of the uploaded image. */
    private Object cutout(Map<String, Object> request) throws IOException {
        BufferedImage image = uploaded(String.valueOf(request.get("sourceId")));
        int left = Math.max(0, number(request, "left", 0));
        int top = Math.max(0, number(request, "top", 0));
        int right = Math.min(image.getWidth(), number(request, "right", 0));
        int bottom = Math.min(image.getHeight(), number(request, "bottom", 0));
        if (right <= left || bottom <= top) {
            throw new IllegalArgumentException("the region is empty");
        }
        String name = "face" + uploads.incrementAndGet() + ".png";
        ImageIO.write(image.getSubimage(left, top, right - left, bottom - top), "png", aiDir.resolve(name).toFile());
        aiDir.resolve(name).toFile().deleteOnExit();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("url", "{base}faces/" + name);
        return reply;
    }

    private BufferedImage uploaded(String sourceId) throws IOException {
        Path file = aiDir.resolve(sourceId).normalize();
        BufferedImage image = file.startsWith(aiDir) && Files.isRegularFile(file)
                ? ImageIO.read(new ByteArrayInputStream(Files.readAllBytes(file))) : null;
        if (image == null) {
            throw new IllegalArgumentException("no image " + sourceId);
        }
        return image;
    }

    private void sendFile(HttpExchange exchange, Path filesDir, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such file: " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".7z") ? "application/x-7z-compressed" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private Object load(String name) throws IOException {
        return Json.parse(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    private static List<Object> slice(List<Object> list, int start, int count) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = Math.min(list.size(), from + Math.max(0, count));
        return new ArrayList<>(list.subList(from, to));
    }

    private static int number(Map<String, Object> request, String key, int defaultValue) {
        Object value = request.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException(key + " must be a number");
        }
        return ((Number) value).intValue();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("a JSON object was expected");
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        if (!(value instanceof List)) {
            throw new IllegalArgumentException("a JSON array was expected");
        }
        return (List<Object>) value;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Plain JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.skipSpace();
            if (json.pos != text.length()) {
                throw json.error("unexpected text");
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (pos >= text.length()) {
                throw error("unexpected end");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                skipSpace();
                if (peek('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            }
            if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            }
            if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            try {
                return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw error("bad value");
            }
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                }
                if (c == '\\') {
                    char e = text.charAt(pos++);
                    switch (e) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                        default: out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
            throw error("unterminated string");
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean peek(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error("'" + c + "' expected");
            }
        }

        private IllegalArgumentException error(String message) {
            return new IllegalArgumentException("bad JSON at " + pos + ": " + message);
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }
    }
}
