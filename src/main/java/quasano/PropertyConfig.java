package quasano;

import android.content.Context;

/**
 * Settings read from one .prop file in assets (or its override).
 */
public class PropertyConfig {
    private final String fileName;

    public PropertyConfig(Context context, String fileName) {
        this.fileName = fileName;
    }

    public String getString(String key, String defaultValue) {
        return AppContext.getConfig(fileName, key, defaultValue);
    }
}
