package quasano;

/** Pay settings: whether paid resources are for VIP members only or may also be tried. */
public final class PayConfig {
    public static final PayConfig INSTANCE = new PayConfig();

    private PayConfig() {
    }

    /** "vip_only" in pay_config.prop; paid items then show the VIP badge, otherwise the try badge. */
    public boolean isVipOnly() {
        return Boolean.parseBoolean(AppContext.getConfig("pay_config.prop", "vip_only", "false"));
    }
}
