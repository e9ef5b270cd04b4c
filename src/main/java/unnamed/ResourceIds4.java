/*
 * Holds one integer identifier in a public static field that any code can reassign.
 */
package unnamed;

public final class ResourceIds4 {
    public static int resourceId = 2131428147;
}
