package fr.telrobex.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "fr.telrobex.player";
  public static final String BUILD_TYPE = "release";
  public static final String FTV_PLAYER_VERSION = "7.16.0";
}
