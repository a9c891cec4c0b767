package quasano;

/** Receives what the user does in the spiral menu. */
public interface SpiralMenuPresenter {
    void onViewCreated();

    /** A spiral whose files are ready was chosen. */
    void onSpiralClick(ResourceItem item);

    void closeMenu();

    void onCancel();
}
