package com.fennomex.camera.lite;

import quasano.AppContext;

/**
 * The product flavor this build runs as, set by "flavor" in app_flavor.prop.
 */
public final class AppFlavor {
    public enum Type {
        PICKU,
        PHOTO_EDITOR
    }

    private AppFlavor() {
    }

    public static Type current() {
        try {
            return Type.valueOf(AppContext.getConfig("app_flavor.prop", "flavor", Type.PHOTO_EDITOR.name()));
        } catch (IllegalArgumentException e) {
            return Type.PHOTO_EDITOR;
        }
    }

    public static boolean isFlavor(Type type) {
        return current() == type;
    }
}
