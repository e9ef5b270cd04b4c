/*
 * Holds two integer resource IDs in mutable static fields.
 */
package unnamed;

public final class ResourceIdsC {
    public ResourceIdsC() {}
    public static int resourceIdFirst = 0x7f120008;
    public static int resourceIdSecond = 0x7f120009;
}
