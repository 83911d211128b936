package com.lormetec.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lormetec.app";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "xyn";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.0.7";
}
