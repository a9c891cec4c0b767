package quasano;

/**
 * Kind of ad a mediation request asks for.
 */
public enum AdType {
    TYPE_FULL_SCREEN
}
