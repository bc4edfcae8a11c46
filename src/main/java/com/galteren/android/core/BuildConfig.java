package com.galteren.android.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galteren.android.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 247;
  public static final String VERSION_NAME = "3.7.247-test-SNAPSHOT";

  // Flag for turning on Espresso pages.
  public static final boolean ENABLE_ESPRESSO = false;
}
