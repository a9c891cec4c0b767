/*
 * Holds a layer's blur kind and strength and converts them to and from a JSON object with the keys
 * "type" and "process".
 */
package quasano;

import org.json.JSONException;
import org.json.JSONObject;

/** A layer's blur: its kind and strength. */
public class BlurParams {
    public int type;
    public float process;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("process", process);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A missing or non-numeric key reads as 0, so an empty object gives type 0 and process 0.
     */
    public static BlurParams fromJson(JSONObject json) {
        BlurParams params = new BlurParams();
        params.type = json.optInt("type");
        params.process = (float) json.optDouble("process", 0);
        return params;
    }
}
