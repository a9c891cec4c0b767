/*
 * Callback that receives an index, used by sequence strategies to report their choice.
 */
package quasano;

public interface IndexCallback {
    void run(int index);
}
