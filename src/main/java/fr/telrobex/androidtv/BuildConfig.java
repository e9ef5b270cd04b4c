package fr.telrobex.androidtv;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "fr.telrobex.pluzz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodSfr";
  public static final int VERSION_CODE = 306649350;
  public static final String VERSION_NAME = "5.11.1+sfr";
  public static final String FLAVOR_brand = "sfr";
  public static final String FLAVOR_environment = "prod";
}
