/*
 * Holds four integer identifiers in public static non-final fields, set to consecutive values by a
 * static initializer.
 */
package unnamed;

public final class ResourceIds32 {

    public static int resIdA;

    public static int resIdB;

    public static int resIdC;

    public static int resIdD;

    static {
        resIdA = 2132279306;
        resIdB = 2132279307;
        resIdC = 2132279308;
        resIdD = 2132279309;
    }
}
