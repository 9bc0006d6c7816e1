package com.tp.adx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tp.adx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String PARTNER_NAME = "TradPlus SDK";
  public static final String VERIFICATION_URL = "https://s3-us-west-2.amazonaws.com/updated-omsdk-files/compliance-js/omid-validation-verification-script-v1-TRADPLUS-08072023.js";
  public static final String VENDOR_KEY = "iabtechlab.com-omid";
  public static final String VERIFICATION_PARAMETERS = "iabtechlab-Tradplus";
  public static final String VALIDATION_SCRIPT_URL = "complianceomsdk.iabtechlab.com";
  public static final String VALIDATION_SCRIPT_URL_OVERRIDE = "complianceomsdk.iabtechlab.com";
  public static final String HTML_DISPLAY_AD = "https://omsdk-demo-files.s3.us-west-2.amazonaws.com/creatives/html_display_creative.html";
  public static final String HTML_VIDEO_AD = "https://omsdk-demo-files.s3.us-west-2.amazonaws.com/creatives/html_video_creative.html";
}
