package quasano;

/**
 * Kind of ad a mediation request asks for, or of a native ad's creative.
 */
public enum AdType {
    TYPE_FULL_SCREEN,
    INTERSTITIAL_TYPE_2_3,
    BANNER_TYPE_600_90,
    AD_TYPE_IMAGE,
    AD_TYPE_VIDEO
}
