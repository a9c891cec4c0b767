/*
 * Lazily creates one AdCache2 per AdStrategyProvider constant and returns that same instance on
 * later calls. A null type gets null.
 */
package quasano;

import java.util.EnumMap;
import java.util.Map;

/**
 * One cache of loaded ads per kind of ad.
 */
public final class AdCacheRegistry {

    private static final Map<AdStrategyProvider, AdCache2> CACHES = new EnumMap<>(AdStrategyProvider.class);

    private AdCacheRegistry() {
    }

    /**
     * Synchronized because EnumMap is not thread-safe, and two first calls could otherwise create
     * separate caches.
     */
    public static synchronized AdCache2 getCache(AdStrategyProvider type) {
        if (type == null) {
            return null;
        }
        AdCache2 cache = CACHES.get(type);
        if (cache == null) {
            cache = new AdCache2();
            CACHES.put(type, cache);
        }
        return cache;
    }
}
