/*
 * Holds one integer resource ID in a mutable static field.
 */
package unnamed;

public final class ResourceIdsA {
    public ResourceIdsA() {}
    public static int resourceId = 0x7f020034;
}
