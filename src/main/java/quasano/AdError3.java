package quasano;

/**
 * An ad load or show error of the mediation layer: a code and a readable message.
 */
public class AdError3 {

    public final String code;
    public final String message;
    public final String detail;
    public final String reason;

    public AdError3(String code, String message) {
        this(code, message, null, null);
    }

    /** An error with the network's own code (detail, as {@code <tag>:<code>}) and message (reason). */
    public AdError3(String code, String message, String detail, String reason) {
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", detail=" + detail + ", reason=" + reason + "}";
    }
}
