/*
 * Keeps two strings in static volatile fields reached through the Companion, so a value written on
 * one thread is seen by readers on others.
 */
package quasano;

/**
 * The two home parameters from the app settings, set when the home opens.
 */
public final class HomeParams {
    public static final Companion Companion = new Companion();

    /**
     * Setters take any value, null included; each read or write is single, so the two values are
     * never updated together as a pair.
     */
    private static volatile String primaryValue = "";
    private static volatile String secondaryValue = "";

    private HomeParams() {
    }

    public static final class Companion {
        private Companion() {
        }

        public String getPrimaryValue() {
            return primaryValue;
        }

        public void setPrimaryValue(String value) {
            primaryValue = value;
        }

        public String getSecondaryValue() {
            return secondaryValue;
        }

        public void setSecondaryValue(String value) {
            secondaryValue = value;
        }
    }
}
