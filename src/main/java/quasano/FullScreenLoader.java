/*
 * Full-screen loading contract. load reads the listener, so set it first.
 */
package quasano;

public interface FullScreenLoader {
    void setListener(FullScreenLoadCallback listener);

    void load(AdRequest request);
}
