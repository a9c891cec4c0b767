package quasano;

/**
 * Kind of ad a mediation load or an adapter serves.
 */
public enum AdStrategyProvider {
    TYPE_UNKNOW,
    TYPE_INTERSTITIAL,
    TYPE_REWARD,
    TYPE_NATIVE,
    TYPE_BANNER_300X250,
    TYPE_BANNER_320X50,
    TYPE_SPLASH
}
