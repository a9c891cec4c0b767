package org.lorvaria.mediation.openapi;

/**
 * Settings of the Hulk ad mediation layer: how it learns whether the user is signed in, debug
 * mode, the load time-out, and its local ad switch.
 */
public final class HulkConfiguration {

    /** Tells whether the user is signed in. */
    public interface LoggedInChecker {
        boolean isLoggedIn();
    }

    private final LoggedInChecker loggedInChecker;
    private final boolean debugMode;
    private final int timeoutSeconds;

    private HulkConfiguration(Builder builder) {
        this.loggedInChecker = builder.loggedInChecker;
        this.debugMode = builder.debugMode;
        this.timeoutSeconds = builder.timeoutSeconds;
    }

    /** The mediation layer's own switch; the app-wide switches decide whether ads may load. */
    public boolean isAdSwitchOn() {
        return true;
    }

    public static final class Builder {
        private LoggedInChecker loggedInChecker;
        private boolean debugMode;
        private int timeoutSeconds = 30;

        public Builder setLoggedInChecker(LoggedInChecker checker) {
            this.loggedInChecker = checker;
            return this;
        }

        public Builder setDebugMode(boolean debug) {
            this.debugMode = debug;
            return this;
        }

        public Builder setTimeoutSeconds(int seconds) {
            this.timeoutSeconds = seconds;
            return this;
        }

        public HulkConfiguration build() {
            return new HulkConfiguration(this);
        }
    }
}
