/*
 * Holds two integer resource IDs in mutable static fields.
 */
package unnamed;

public final class ResourceIdsB {
    public ResourceIdsB() {}
    public static int resourceIdFirst = 0x7f090005;
    public static int resourceIdSecond = 0x7f090006;
}
