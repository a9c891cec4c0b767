package quasano;

/**
 * Gives the path of the image a share page shows and shares.
 */
public interface ShareImageSource {

    /** The saved image, or the original one when original is true. */
    String getImagePath(boolean original);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String getImagePath$default(ShareImageSource source, boolean original, int mask, Object marker) {
            return source.getImagePath((mask & 1) != 0 ? false : original);
        }
    }
}
