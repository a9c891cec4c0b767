package quasano;

/**
 * Told when the user closes the ad shown at a list position.
 */
public interface OnClickDeleteListener {
    void onClickDelete(int position);
}
