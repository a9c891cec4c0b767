package com.fennomex.camera.lite.utils;

/**
 * Where app recommendations are shown; each place has its own list and switch in recommend.prop.
 */
public enum RecommendType {
    TYPE_HOME_PAGE("home"),
    TYPE_EXIT_APP("exit"),
    TYPE_EXIT_GROW_OLD("exit_grow_old");

    private final String key;

    RecommendType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
