package com.cybenia.games;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybenia.games";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String Base_Image_URL = "https://admin.example/panel/images/";
  public static final String Base_URL = "https://admin.example/panel/";
}
