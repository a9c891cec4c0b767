package quasano;

import android.text.TextUtils;

import com.google.common.base.Optional;

/**
 * Reads the eCPM a network reports as text.
 */
public final class EcpmParser {

    private EcpmParser() {
    }

    /** The price in whole units, or absent when the text holds no number. */
    public static Optional<Integer> parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return Optional.absent();
        }
        try {
            return Optional.of((int) Math.round(Double.parseDouble(value.trim())));
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }
}
