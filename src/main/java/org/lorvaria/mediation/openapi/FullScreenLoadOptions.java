package org.lorvaria.mediation.openapi;

import quasano.AdType;

/**
 * Load options of a full-screen ad ({@link FullScreenUnitAd}): the kind of ad, the load time-out
 * and whether a video ad starts muted. Built with {@code new
 * FullScreenLoadOptions.a(AdType).a(timeoutMillis).a(muted).a()}.
 */
public final class FullScreenLoadOptions {

    public final AdType adType;
    public final long timeoutMillis;
    public final boolean muted;

    private FullScreenLoadOptions(a builder) {
        this.adType = builder.adType;
        this.timeoutMillis = builder.timeoutMillis;
        this.muted = builder.muted;
    }

    /** Builder of the load options. */
    public static final class a {
        private final AdType adType;
        private long timeoutMillis;
        private boolean muted;

        public a(AdType adType) {
            this.adType = adType;
        }

        /** Load time-out in milliseconds; 0 keeps the unit's own. */
        public a a(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public a a(boolean muted) {
            this.muted = muted;
            return this;
        }

        public FullScreenLoadOptions a() {
            return new FullScreenLoadOptions(this);
        }
    }
}
