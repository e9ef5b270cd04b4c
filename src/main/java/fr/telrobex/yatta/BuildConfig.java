package fr.telrobex.yatta;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fr.telrobex.pluzz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodHuawei";
  public static final int VERSION_CODE = 291157441;
  public static final String VERSION_NAME = "11.11.1";
  // Fields from product flavor: prodHuawei
  public static final String FLAVOR_brand = "huawei";
  public static final String FLAVOR_environnement = "prod";
}
