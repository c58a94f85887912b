package com.galvavik.mrdeliverydriver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galvavik.mrdeliverydriver";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "07.09.24";
  public static final int VERSION_CODE = 55;
}
