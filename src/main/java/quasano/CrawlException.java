package quasano;

/**
 * A loaded ad's details could not be read.
 */
public class CrawlException extends Exception {
    public CrawlException(String message) {
        super(message);
    }
}
