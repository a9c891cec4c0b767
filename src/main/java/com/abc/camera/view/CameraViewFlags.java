package com.abc.camera.view;

/**
 * Flags the camera view reads: set once the home screen has been destroyed.
 */
public final class CameraViewFlags {
    public static volatile boolean homeDestroyed;

    private CameraViewFlags() {
    }
}
