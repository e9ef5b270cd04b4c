/*
 * Exposes 109 int values as public static fields, with no methods, and callers read them by field
 * name. The values are all distinct and rise strictly in declaration order, from 2131427539 to
 * 2131429050. None of them is final, so any code in the program can reassign one, and every later
 * read from any class sees the new value. That shared mutable state is the only state here.
 */
package unnamed;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance holds nothing, since every field is static.
 */
public final class ResourceIdsType0b {
    /**
     * Because the field is not final, its value is not a compile-time constant. It cannot serve as
     * a switch case label, and each use reads the field at run time instead of being folded into
     * the caller.
     */
    public static int id7f0b00d3 = 2131427539;
    public static int id7f0b0166 = 2131427686;
    public static int id7f0b017f = 2131427711;
    public static int id7f0b0187 = 2131427719;
    public static int id7f0b01a0 = 2131427744;
    public static int id7f0b01aa = 2131427754;
    public static int id7f0b01ab = 2131427755;
    public static int id7f0b01b8 = 2131427768;
    public static int id7f0b01ba = 2131427770;
    public static int id7f0b01bb = 2131427771;
    public static int id7f0b01bc = 2131427772;
    public static int id7f0b023e = 2131427902;
    public static int id7f0b0256 = 2131427926;
    public static int id7f0b026d = 2131427949;
    public static int id7f0b026e = 2131427950;
    public static int id7f0b0270 = 2131427952;
    public static int id7f0b0274 = 2131427956;
    public static int id7f0b0276 = 2131427958;
    public static int id7f0b0278 = 2131427960;
    public static int id7f0b0279 = 2131427961;
    public static int id7f0b027a = 2131427962;
    public static int id7f0b027b = 2131427963;
    public static int id7f0b027c = 2131427964;
    public static int id7f0b027d = 2131427965;
    public static int id7f0b027e = 2131427966;
    public static int id7f0b0280 = 2131427968;
    public static int id7f0b0281 = 2131427969;
    public static int id7f0b0282 = 2131427970;
    public static int id7f0b0283 = 2131427971;
    public static int id7f0b0284 = 2131427972;
    public static int id7f0b0286 = 2131427974;
    public static int id7f0b0287 = 2131427975;
    public static int id7f0b0288 = 2131427976;
    public static int id7f0b028a = 2131427978;
    public static int id7f0b028b = 2131427979;
    public static int id7f0b028f = 2131427983;
    public static int id7f0b0290 = 2131427984;
    public static int id7f0b0292 = 2131427986;
    public static int id7f0b0293 = 2131427987;
    public static int id7f0b0295 = 2131427989;
    public static int id7f0b0296 = 2131427990;
    public static int id7f0b0297 = 2131427991;
    public static int id7f0b0298 = 2131427992;
    public static int id7f0b0299 = 2131427993;
    public static int id7f0b029a = 2131427994;
    public static int id7f0b029b = 2131427995;
    public static int id7f0b029c = 2131427996;
    public static int id7f0b029d = 2131427997;
    public static int id7f0b029e = 2131427998;
    public static int id7f0b02a1 = 2131428001;
    public static int id7f0b02a4 = 2131428004;
    public static int id7f0b02a6 = 2131428006;
    public static int id7f0b02a7 = 2131428007;
    public static int id7f0b02a8 = 2131428008;
    public static int id7f0b02aa = 2131428010;
    public static int id7f0b02ab = 2131428011;
    public static int id7f0b02ac = 2131428012;
    public static int id7f0b02ad = 2131428013;
    public static int id7f0b02af = 2131428015;
    public static int id7f0b02b0 = 2131428016;
    public static int id7f0b02b1 = 2131428017;
    public static int id7f0b02b2 = 2131428018;
    public static int id7f0b02b3 = 2131428019;
    public static int id7f0b02b4 = 2131428020;
    public static int id7f0b02b5 = 2131428021;
    public static int id7f0b02b6 = 2131428022;
    public static int id7f0b02b7 = 2131428023;
    public static int id7f0b02ba = 2131428026;
    public static int id7f0b02bb = 2131428027;
    public static int id7f0b02bc = 2131428028;
    public static int id7f0b02bd = 2131428029;
    public static int id7f0b02be = 2131428030;
    public static int id7f0b02bf = 2131428031;
    public static int id7f0b02c0 = 2131428032;
    public static int id7f0b02c5 = 2131428037;
    public static int id7f0b02c6 = 2131428038;
    public static int id7f0b02c8 = 2131428040;
    public static int id7f0b02c9 = 2131428041;
    public static int id7f0b02ca = 2131428042;
    public static int id7f0b02cb = 2131428043;
    /**
     * Consecutive values are not evenly spaced: 2131428043 is followed by 2131428138, for example.
     * No field's value can be worked out from its neighbour's, so read each one by name.
     */
    public static int id7f0b032a = 2131428138;
    public static int id7f0b032b = 2131428139;
    public static int id7f0b032c = 2131428140;
    public static int id7f0b038f = 2131428239;
    public static int id7f0b039c = 2131428252;
    public static int id7f0b0408 = 2131428360;
    public static int id7f0b048c = 2131428492;
    public static int id7f0b048d = 2131428493;
    public static int id7f0b048e = 2131428494;
    public static int id7f0b048f = 2131428495;
    public static int id7f0b049d = 2131428509;
    /**
     * The initializers run once, in textual order, when the class is first initialized. Any later
     * assignment from elsewhere replaces the value for all readers.
     */
    public static int id7f0b0514 = 2131428628;
    public static int id7f0b0544 = 2131428676;
    public static int id7f0b0549 = 2131428681;
    public static int id7f0b056c = 2131428716;
    public static int id7f0b056d = 2131428717;
    public static int id7f0b056e = 2131428718;
    public static int id7f0b056f = 2131428719;
    public static int id7f0b0571 = 2131428721;
    public static int id7f0b0572 = 2131428722;
    public static int id7f0b05d3 = 2131428819;
    public static int id7f0b05d5 = 2131428821;
    public static int id7f0b05d9 = 2131428825;
    public static int id7f0b05df = 2131428831;
    public static int id7f0b05e3 = 2131428835;
    public static int id7f0b0662 = 2131428962;
    public static int id7f0b0672 = 2131428978;
    public static int id7f0b06b9 = 2131429049;
    /**
     * This is the last and largest value. Each field is assigned by its own initializer, so adding
     * or removing a field leaves the others unchanged.
     */
    public static int id7f0b06ba = 2131429050;
}
