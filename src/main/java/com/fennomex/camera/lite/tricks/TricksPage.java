package com.fennomex.camera.lite.tricks;

/**
 * A face-trick page as TrickBuilder hands it to a host, which shows it as a Fragment.
 */
public interface TricksPage {
}
