/*
 * Plain mutable holder that AdjustController reads to place the slider and to read it back. The
 * setters check nothing, so min, max, default and value reach the controller exactly as set.
 */
package quasano;

/** What the adjust slider shows: the adjustment index, its range, default and current value. */
public class AdjustRequest {
    private int type;
    private float min;
    /**
     * One by default, so a fresh request spans 0 to 1. Equal min and max make apply put the slider
     * at 0.
     */
    private float max = 1f;
    private float defaultValue;
    private float value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getDefault() {
        return defaultValue;
    }

    public void setDefault(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
