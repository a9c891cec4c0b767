/*
 * Delivers PointData arrays when points change and when they are reset.
 */
package quasano;

public interface PointsCallback {

    void onPointsChanged(PointData[] data);

    void onPointsReset(PointData[] data);
}
