/*
 * Static arrays of resource identifiers plus three state constants; STATE_NONE keeps the int
 * default, 0.
 */
package unnamed;

public final class ResourceIds3 {

    public static int[] optionIds = { 2130968624, 2130968625, 2130968626, 2130968627 };
    public static int STATE_NONE;
    public static int STATE_ONE  = 1;
    public static int STATE_TWO  = 2;
    public static int[] tintIds = { 2130970390, 2130970393, 2130970394 };

}
