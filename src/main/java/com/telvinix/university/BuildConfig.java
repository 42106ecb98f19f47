package com.telvinix.university;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.telvinix.university";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20210113;
  public static final String VERSION_NAME = "3.1.3";
  // Fields from default config.
  public static final String BASEURL = "http://app.example/";
  public static final String SUBBASEURL = "http://app.example:8100/";
  public static final boolean LOG_DEBUG = true;

  public static final String PACKAGE = "com.telvinix.university";
}
