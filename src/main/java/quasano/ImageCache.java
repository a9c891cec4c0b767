package quasano;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Reads image files on a background thread and keeps each one's bytes while memory allows.
 */
public final class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, CachedImage> images = new HashMap<>();

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** The image at path; its bytes are null when the file can't be read. */
    public Future<CachedImage> load(String path) {
        return executor.submit(() -> {
            synchronized (images) {
                CachedImage cached = images.get(path);
                if (cached != null && cached.getBytes() != null) {
                    return cached;
                }
            }
            CachedImage image = new CachedImage();
            try {
                image.setBytes(Files.readAllBytes(new File(path).toPath()));
            } catch (IOException e) {
                return image;
            }
            synchronized (images) {
                images.put(path, image);
            }
            return image;
        });
    }
}
