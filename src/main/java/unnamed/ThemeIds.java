package unnamed;

/** Resource IDs */
public final class ThemeIds {
  // aapt resource value: 0x7f180009
  public static int themeId = 0x7f180009;
}
