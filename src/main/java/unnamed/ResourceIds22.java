/*
 * Holds 60 integer identifiers in public static fields, 26 in a Cap series A to Z and 34 in a Low
 * series A to Z then A0 to H0, all set in the static initializer.
 */
package unnamed;

public final class ResourceIds22 {

    /**
     * The fields are neither final nor compile-time constants, so they cannot serve as switch case
     * labels, and any code can reassign them at run time; readers see the values from the static
     * block only until then.
     */
    public static int resIdCapA;

    public static int resIdCapB;

    public static int resIdCapC;

    public static int resIdCapD;

    public static int resIdCapE;

    public static int resIdCapF;

    public static int resIdCapG;

    public static int resIdCapH;

    public static int resIdCapI;

    public static int resIdCapJ;

    public static int resIdCapK;

    public static int resIdCapL;

    public static int resIdCapM;

    public static int resIdCapN;

    public static int resIdCapO;

    public static int resIdCapP;

    public static int resIdCapQ;

    public static int resIdCapR;

    public static int resIdCapS;

    public static int resIdCapT;

    public static int resIdCapU;

    public static int resIdCapV;

    public static int resIdCapW;

    public static int resIdCapX;

    public static int resIdCapY;

    public static int resIdCapZ;

    /**
     * Within each series the values rise with the letter order, and no value is shared by two
     * fields, so a reverse lookup from a value finds at most one field.
     */
    public static int resIdLowA;

    public static int resIdLowB;

    public static int resIdLowC;

    public static int resIdLowD;

    public static int resIdLowE;

    public static int resIdLowF;

    public static int resIdLowG;

    public static int resIdLowH;

    public static int resIdLowI;

    public static int resIdLowJ;

    public static int resIdLowK;

    public static int resIdLowL;

    public static int resIdLowM;

    public static int resIdLowN;

    public static int resIdLowO;

    public static int resIdLowP;

    public static int resIdLowQ;

    public static int resIdLowR;

    public static int resIdLowS;

    public static int resIdLowT;

    public static int resIdLowU;

    public static int resIdLowV;

    public static int resIdLowW;

    public static int resIdLowX;

    public static int resIdLowY;

    public static int resIdLowZ;

    /**
     * The A0 to H0 fields continue the Low series; their values lie above every Cap value.
     */
    public static int resIdLowA0;

    public static int resIdLowB0;

    public static int resIdLowC0;

    public static int resIdLowD0;

    public static int resIdLowE0;

    public static int resIdLowF0;

    public static int resIdLowG0;

    public static int resIdLowH0;

    static {
        // The block runs once, when the class is first initialized and before any outside read of
        // a field, so readers never see the default 0. Cap and Low assignments are interleaved but
        // independent, so their order does not matter.
        resIdCapA = 2132017651;
        resIdLowA = 2132017179;
        resIdCapB = 2132017732;
        resIdLowB = 2132017181;
        resIdCapC = 2132017733;
        resIdLowC = 2132017182;
        resIdCapD = 2132018038;
        resIdLowD = 2132017183;
        resIdCapE = 2132018039;
        resIdLowE = 2132017203;
        resIdCapF = 2132018094;
        resIdLowF = 2132017217;
        resIdCapG = 2132018541;
        resIdLowG = 2132017229;
        resIdCapH = 2132018542;
        resIdLowH = 2132017234;
        resIdCapI = 2132018544;
        resIdLowI = 2132017239;
        resIdCapJ = 2132018557;
        resIdLowJ = 2132017261;
        resIdCapK = 2132018596;
        resIdLowK = 2132017262;
        resIdCapL = 2132018598;
        resIdLowL = 2132017264;
        resIdCapM = 2132018599;
        resIdLowM = 2132017266;
        resIdCapN = 2132018600;
        resIdLowN = 2132017323;
        resIdCapO = 2132018601;
        resIdLowO = 2132017346;
        resIdCapP = 2132018639;
        resIdLowP = 2132017387;
        resIdCapQ = 2132018640;
        resIdLowQ = 2132017388;
        resIdCapR = 2132018641;
        resIdLowR = 2132017600;
        resIdCapS = 2132018642;
        resIdLowS = 2132017601;
        resIdCapT = 2132018647;
        resIdLowT = 2132017602;
        resIdCapU = 2132018662;
        resIdLowU = 2132017603;
        resIdCapV = 2132018663;
        resIdLowV = 2132017610;
        resIdCapW = 2132018664;
        resIdLowW = 2132017611;
        resIdCapX = 2132018665;
        resIdLowX = 2132017648;
        resIdCapY = 2132018666;
        resIdLowY = 2132017649;
        resIdCapZ = 2132018667;
        resIdLowZ = 2132017650;
        resIdLowA0 = 2132018668;
        resIdLowB0 = 2132018669;
        resIdLowC0 = 2132018670;
        resIdLowD0 = 2132018671;
        resIdLowE0 = 2132018672;
        resIdLowF0 = 2132018673;
        resIdLowG0 = 2132018719;
        resIdLowH0 = 2132018941;
    }
}
