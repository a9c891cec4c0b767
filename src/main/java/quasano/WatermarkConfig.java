package quasano;

/**
 * Whether saved images carry no watermark logo at all (app_config.prop, shown by default).
 */
public final class WatermarkConfig {
    public static final WatermarkConfig INSTANCE = new WatermarkConfig();

    private WatermarkConfig() {
    }

    public boolean isWatermarkHidden() {
        return Boolean.parseBoolean(AppContext.getConfig("app_config.prop", "watermark_hidden", "false"));
    }
}
