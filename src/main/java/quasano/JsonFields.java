package quasano;

import com.google.common.base.Optional;

import org.json.JSONObject;

/**
 * Reads optional fields of a JSON object.
 */
public final class JsonFields {

    private JsonFields() {
    }

    /** The field's value as text, or absent when the field is missing or null. */
    public static Optional<String> optionalString(JSONObject json, String name) {
        if (json == null || name == null || !json.has(name) || json.isNull(name)) {
            return Optional.absent();
        }
        return Optional.of(String.valueOf(json.opt(name)));
    }
}
