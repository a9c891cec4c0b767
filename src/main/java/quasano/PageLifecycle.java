/*
 * Callbacks for a page being shown, hidden and destroyed. This interface itself enforces no order
 * between them.
 */
package quasano;

public interface PageLifecycle {
    void onPageShown();

    void onPageHidden();

    void onPageDestroyed();
}
