/*
 * Holds 18 int values as public static non-final fields, rising strictly in declaration order from
 * 2132018866 to 2132018912. Any code may reassign them, and every reader shares the change.
 */
package unnamed;

public final class ResourceIdsType14 {
    public static int id7f1406b2 = 2132018866;
    public static int id7f1406b3 = 2132018867;
    public static int id7f1406b4 = 2132018868;
    public static int id7f1406b5 = 2132018869;
    public static int id7f1406bd = 2132018877;
    public static int id7f1406be = 2132018878;
    public static int id7f1406bf = 2132018879;
    public static int id7f1406c9 = 2132018889;
    public static int id7f1406cd = 2132018893;
    public static int id7f1406d1 = 2132018897;
    public static int id7f1406d3 = 2132018899;
    public static int id7f1406d4 = 2132018900;
    public static int id7f1406d5 = 2132018901;
    public static int id7f1406d6 = 2132018902;
    public static int id7f1406da = 2132018906;
    public static int id7f1406db = 2132018907;
    public static int id7f1406de = 2132018910;
    /**
     * This is the largest value in the class. Like the rest, it is read at run time rather than
     * inlined.
     */
    public static int id7f1406e0 = 2132018912;
}
