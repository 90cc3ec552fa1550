package cn.soltavia.talk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "cn.soltavia.talk.android";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 9;

  public static final String VERSION_NAME = "0.3.4";

  public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

  public static final String UMENG_CHANNEL = "official";

  public static final String API_BASE_URL = System.getProperty("talk.apiBaseUrl", "http://127.0.0.1:8080/");
}
