/*
 * Holds one drawable resource ID as a public, non-final static int.
 */
package unnamed;

/** Resource IDs */
public final class DrawableIds3 {
  public static int drawableId = 0x7f040425;
}
