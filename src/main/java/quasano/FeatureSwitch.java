package quasano;

/**
 * The full-feature switch ("full_feature_enable" in feature_switch.prop): with it off the home
 * shows only its first page, without the bottom tabs.
 */
public final class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return Boolean.parseBoolean(AppContext.getConfig("feature_switch.prop", "full_feature_enable", "true"));
    }
}
