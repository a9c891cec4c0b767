/*
 * Receives a position index and the PointData array for each point change.
 */
package quasano;

public interface PointChangeListener {

    void onPointChange(int position, PointData[] data);
}
