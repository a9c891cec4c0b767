package quasano;

/**
 * Content of an ad's creative.
 */
public enum AdContentType {
    AD_TYPE_IMAGE,
    AD_TYPE_VIDEO
}
