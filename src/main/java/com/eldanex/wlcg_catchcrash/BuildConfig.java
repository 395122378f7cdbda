package com.eldanex.wlcg_catchcrash;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eldanex.wlcg_catchcrash";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean IS_RELEASE = true;
  public static final int crashPluginBaseVerCode = 141;
  public static final String sdkChannel = "Main";
  public static final String sdkPlatform = "ARM";
  public static final String sdkType = "NoHotfix";
}
