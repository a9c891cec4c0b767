package quasano;

/**
 * What ShareManager is configured with to supply the content it shares.
 */
public interface ShareProvider {
}
