/*
 * Declares the settings contract: a read-write debug flag, a read-write cache path and a read-only
 * app version.
 */
package com.fennomex.camera.common;

public interface AppSettings {

    boolean isDebugMode();

    void setDebugMode(boolean debugMode);


    String getCachePath();

    void setCachePath(String cachePath);


    String getAppVersion();

}
