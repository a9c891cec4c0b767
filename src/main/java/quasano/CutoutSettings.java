package quasano;

/** Settings of the on-device (local) cutout mode, from assets/app_config.prop. */
public final class CutoutSettings {
    /** Whether local-mode cutouts are requested as static faces ("local_cutout_static"). */
    public static boolean containsNude = Boolean.parseBoolean(
            AppContext.getConfig("app_config.prop", "local_cutout_static", "false"));

    private CutoutSettings() {
    }
}
