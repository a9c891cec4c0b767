package quasano;

/**
 * Each event carries the name of the ad source it concerns.
 */
public interface AdSourceListener {
    void onAdRequest(String adSource);
    void onAdFill(String adSource);
    void onAdImpression(String adSource);
    void onAdClick(String adSource);
}
