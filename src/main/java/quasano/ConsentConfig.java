package quasano;

/**
 * The consent dialog's settings from consent.prop: whether consent is asked at all, and under
 * which version; a new version asks again.
 */
public final class ConsentConfig {
    private final boolean required;
    private final String version;

    public ConsentConfig() {
        this.required = Boolean.parseBoolean(AppContext.getConfig("consent.prop", "enable", "false"));
        this.version = AppContext.getConfig("consent.prop", "version", "1");
    }

    public boolean isRequired() {
        return required;
    }

    public String getVersion() {
        return version;
    }
}
