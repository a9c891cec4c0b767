package quasano;

/**
 * An ad load or show error of the mediation layer: a code and a readable message.
 */
public class AdError3 {

    public final String code;
    public final String message;
    public final String detail;
    public final String source;

    public AdError3(String code, String message) {
        this(code, message, null, null);
    }

    /** An error with the network's own detail and the source that gave it. */
    public AdError3(String code, String message, String detail, String source) {
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.source = source;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
