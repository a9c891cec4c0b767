/*
 * Callback for a chosen string item and for the dialog closing.
 */
package quasano;

public interface SelectionCallback {
    void onItemSelected(String item);
    void onDismiss();
}
