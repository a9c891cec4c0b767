/*
 * Three ad presentation kinds, each carrying a text tag used in event logging.
 */
package quasano;

public enum ActivityType {

    TYPE_NATIVE("NATIVE"),

    TYPE_INTERSTITIAL("INTERSTITIAL"),

    TYPE_SPLASH("SPLASH");

    public String tag;

    ActivityType(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the constant name, e.g. TYPE_NATIVE, not the tag.
     */
    @Override
    public final String toString() {
        return super.toString();
    }
}
