package unnamed;

/** Resource IDs */
public final class StyleIds {
  // aapt resource value: 0x7f130000
  public static int styleId1 = 0x7f130000;

  // aapt resource value: 0x7f130001
  public static int styleId2 = 0x7f130001;

  // aapt resource value: 0x7f130002
  public static int styleId3 = 0x7f130002;

  // aapt resource value: 0x7f130003
  public static int styleId4 = 0x7f130003;

  // aapt resource value: 0x7f130004
  public static int styleId5 = 0x7f130004;

  // aapt resource value: 0x7f130005
  public static int styleId6 = 0x7f130005;

  // aapt resource value: 0x7f130006
  public static int styleId7 = 0x7f130006;

  // aapt resource value: 0x7f13000e
  public static int styleId8 = 0x7f13000e;
}
