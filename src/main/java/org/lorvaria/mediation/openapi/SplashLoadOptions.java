package org.lorvaria.mediation.openapi;

import quasano.AdType;

/**
 * Options of a splash ad request: the kind of ad and how long the load may take.
 * Built with {@code new SplashLoadOptions.a(AdType).a(timeoutMillis).a()}.
 */
public final class SplashLoadOptions {

    public final AdType adType;
    public final long timeoutMillis;

    private SplashLoadOptions(a builder) {
        this.adType = builder.adType;
        this.timeoutMillis = builder.timeoutMillis;
    }

    /** Builder of the request options. */
    public static final class a {
        private final AdType adType;
        private long timeoutMillis;

        public a(AdType adType) {
            this.adType = adType;
        }

        /** Load timeout in milliseconds. */
        public a a(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public SplashLoadOptions a() {
            return new SplashLoadOptions(this);
        }
    }
}
