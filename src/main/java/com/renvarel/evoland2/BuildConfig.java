package com.renvarel.evoland2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvarel.evoland2.gameloft";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gameloft";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "2.1.1";
}
