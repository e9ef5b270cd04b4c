/*
 * Two integer resource ids in static fields that are not final.
 */
package unnamed;

public final class MiscResourceIds {
    public static int RESOURCE_ID_1 = 2131492889;
    public static int RESOURCE_ID_2 = 2131492892;
}
