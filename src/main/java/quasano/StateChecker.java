/*
 * Single check reporting whether the implementer's state is valid.
 */
package quasano;

public interface StateChecker {
    boolean isValid();
}
