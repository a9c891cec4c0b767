/*
 * Turns a network's ad object into AdResolveData. A CrawlCallback supplies the object, a
 * subclass's crawl reads it, and safeCrawl joins the two. No object, a null result or anything
 * thrown all come back as Optional.absent(). Subclasses get two reflection helpers: one reads a
 * declared field, and one climbs to the superclass.
 */
package quasano;

import android.util.Log;

import com.google.common.base.Optional;

import java.lang.reflect.Field;

import org.lorvaria.mediation.core.base.BaseAd;

/**
 * Reads a loaded ad's creative and advertiser details out of the network's ad object.
 */
public abstract class AdvertiserCrawler<T> {

    /** Finds nothing. */
    public static final AdvertiserCrawler<Object> EMPTY = new AdvertiserCrawler<Object>(Optional::absent) {
        @Override
        protected Optional<ThirdPartyLibrary> thirdPartyLibrary() {
            return Optional.absent();
        }

        // Never reached through safeCrawl, since the supplier Optional::absent makes it return
        // first.
        @Override
        protected Optional<AdResolveData> crawl(Object o) {
            return Optional.absent();
        }
    };

    private final CrawlCallback<T> source;

    public AdvertiserCrawler(CrawlCallback<T> source) {
        this.source = source;
    }

    protected abstract Optional<ThirdPartyLibrary> thirdPartyLibrary();

    /**
     * May throw CrawlException or return null; safeCrawl turns both into absent.
     */
    protected abstract Optional<AdResolveData> crawl(T t) throws CrawlException;

    /** The ad's details, or absent when there is no ad object or reading it fails. */
    public Optional<AdResolveData> safeCrawl(BaseAd<?> ad) {
        try {
            Optional<T> target = source.provide();
            if (target == null || !target.isPresent()) {
                return Optional.absent();
            }
            Optional<AdResolveData> data = crawl(target.get());
            return data == null ? Optional.<AdResolveData>absent() : data;
        } catch (Throwable t) {
            Log.w("AdvertiserCrawler", "crawl failed: " + t);
            return Optional.absent();
        }
    }

    /**
     * Reads a field declared on clazz itself, not an inherited one, from target, opening private
     * access. Returns absent when the field is missing, unreadable, null or not of type; use
     * superclassOf to search parent classes.
     */
    protected static <R> Optional<R> getDeclaredFieldInstance(Class<?> clazz, Object target, String name, Class<R> type) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(target);
            return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.<R>absent();
        } catch (Throwable t) {
            return Optional.absent();
        }
    }

    protected static Optional<Class<?>> superclassOf(Class<?> clazz) {
        // Absent for null and when getSuperclass gives null, as for Object or an interface.
        return clazz == null ? Optional.<Class<?>>absent() : Optional.<Class<?>>fromNullable(clazz.getSuperclass());
    }

    /** The network SDK a crawler reads. */
    public static class ThirdPartyLibrary {
        private String sdkVersion;
        private String pluginVersion;
        private String appKey;

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setPluginVersion(String pluginVersion) {
            this.pluginVersion = pluginVersion;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public String toString() {
            return "sdk=" + sdkVersion + ", plugin=" + pluginVersion + ", appKey=" + appKey;
        }
    }
}
