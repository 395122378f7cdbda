package com.obrevo.media;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obrevo.media";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from build type: release
  public static final boolean IS_RELEASE = true;
  // Field from default config.
  public static final String sdkChannel = "Main";
  // Field from default config.
  public static final String sdkPlatform = "ARM";
  // Field from default config.
  public static final String sdkType = "NoHotfix";
}
