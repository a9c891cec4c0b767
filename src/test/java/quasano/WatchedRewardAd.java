package quasano;

/** A reward video that plays to its end as soon as it is given a listener. */
final class WatchedRewardAd implements FullScreenAd {
    private final String placement;

    WatchedRewardAd(String placement) {
        this.placement = placement;
    }

    @Override
    public void setInteractionListener(FullScreenListener listener) {
        listener.onAdShown();
        listener.onRewardEarned();
        listener.onAdClosed();
    }

    @Override public void pause() { }
    @Override public void destroy() { }
    @Override public String getPlacementId() { return placement; }
    @Override public boolean isReady() { return true; }
    @Override public boolean isExpired() { return false; }
    @Override public boolean isValid() { return true; }
    @Override public int getEcpm() { return 1; }
    @Override public Object getAd() { return this; }
}
