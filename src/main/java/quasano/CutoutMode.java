package quasano;

/**
 * Where a cutout is made: on the device or by the server.
 */
public enum CutoutMode {
    LOCAL_CUTOUT(1),
    SERVER_CUTOUT(2);

    public final int id;

    CutoutMode(int id) {
        this.id = id;
    }
}
