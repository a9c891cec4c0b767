package quasano;

public interface InterstitialAd extends AdItem {

    void setInteractionListener(InterstitialListener listener);

    /**
     * The shown implementation treats a null config differently from a non-null one.
     */
    void show(org.ixlarel.bridge.openapi.widget.AdViewBinder config);

    void pause();

    void destroy();

    String getPlacementId();

    /** Name of the ad network class that served this ad, for the ad reports. */
    String getSampleClassName();

}
