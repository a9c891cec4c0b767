package quasano;

import org.json.JSONObject;

/** A layer's adjustment values, as saved under "adjust" in a composition. */
public class AdjustParams {
    public float brightness;
    public float contrast;
    public float saturation;
    public float temperature;
    public float sharpen;
    public float shadows;
    public float hue;
    public float highlights;
    public float exposure = 1f;
    public float tint = 1f;
    public float vignette;

    public AdjustParams() {
    }

    /** Reads the values saved by StickerItem.toJson; a missing key keeps the current value. */
    public void fromJson(JSONObject json) {
        brightness = (float) json.optDouble("brightness", brightness);
        contrast = (float) json.optDouble("contrast", contrast);
        saturation = (float) json.optDouble("saturation", saturation);
        temperature = (float) json.optDouble("temperature", temperature);
        sharpen = (float) json.optDouble("sharpen", sharpen);
        shadows = (float) json.optDouble("shadows", shadows);
        hue = (float) json.optDouble("hue", hue);
        highlights = (float) json.optDouble("highlights", highlights);
    }
}
