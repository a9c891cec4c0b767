package org.lorvaria.mediation.openapi;

import quasano.AdType;

/**
 * Load options of a native or banner ad ({@link NativeUnitAd}): the kind of ad, the load time-out,
 * how long a loaded ad stays fresh (minutes), whether a video starts muted and how many ads are
 * wanted. Built with {@code new
 * NativeLoadOptions.a(AdType).a(timeoutMillis).b(freshMinutes).a(muted).c(count).a()}.
 */
public final class NativeLoadOptions {

    public final AdType adType;
    public final long timeoutMillis;
    public final int freshMinutes;
    public final boolean muted;
    public final int count;

    private NativeLoadOptions(a builder) {
        this.adType = builder.adType;
        this.timeoutMillis = builder.timeoutMillis;
        this.freshMinutes = builder.freshMinutes;
        this.muted = builder.muted;
        this.count = builder.count;
    }

    /** Builder of the load options. */
    public static final class a {
        private final AdType adType;
        private long timeoutMillis;
        private int freshMinutes;
        private boolean muted;
        private int count;

        public a(AdType adType) {
            this.adType = adType;
        }

        public a a(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public a b(int freshMinutes) {
            this.freshMinutes = freshMinutes;
            return this;
        }

        public a a(boolean muted) {
            this.muted = muted;
            return this;
        }

        public a c(int count) {
            this.count = count;
            return this;
        }

        public NativeLoadOptions a() {
            return new NativeLoadOptions(this);
        }
    }
}
