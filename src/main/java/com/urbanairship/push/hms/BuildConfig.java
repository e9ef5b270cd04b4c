package com.urbanairship.push.hms;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.urbanairship.push.hms";
  public static final String BUILD_TYPE = "release";
  public static final String AIRSHIP_VERSION = "19.13.2";
  public static final String SDK_VERSION = "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-hms:19.13.2";
}
