package quasano;

/**
 * Marker type that adds nothing to BaseView.
 */
public interface DiscoverTabView extends BaseView {
}
