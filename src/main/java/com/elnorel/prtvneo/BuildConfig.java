package com.elnorel.prtvneo;

/**
 * Gerado pelo AGP com base no `build.gradle`.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 64;

  public static final boolean EXTERNAL_LOGIN_ONLY = false;

  public static final String VERSION_NAME = "6.2.0";

  public static final String APPLICATION_ID = "com.elnorel.prtvneo";

  public static final String BUILD_TYPE = "release";

  public static final boolean HAS_INAPP_UPDATE = true;

  public static final boolean SHOW_TRENDING = true;

  public static final String FLAVOR = "vpn";
}
