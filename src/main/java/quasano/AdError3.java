package quasano;

/**
 * An ad load or show error of the mediation layer: a code and a readable message.
 */
public class AdError3 {

    public final String code;
    public final String message;

    public AdError3(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
