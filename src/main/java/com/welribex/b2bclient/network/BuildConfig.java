package com.welribex.b2bclient.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welribex.b2bclient.network";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 90;
  public static final String VERSION_NAME = "3.8.5";
  public static final String WIRE_BASE_URL = "https://api.b2b-store.example/";
  public static final String DEMO_REST_URL = "https://demo-rest.b2b-store.example/";
  public static final String TEST_REST_URL = "https://test-rest.b2b-store.example/";
  public static final String NEW_REST_URL = "https://rest.b2b-store.example/";
  public static final String STORE_INDEX_URL = "http://m.o2o.b2b-store.example/business/hestia/store/index.html";
  public static final String SALE_GIVE_PAGE_URL = "https://api.b2b-store.example/resources/saleGive/index.html";
  public static final String UPLOAD_IMAGE_URL = "https://api.b2b-store.example/api/uploadImg";
  public static final String EXECUTE_URL = "https://api.b2b-store.example/api/execute";
  public static final int TARGET_VERSION_CODE = 1015;
  public static final boolean FLAG_ENABLED = true;
  public static final String CHANNEL_CODE = "B";
  public static final int MIN_VERSION_CODE = 1013;
}
