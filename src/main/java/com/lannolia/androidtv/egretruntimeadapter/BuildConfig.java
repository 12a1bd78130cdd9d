package com.lannolia.androidtv.egretruntimeadapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.lannolia.game.androidtv.flashingman";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "znds";
  public static final String EGRET_PUBLISH_ZIP = "game_code_1442397993.zip";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.2";
  public static final boolean IS_NEED_SPLASH = Boolean.parseBoolean("true");
}
