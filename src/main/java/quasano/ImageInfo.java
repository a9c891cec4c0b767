package quasano;

/** What an editor knows of the picture it shows. */
public class ImageInfo {
}
