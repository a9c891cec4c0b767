/*
 * Full-screen ad that can be paused, destroyed and given interaction callbacks.
 */
package quasano;

public interface FullScreenAd extends AdItem {

    void setInteractionListener(FullScreenListener listener);

    void pause();

    void destroy();

    String getPlacementId();

}
