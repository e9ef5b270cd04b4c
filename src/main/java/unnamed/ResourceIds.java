/*
 * Eleven integer resource ids kept in public static fields that are not final, so code anywhere
 * can reassign them while the app runs.
 */
package unnamed;

public final class ResourceIds {
    public static int RESOURCE_ID_1 = 2131165337;
    public static int RESOURCE_ID_2 = 2131165446;
    public static int RESOURCE_ID_3 = 2131165448;
    public static int RESOURCE_ID_4 = 2131165449;
    public static int RESOURCE_ID_5 = 2131165924;
    public static int RESOURCE_ID_6 = 2131166827;
    public static int RESOURCE_ID_7 = 2131166828;
    public static int RESOURCE_ID_8 = 2131167211;
    public static int RESOURCE_ID_9 = 2131167212;
    public static int RESOURCE_ID_10 = 2131167288;
    public static int RESOURCE_ID_11 = 2131167399;
}
