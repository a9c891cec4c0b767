package quasano;

/**
 * Refreshes the home's data a while after it opened: the promotions are fetched again.
 */
public final class ActivityRefresher {
    public static final Companion Companion = new Companion();

    private ActivityRefresher() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void refresh() {
            PromotionManager.INSTANCE.forceLoadPromotions(AppContext.getContext(), null);
        }
    }
}
