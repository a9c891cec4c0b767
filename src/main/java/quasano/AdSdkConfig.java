package quasano;

/**
 * Settings of the ad SDK: whether the app runs in a special channel, and how it learns whether
 * the user is signed in.
 */
public final class AdSdkConfig {

    /** Tells whether the user is signed in. */
    public interface LoginChecker {
        boolean isLoggedIn();
    }

    private final boolean specialChannel;
    private final LoginChecker loginChecker;

    private AdSdkConfig(Builder builder) {
        this.specialChannel = builder.specialChannel;
        this.loginChecker = builder.loginChecker;
    }

    public static final class Builder {
        private boolean specialChannel;
        private LoginChecker loginChecker;

        public Builder setSpecialChannel(boolean special) {
            this.specialChannel = special;
            return this;
        }

        public Builder setLoginChecker(LoginChecker checker) {
            this.loginChecker = checker;
            return this;
        }

        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }
}
