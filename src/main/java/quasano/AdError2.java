package quasano;

/**
 * An ad load error as the app's loaders report it: a code and a readable message.
 */
public class AdError2 {

    public final String code;
    public final String message;

    public AdError2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError2{code=" + code + ", message=" + message + "}";
    }
}
