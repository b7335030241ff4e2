package com.welribex.bclient;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welribex.bclient";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 90;
  public static final String VERSION_NAME = "3.8.5";
  public static final String CHANNEL = "www-example-cn";
  public static final int PLATFORM_ID = 1;
  public static final String IMAGE_BASE_URL = "http://img.shop.example";
  public static final String PAY_GATEWAY_URL = "https://epay1.zj96596.com/paygate/main";
  public static final boolean LOGGING_ENABLED = true;
  public static final String APP_VARIANT = "B";
}
