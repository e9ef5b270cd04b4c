/*
 * Read-only view of 75 values, each getter numbered by position from 01 to 75 regardless of its
 * type. Fifty-eight return long, fifteen return String, and the two at positions 37 and 66 return
 * boolean. Since the numbers run through all three types, each suffix names exactly one getter,
 * and a value's type follows from its accessor prefix: getLongValue, getTextValue or isFlag.
 */
package unnamed;

public interface MetricsRecord {
   long getLongValue01();

   long getLongValue02();

   long getLongValue03();

   long getLongValue04();

   long getLongValue05();

   long getLongValue06();

   long getLongValue07();

   /**
    * Position 08 is the first String; strings also sit at 11, 12, 18, 20, 31, 39, 44, 45, 47, 49,
    * 55, 64, 73 and 75.
    */
   String getTextValue08();

   long getLongValue09();

   long getLongValue10();

   String getTextValue11();

   String getTextValue12();

   long getLongValue13();

   long getLongValue14();

   long getLongValue15();

   long getLongValue16();

   long getLongValue17();

   String getTextValue18();

   long getLongValue19();

   String getTextValue20();

   long getLongValue21();

   long getLongValue22();

   long getLongValue23();

   long getLongValue24();

   long getLongValue25();

   long getLongValue26();

   long getLongValue27();

   long getLongValue28();

   long getLongValue29();

   long getLongValue30();

   String getTextValue31();

   long getLongValue32();

   long getLongValue33();

   long getLongValue34();

   long getLongValue35();

   long getLongValue36();

   /**
    * One of only two boolean positions; the other is isFlag66.
    */
   boolean isFlag37();

   long getLongValue38();

   String getTextValue39();

   long getLongValue40();

   long getLongValue41();

   long getLongValue42();

   long getLongValue43();

   String getTextValue44();

   String getTextValue45();

   long getLongValue46();

   String getTextValue47();

   long getLongValue48();

   String getTextValue49();

   long getLongValue50();

   long getLongValue51();

   long getLongValue52();

   long getLongValue53();

   long getLongValue54();

   String getTextValue55();

   long getLongValue56();

   long getLongValue57();

   long getLongValue58();

   long getLongValue59();

   long getLongValue60();

   long getLongValue61();

   long getLongValue62();

   long getLongValue63();

   String getTextValue64();

   long getLongValue65();

   boolean isFlag66();

   long getLongValue67();

   long getLongValue68();

   long getLongValue69();

   long getLongValue70();

   long getLongValue71();

   long getLongValue72();

   String getTextValue73();

   long getLongValue74();

   String getTextValue75();
}
