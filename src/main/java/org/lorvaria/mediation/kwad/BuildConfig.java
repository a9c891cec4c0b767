package org.lorvaria.mediation.kwad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LIBRARY_DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "org.lorvaria.mediation.kwad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "glide4x";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.7.0";
  public static final String VERSION_NAME_FULL = "3.7.0-glide4x-release";
  public static final boolean QA_BUILD = false;
}
