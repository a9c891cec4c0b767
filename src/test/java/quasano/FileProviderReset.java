package quasano;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's directories in a static cache; Robolectric gives every test
 * new directories, so tests that share files forget the last test's ones first.
 */
public final class FileProviderReset {
    private FileProviderReset() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }
}
