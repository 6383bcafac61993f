package com.telvito.elsxcds.vivo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvito.elsxcds.vivo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1042;
  public static final String VERSION_NAME = "1.0.4.2";
}
