/*
 * Keeps a fixed set of Jetpack Compose Color values in one singleton object and exposes a
 * selection of them as public read-only properties. Each private paletteColor field wraps one ARGB
 * literal. Runs of consecutive fields are gathered into seven private lists, and a final list
 * strings all 365 fields together in declaration order. The public getPaletteColorN vals at the
 * bottom each copy the field with the same number. Everything is built once, top to bottom, when
 * the object is first touched, so every field has to stay above each list or val that reads it.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * As a Kotlin object this has a single instance, initialized when the class is first loaded; the
 * JVM runs that under its class-init lock, so threads racing on the first read still see fully
 * built values. Initialization follows source order: the literals, then each list built from the
 * fields above it, then the public vals. No property here is var, and listOf returns a read-only
 * List, so after that single pass nothing in the object changes.
 */
object ColorPalette {

    /**
     * Color(Long) reads the literal as 0xAARRGGBB in sRGB. For 0xFF0D0D0D, alpha is 0xFF = 255, so
     * it is fully opaque, and red, green and blue are each 0x0D = 13 of 255; equal channels give a
     * neutral gray close to black. Kotlin types a hex literal that is too large for Int, like this
     * one, as Long, so the Long overload is the one chosen.
     */
    private val paletteColor1 = Color(0xFF0D0D0D)
    /**
     * paletteColor2 and paletteColor7 hold the same 0xFFFFFFFF, as do many later fields. Compose
     * Color is a value class over a packed Long, so == between two such fields is true and they
     * are interchangeable at runtime. Each literal is still written on its own line, so editing
     * one field leaves its twins unchanged; search for the hex value when a shared shade has to
     * move everywhere.
     */
    private val paletteColor2 = Color(0xFFFFFFFF)
    private val paletteColor3 = Color(0xFF262626)
    private val paletteColor4 = Color(0xFF404040)
    private val paletteColor5 = Color(0xFF8C8C8C)
    /**
     * 0xFFAA4FA6 recurs in fields 17, 41, 139, 140, 144, 187, 286, 370 and 371. Because the value
     * is repeated rather than referenced, a change to it must be applied to each of those
     * literals, or the copies will silently drift apart.
     */
    private val paletteColor6 = Color(0xFFAA4FA6)
    /**
     * Fields 7 to 16 form a ten-step sequence. The first five are FFFFFF, EBEBEB, DBDBDB, C4C4C4
     * and B0B0B0, light grays growing darker; the next five are 0D0D0D, 262626, 404040, 595959 and
     * 737373, dark grays growing lighter. The same ten literals appear again, in the same order,
     * as fields 161–170, 177–186 and 276–285.
     */
    private val paletteColor7 = Color(0xFFFFFFFF)
    private val paletteColor8 = Color(0xFFEBEBEB)
    private val paletteColor9 = Color(0xFFDBDBDB)
    private val paletteColor10 = Color(0xFFC4C4C4)
    private val paletteColor11 = Color(0xFFB0B0B0)
    private val paletteColor12 = Color(0xFF0D0D0D)
    private val paletteColor13 = Color(0xFF262626)
    private val paletteColor14 = Color(0xFF404040)
    private val paletteColor15 = Color(0xFF595959)
    private val paletteColor16 = Color(0xFF737373)
    private val paletteColor17 = Color(0xFFAA4FA6)
    private val paletteColor18 = Color(0xFFFFFFFF)
    private val paletteColor19 = Color(0xFFFFFFFF)
    private val paletteColor20 = Color(0xFFFFFFFF)
    private val paletteColor21 = Color(0xFF404040)
    private val paletteColor22 = Color(0xFFFFFFFF)
    /**
     * Fields 23 and 24 both hold 0xFF2D152C, and field 68 repeats it once more. Like every
     * duplicate here, these are equal under == yet independent literals.
     */
    private val paletteColor23 = Color(0xFF2D152C)
    private val paletteColor24 = Color(0xFF2D152C)
    /**
     * Fields 25–29, 30–34 and 35–39 share one five-field shape: a first shade, a second shade,
     * 404040, the second shade again, then a very dark shade. Worked through for 30–34, that is
     * E06806, FF8F33, 404040, FF8F33, 331700. Fields 312–320 repeat the middle three of each run
     * with 595959 in place of 404040.
     */
    private val paletteColor25 = Color(0xFF2D8F2D)
    private val paletteColor26 = Color(0xFF5CBE55)
    private val paletteColor27 = Color(0xFF404040)
    private val paletteColor28 = Color(0xFF5CBE55)
    private val paletteColor29 = Color(0xFF062306)
    private val paletteColor30 = Color(0xFFE06806)
    private val paletteColor31 = Color(0xFFFF8F33)
    private val paletteColor32 = Color(0xFF404040)
    private val paletteColor33 = Color(0xFFFF8F33)
    private val paletteColor34 = Color(0xFF331700)
    private val paletteColor35 = Color(0xFFDC280E)
    private val paletteColor36 = Color(0xFFEC4D36)
    private val paletteColor37 = Color(0xFF404040)
    private val paletteColor38 = Color(0xFFEC4D36)
    private val paletteColor39 = Color(0xFF300803)
    private val paletteColor40 = Color(0xFF404040)
    private val paletteColor41 = Color(0xFFAA4FA6)
    private val paletteColor42 = Color(0xFF8C8C8C)
    private val paletteColor43 = Color(0xFFD0021B)
    /**
     * Fields 44, 45 and 46 hold 391804, 301217 and 1F2108. The same three values also fill fields
     * 90–92, 94–96 and 98–100 as triples.
     */
    private val paletteColor44 = Color(0xFF391804)
    private val paletteColor45 = Color(0xFF301217)
    private val paletteColor46 = Color(0xFF1F2108)
    private val paletteColor47 = Color(0xFF390E10)
    /**
     * From 48 to 62 each stronger shade is followed by three copies of a darker partner: 8E2429 at
     * 48 then 390E10 at 49–51, 4F4F4F at 53 then 1C1C1C at 54–56, and 0B29B6 at 59 then 070029 at
     * 60–62. Fields 52 and 58 already carry the partner value just before its lead shade. The
     * three lead shades return as fields 155, 156 and 159 and as triples starting at 331, 340 and
     * 349.
     */
    private val paletteColor48 = Color(0xFF8E2429)
    private val paletteColor49 = Color(0xFF390E10)
    private val paletteColor50 = Color(0xFF390E10)
    private val paletteColor51 = Color(0xFF390E10)
    private val paletteColor52 = Color(0xFF1C1C1C)
    private val paletteColor53 = Color(0xFF4F4F4F)
    private val paletteColor54 = Color(0xFF1C1C1C)
    private val paletteColor55 = Color(0xFF1C1C1C)
    private val paletteColor56 = Color(0xFF1C1C1C)
    /**
     * Fields 57 and 63–68 hold 320B22, 280D3B, 281E18, 062306, 331700, 300803 and 2D152C. Each
     * equals a field elsewhere: 102, 106, 110, 29, 34, 39 and 23 in that order. So every one of
     * these shades is stored in at least two places.
     */
    private val paletteColor57 = Color(0xFF320B22)
    private val paletteColor58 = Color(0xFF070029)
    private val paletteColor59 = Color(0xFF0B29B6)
    private val paletteColor60 = Color(0xFF070029)
    private val paletteColor61 = Color(0xFF070029)
    private val paletteColor62 = Color(0xFF070029)
    private val paletteColor63 = Color(0xFF280D3B)
    private val paletteColor64 = Color(0xFF281E18)
    private val paletteColor65 = Color(0xFF062306)
    private val paletteColor66 = Color(0xFF331700)
    private val paletteColor67 = Color(0xFF300803)
    private val paletteColor68 = Color(0xFF2D152C)
    /**
     * Fields 69–84 step down through four grays in runs: 595959 three times, 404040 four times,
     * 262626 six times, then 0D0D0D three times. In colorList135, where paletteColorN sits at
     * index N − 1, that block covers indices 68–83.
     */
    private val paletteColor69 = Color(0xFF595959)
    private val paletteColor70 = Color(0xFF595959)
    private val paletteColor71 = Color(0xFF595959)
    private val paletteColor72 = Color(0xFF404040)
    private val paletteColor73 = Color(0xFF404040)
    private val paletteColor74 = Color(0xFF404040)
    private val paletteColor75 = Color(0xFF404040)
    private val paletteColor76 = Color(0xFF262626)
    private val paletteColor77 = Color(0xFF262626)
    private val paletteColor78 = Color(0xFF262626)
    private val paletteColor79 = Color(0xFF262626)
    private val paletteColor80 = Color(0xFF262626)
    private val paletteColor81 = Color(0xFF262626)
    private val paletteColor82 = Color(0xFF0D0D0D)
    private val paletteColor83 = Color(0xFF0D0D0D)
    private val paletteColor84 = Color(0xFF0D0D0D)
    /**
     * Field 85 is white and fields 86–87 both hold D0021B. Field 88 holds 0xFF320B0D, which
     * differs only in its last (blue) byte from 0xFF320B22 at 57 and 102–104, so compare the full
     * literal before treating the two as copies.
     */
    private val paletteColor85 = Color(0xFFFFFFFF)
    private val paletteColor86 = Color(0xFFD0021B)
    private val paletteColor87 = Color(0xFFD0021B)
    private val paletteColor88 = Color(0xFF320B0D)
    /**
     * Fields 89–112 come in six groups of four, each a stronger shade followed by three equal
     * darker ones. The groups are A2420B then 391804, 743942 then 301217, 61681D then 1F2108,
     * 89205A then 320B22, 7426AB then 280D3B, and 634D45 then 281E18. Each lead shade appears
     * again among fields 151–160 and as a triple from 322 onward.
     */
    private val paletteColor89 = Color(0xFFA2420B)
    private val paletteColor90 = Color(0xFF391804)
    private val paletteColor91 = Color(0xFF391804)
    private val paletteColor92 = Color(0xFF391804)
    private val paletteColor93 = Color(0xFF743942)
    private val paletteColor94 = Color(0xFF301217)
    private val paletteColor95 = Color(0xFF301217)
    private val paletteColor96 = Color(0xFF301217)
    private val paletteColor97 = Color(0xFF61681D)
    private val paletteColor98 = Color(0xFF1F2108)
    private val paletteColor99 = Color(0xFF1F2108)
    private val paletteColor100 = Color(0xFF1F2108)
    private val paletteColor101 = Color(0xFF89205A)
    private val paletteColor102 = Color(0xFF320B22)
    private val paletteColor103 = Color(0xFF320B22)
    private val paletteColor104 = Color(0xFF320B22)
    private val paletteColor105 = Color(0xFF7426AB)
    private val paletteColor106 = Color(0xFF280D3B)
    private val paletteColor107 = Color(0xFF280D3B)
    private val paletteColor108 = Color(0xFF280D3B)
    private val paletteColor109 = Color(0xFF634D45)
    private val paletteColor110 = Color(0xFF281E18)
    private val paletteColor111 = Color(0xFF281E18)
    private val paletteColor112 = Color(0xFF281E18)
    /**
     * Fields 113–123 are two pairs, 00223D twice and 342804 twice, then two runs of 324852
     * followed by 172024 three times. The two-and-two arrangement recurs with 004375 and 7B5E0A at
     * 355–358 and 363–366, and 324852 fills six consecutive fields at 334–339.
     */
    private val paletteColor113 = Color(0xFF00223D)
    private val paletteColor114 = Color(0xFF00223D)
    private val paletteColor115 = Color(0xFF342804)
    private val paletteColor116 = Color(0xFF342804)
    private val paletteColor117 = Color(0xFF324852)
    private val paletteColor118 = Color(0xFF172024)
    private val paletteColor119 = Color(0xFF172024)
    private val paletteColor120 = Color(0xFF172024)
    private val paletteColor121 = Color(0xFF324852)
    private val paletteColor122 = Color(0xFF172024)
    private val paletteColor123 = Color(0xFF172024)
    /**
     * 0x00000000 fits in Int, so Kotlin calls the Color(Int) overload here, which reads the same
     * ARGB layout. Alpha 0 makes the color fully transparent whatever its RGB bytes are. Fields
     * 124, 125, 126, 128 and 129 are all transparent, while field 127 between them is an opaque
     * 404040.
     */
    private val paletteColor124 = Color(0x00000000)
    private val paletteColor125 = Color(0x00000000)
    private val paletteColor126 = Color(0x00000000)
    private val paletteColor127 = Color(0xFF404040)
    private val paletteColor128 = Color(0x00000000)
    private val paletteColor129 = Color(0x00000000)
    private val paletteColor130 = Color(0xFF737373)
    private val paletteColor131 = Color(0xFF8C8C8C)
    private val paletteColor132 = Color(0xFF404040)
    private val paletteColor133 = Color(0xFFFFFFFF)
    /**
     * 0xB3000000 keeps RGB at zero and sets alpha to 0xB3 = 179. Compose stores that as 179 / 255
     * ≈ 0.70, so this black lets about 30 % of what lies underneath show through. It is the only
     * literal here whose alpha is neither 0x00 nor 0xFF.
     */
    private val paletteColor134 = Color(0xB3000000)
    /**
     * colorList135 holds fields 1–134 in numeric order, 134 entries, so paletteColorN sits at
     * index N − 1. For example, paletteColor124, the first transparent entry, is at index 123, and
     * paletteColor134 is the last element at index 133. Duplicated values stay as separate
     * elements, because listOf keeps every argument.
     */
    private val colorList135: List<Color> = listOf(
        paletteColor1,
        paletteColor2,
        paletteColor3,
        paletteColor4,
        paletteColor5,
        paletteColor6,
        paletteColor7,
        paletteColor8,
        paletteColor9,
        paletteColor10,
        paletteColor11,
        paletteColor12,
        paletteColor13,
        paletteColor14,
        paletteColor15,
        paletteColor16,
        paletteColor17,
        paletteColor18,
        paletteColor19,
        paletteColor20,
        paletteColor21,
        paletteColor22,
        paletteColor23,
        paletteColor24,
        paletteColor25,
        paletteColor26,
        paletteColor27,
        paletteColor28,
        paletteColor29,
        paletteColor30,
        paletteColor31,
        paletteColor32,
        paletteColor33,
        paletteColor34,
        paletteColor35,
        paletteColor36,
        paletteColor37,
        paletteColor38,
        paletteColor39,
        paletteColor40,
        paletteColor41,
        paletteColor42,
        paletteColor43,
        paletteColor44,
        paletteColor45,
        paletteColor46,
        paletteColor47,
        paletteColor48,
        paletteColor49,
        paletteColor50,
        paletteColor51,
        paletteColor52,
        paletteColor53,
        paletteColor54,
        paletteColor55,
        paletteColor56,
        paletteColor57,
        paletteColor58,
        paletteColor59,
        paletteColor60,
        paletteColor61,
        paletteColor62,
        paletteColor63,
        paletteColor64,
        paletteColor65,
        paletteColor66,
        paletteColor67,
        paletteColor68,
        paletteColor69,
        paletteColor70,
        paletteColor71,
        paletteColor72,
        paletteColor73,
        paletteColor74,
        paletteColor75,
        paletteColor76,
        paletteColor77,
        paletteColor78,
        paletteColor79,
        paletteColor80,
        paletteColor81,
        paletteColor82,
        paletteColor83,
        paletteColor84,
        paletteColor85,
        paletteColor86,
        paletteColor87,
        paletteColor88,
        paletteColor89,
        paletteColor90,
        paletteColor91,
        paletteColor92,
        paletteColor93,
        paletteColor94,
        paletteColor95,
        paletteColor96,
        paletteColor97,
        paletteColor98,
        paletteColor99,
        paletteColor100,
        paletteColor101,
        paletteColor102,
        paletteColor103,
        paletteColor104,
        paletteColor105,
        paletteColor106,
        paletteColor107,
        paletteColor108,
        paletteColor109,
        paletteColor110,
        paletteColor111,
        paletteColor112,
        paletteColor113,
        paletteColor114,
        paletteColor115,
        paletteColor116,
        paletteColor117,
        paletteColor118,
        paletteColor119,
        paletteColor120,
        paletteColor121,
        paletteColor122,
        paletteColor123,
        paletteColor124,
        paletteColor125,
        paletteColor126,
        paletteColor127,
        paletteColor128,
        paletteColor129,
        paletteColor130,
        paletteColor131,
        paletteColor132,
        paletteColor133,
        paletteColor134
    )
    /**
     * The second group, fields 136–171, mostly reuses values from the first group. Two shades
     * first appear here: 7A9CEB at 141, 142 and 149 (it returns at 368) and FFA861 at 148 (it
     * returns at 361 and 369).
     */
    private val paletteColor136 = Color(0xFFFFFFFF)
    private val paletteColor137 = Color(0xFFDBDBDB)
    private val paletteColor138 = Color(0xFFB0B0B0)
    private val paletteColor139 = Color(0xFFAA4FA6)
    private val paletteColor140 = Color(0xFFAA4FA6)
    private val paletteColor141 = Color(0xFF7A9CEB)
    private val paletteColor142 = Color(0xFF7A9CEB)
    private val paletteColor143 = Color(0xFFC4C4C4)
    private val paletteColor144 = Color(0xFFAA4FA6)
    /**
     * Fields 145, 146 and 147 repeat the opening value of each five-field run at 25, 30 and 35,
     * namely 2D8F2D, E06806 and DC280E. Fields 192, 198 and 204 hold the same three again.
     */
    private val paletteColor145 = Color(0xFF2D8F2D)
    private val paletteColor146 = Color(0xFFE06806)
    private val paletteColor147 = Color(0xFFDC280E)
    private val paletteColor148 = Color(0xFFFFA861)
    private val paletteColor149 = Color(0xFF7A9CEB)
    private val paletteColor150 = Color(0xFF404040)
    /**
     * Fields 151–160 each hold a different strong shade, and all ten also appear in the first
     * group, at 43, 89, 93, 97, 48, 53, 109, 101, 59 and 105 in that order. From 321 on, D0021B
     * appears once and the other nine come back as triples, with six 324852 fields inserted among
     * them, so the order there differs from this one.
     */
    private val paletteColor151 = Color(0xFFD0021B)
    private val paletteColor152 = Color(0xFFA2420B)
    private val paletteColor153 = Color(0xFF743942)
    private val paletteColor154 = Color(0xFF61681D)
    private val paletteColor155 = Color(0xFF8E2429)
    private val paletteColor156 = Color(0xFF4F4F4F)
    private val paletteColor157 = Color(0xFF634D45)
    private val paletteColor158 = Color(0xFF89205A)
    private val paletteColor159 = Color(0xFF0B29B6)
    private val paletteColor160 = Color(0xFF7426AB)
    /**
     * Fields 161–170 are another copy of the ten-step gray sequence from fields 7–16. In
     * colorList172 they take indices 25–34, because that list places paletteColorN at N − 136.
     */
    private val paletteColor161 = Color(0xFFFFFFFF)
    private val paletteColor162 = Color(0xFFEBEBEB)
    private val paletteColor163 = Color(0xFFDBDBDB)
    private val paletteColor164 = Color(0xFFC4C4C4)
    private val paletteColor165 = Color(0xFFB0B0B0)
    private val paletteColor166 = Color(0xFF0D0D0D)
    private val paletteColor167 = Color(0xFF262626)
    private val paletteColor168 = Color(0xFF404040)
    private val paletteColor169 = Color(0xFF595959)
    private val paletteColor170 = Color(0xFF737373)
    /**
     * 0xFF462044 first appears at field 171. Field 291 holds it again as the first entry of
     * colorList362.
     */
    private val paletteColor171 = Color(0xFF462044)
    /**
     * colorList172 holds fields 136–171, 36 entries, with paletteColorN at index N − 136. Worked
     * through, paletteColor136 is index 0, paletteColor151 is index 15 and paletteColor171 is
     * index 35, the last element.
     */
    private val colorList172: List<Color> = listOf(
        paletteColor136,
        paletteColor137,
        paletteColor138,
        paletteColor139,
        paletteColor140,
        paletteColor141,
        paletteColor142,
        paletteColor143,
        paletteColor144,
        paletteColor145,
        paletteColor146,
        paletteColor147,
        paletteColor148,
        paletteColor149,
        paletteColor150,
        paletteColor151,
        paletteColor152,
        paletteColor153,
        paletteColor154,
        paletteColor155,
        paletteColor156,
        paletteColor157,
        paletteColor158,
        paletteColor159,
        paletteColor160,
        paletteColor161,
        paletteColor162,
        paletteColor163,
        paletteColor164,
        paletteColor165,
        paletteColor166,
        paletteColor167,
        paletteColor168,
        paletteColor169,
        paletteColor170,
        paletteColor171
    )
    /**
     * The third group opens with FFFFFF, 262626, DBDBDB and C4C4C4 at 173–176. The fourth group
     * repeats the first three of those exactly at 273–275, then both groups continue with the same
     * ten-step gray sequence.
     */
    private val paletteColor173 = Color(0xFFFFFFFF)
    private val paletteColor174 = Color(0xFF262626)
    private val paletteColor175 = Color(0xFFDBDBDB)
    private val paletteColor176 = Color(0xFFC4C4C4)
    private val paletteColor177 = Color(0xFFFFFFFF)
    private val paletteColor178 = Color(0xFFEBEBEB)
    private val paletteColor179 = Color(0xFFDBDBDB)
    private val paletteColor180 = Color(0xFFC4C4C4)
    private val paletteColor181 = Color(0xFFB0B0B0)
    private val paletteColor182 = Color(0xFF0D0D0D)
    private val paletteColor183 = Color(0xFF262626)
    private val paletteColor184 = Color(0xFF404040)
    private val paletteColor185 = Color(0xFF595959)
    private val paletteColor186 = Color(0xFF737373)
    /**
     * Field 187 (AA4FA6) followed by 188 (595959) is the same pair that fields 286–287 hold in the
     * fourth group.
     */
    private val paletteColor187 = Color(0xFFAA4FA6)
    /**
     * Fields 188–209 repeat a loose pattern: a 595959 entry, two or three 0D0D0D entries, then a
     * colored entry. The colored entries are 2D8F2D at 192, 5CBE55 at 196, E06806 at 198, FF8F33
     * at 202, DC280E at 204 and EC4D36 at 209, with FFFFFF at 197 and 203 between some of them.
     */
    private val paletteColor188 = Color(0xFF595959)
    private val paletteColor189 = Color(0xFF0D0D0D)
    private val paletteColor190 = Color(0xFF0D0D0D)
    private val paletteColor191 = Color(0xFF0D0D0D)
    private val paletteColor192 = Color(0xFF2D8F2D)
    private val paletteColor193 = Color(0xFF595959)
    private val paletteColor194 = Color(0xFF0D0D0D)
    private val paletteColor195 = Color(0xFF0D0D0D)
    private val paletteColor196 = Color(0xFF5CBE55)
    private val paletteColor197 = Color(0xFFFFFFFF)
    private val paletteColor198 = Color(0xFFE06806)
    private val paletteColor199 = Color(0xFF595959)
    private val paletteColor200 = Color(0xFF0D0D0D)
    private val paletteColor201 = Color(0xFF0D0D0D)
    private val paletteColor202 = Color(0xFFFF8F33)
    private val paletteColor203 = Color(0xFFFFFFFF)
    private val paletteColor204 = Color(0xFFDC280E)
    private val paletteColor205 = Color(0xFF595959)
    private val paletteColor206 = Color(0xFF0D0D0D)
    private val paletteColor207 = Color(0xFF0D0D0D)
    private val paletteColor208 = Color(0xFF0D0D0D)
    private val paletteColor209 = Color(0xFFEC4D36)
    private val paletteColor210 = Color(0xFF595959)
    /**
     * Fields 211–222 stay light: C4C4C4, then FFFFFF, four DBDBDB, another C4C4C4, FFFFFF, three
     * more C4C4C4, and finally 595959 at 222.
     */
    private val paletteColor211 = Color(0xFFC4C4C4)
    private val paletteColor212 = Color(0xFFFFFFFF)
    private val paletteColor213 = Color(0xFFDBDBDB)
    private val paletteColor214 = Color(0xFFDBDBDB)
    private val paletteColor215 = Color(0xFFDBDBDB)
    private val paletteColor216 = Color(0xFFDBDBDB)
    private val paletteColor217 = Color(0xFFC4C4C4)
    private val paletteColor218 = Color(0xFFFFFFFF)
    private val paletteColor219 = Color(0xFFC4C4C4)
    private val paletteColor220 = Color(0xFFC4C4C4)
    private val paletteColor221 = Color(0xFFC4C4C4)
    private val paletteColor222 = Color(0xFF595959)
    private val paletteColor223 = Color(0xFFFFFFFF)
    private val paletteColor224 = Color(0xFFFFFFFF)
    private val paletteColor225 = Color(0xFFFFFFFF)
    private val paletteColor226 = Color(0xFFFFFFFF)
    private val paletteColor227 = Color(0xFFFFFFFF)
    /**
     * Field 228 (262626) and field 230 (D0021B) are the only non-white values between 223 and 261.
     * Everything else in that stretch is 0xFFFFFFFF.
     */
    private val paletteColor228 = Color(0xFF262626)
    private val paletteColor229 = Color(0xFFFFFFFF)
    private val paletteColor230 = Color(0xFFD0021B)
    /**
     * Fields 231 through 261 are 31 consecutive FFFFFF literals, and 263–271 are white too except
     * 265 (C4C4C4) and 267 (595959). Many public vals at the bottom copy fields from this run, so
     * all of them compare equal to one another.
     */
    private val paletteColor231 = Color(0xFFFFFFFF)
    private val paletteColor232 = Color(0xFFFFFFFF)
    private val paletteColor233 = Color(0xFFFFFFFF)
    private val paletteColor234 = Color(0xFFFFFFFF)
    private val paletteColor235 = Color(0xFFFFFFFF)
    private val paletteColor236 = Color(0xFFFFFFFF)
    private val paletteColor237 = Color(0xFFFFFFFF)
    private val paletteColor238 = Color(0xFFFFFFFF)
    private val paletteColor239 = Color(0xFFFFFFFF)
    private val paletteColor240 = Color(0xFFFFFFFF)
    private val paletteColor241 = Color(0xFFFFFFFF)
    private val paletteColor242 = Color(0xFFFFFFFF)
    private val paletteColor243 = Color(0xFFFFFFFF)
    private val paletteColor244 = Color(0xFFFFFFFF)
    private val paletteColor245 = Color(0xFFFFFFFF)
    private val paletteColor246 = Color(0xFFFFFFFF)
    private val paletteColor247 = Color(0xFFFFFFFF)
    private val paletteColor248 = Color(0xFFFFFFFF)
    private val paletteColor249 = Color(0xFFFFFFFF)
    private val paletteColor250 = Color(0xFFFFFFFF)
    private val paletteColor251 = Color(0xFFFFFFFF)
    private val paletteColor252 = Color(0xFFFFFFFF)
    private val paletteColor253 = Color(0xFFFFFFFF)
    private val paletteColor254 = Color(0xFFFFFFFF)
    private val paletteColor255 = Color(0xFFFFFFFF)
    private val paletteColor256 = Color(0xFFFFFFFF)
    private val paletteColor257 = Color(0xFFFFFFFF)
    private val paletteColor258 = Color(0xFFFFFFFF)
    private val paletteColor259 = Color(0xFFFFFFFF)
    private val paletteColor260 = Color(0xFFFFFFFF)
    private val paletteColor261 = Color(0xFFFFFFFF)
    private val paletteColor262 = Color(0xFFC4C4C4)
    private val paletteColor263 = Color(0xFFFFFFFF)
    private val paletteColor264 = Color(0xFFFFFFFF)
    private val paletteColor265 = Color(0xFFC4C4C4)
    private val paletteColor266 = Color(0xFFFFFFFF)
    private val paletteColor267 = Color(0xFF595959)
    private val paletteColor268 = Color(0xFFFFFFFF)
    private val paletteColor269 = Color(0xFFFFFFFF)
    private val paletteColor270 = Color(0xFFFFFFFF)
    private val paletteColor271 = Color(0xFFFFFFFF)
    /**
     * colorList272 holds fields 173–271, 99 entries, with paletteColorN at index N − 173. Because
     * of the repeats, lookups by value land on the first match: indexOf(Color(0xFFFFFFFF)) returns
     * 0, since paletteColor173 is already white, even though dozens of later entries hold the same
     * value.
     */
    private val colorList272: List<Color> = listOf(
        paletteColor173,
        paletteColor174,
        paletteColor175,
        paletteColor176,
        paletteColor177,
        paletteColor178,
        paletteColor179,
        paletteColor180,
        paletteColor181,
        paletteColor182,
        paletteColor183,
        paletteColor184,
        paletteColor185,
        paletteColor186,
        paletteColor187,
        paletteColor188,
        paletteColor189,
        paletteColor190,
        paletteColor191,
        paletteColor192,
        paletteColor193,
        paletteColor194,
        paletteColor195,
        paletteColor196,
        paletteColor197,
        paletteColor198,
        paletteColor199,
        paletteColor200,
        paletteColor201,
        paletteColor202,
        paletteColor203,
        paletteColor204,
        paletteColor205,
        paletteColor206,
        paletteColor207,
        paletteColor208,
        paletteColor209,
        paletteColor210,
        paletteColor211,
        paletteColor212,
        paletteColor213,
        paletteColor214,
        paletteColor215,
        paletteColor216,
        paletteColor217,
        paletteColor218,
        paletteColor219,
        paletteColor220,
        paletteColor221,
        paletteColor222,
        paletteColor223,
        paletteColor224,
        paletteColor225,
        paletteColor226,
        paletteColor227,
        paletteColor228,
        paletteColor229,
        paletteColor230,
        paletteColor231,
        paletteColor232,
        paletteColor233,
        paletteColor234,
        paletteColor235,
        paletteColor236,
        paletteColor237,
        paletteColor238,
        paletteColor239,
        paletteColor240,
        paletteColor241,
        paletteColor242,
        paletteColor243,
        paletteColor244,
        paletteColor245,
        paletteColor246,
        paletteColor247,
        paletteColor248,
        paletteColor249,
        paletteColor250,
        paletteColor251,
        paletteColor252,
        paletteColor253,
        paletteColor254,
        paletteColor255,
        paletteColor256,
        paletteColor257,
        paletteColor258,
        paletteColor259,
        paletteColor260,
        paletteColor261,
        paletteColor262,
        paletteColor263,
        paletteColor264,
        paletteColor265,
        paletteColor266,
        paletteColor267,
        paletteColor268,
        paletteColor269,
        paletteColor270,
        paletteColor271
    )
    /**
     * The fourth group, fields 273–289, is the smallest of the five long groups. It repeats
     * 173–175 at 273–275, the ten-step gray sequence at 276–285, and the AA4FA6 / 595959 pair at
     * 286–287, then ends with FFFFFF and C4C4C4.
     */
    private val paletteColor273 = Color(0xFFFFFFFF)
    private val paletteColor274 = Color(0xFF262626)
    private val paletteColor275 = Color(0xFFDBDBDB)
    private val paletteColor276 = Color(0xFFFFFFFF)
    private val paletteColor277 = Color(0xFFEBEBEB)
    private val paletteColor278 = Color(0xFFDBDBDB)
    private val paletteColor279 = Color(0xFFC4C4C4)
    private val paletteColor280 = Color(0xFFB0B0B0)
    private val paletteColor281 = Color(0xFF0D0D0D)
    private val paletteColor282 = Color(0xFF262626)
    private val paletteColor283 = Color(0xFF404040)
    private val paletteColor284 = Color(0xFF595959)
    private val paletteColor285 = Color(0xFF737373)
    private val paletteColor286 = Color(0xFFAA4FA6)
    private val paletteColor287 = Color(0xFF595959)
    private val paletteColor288 = Color(0xFFFFFFFF)
    private val paletteColor289 = Color(0xFFC4C4C4)
    /**
     * colorList290 holds fields 273–289, 17 entries, with paletteColorN at index N − 273. For
     * example, paletteColor286 (AA4FA6) sits at index 13 and paletteColor289 at index 16, the last
     * element.
     */
    private val colorList290: List<Color> = listOf(
        paletteColor273,
        paletteColor274,
        paletteColor275,
        paletteColor276,
        paletteColor277,
        paletteColor278,
        paletteColor279,
        paletteColor280,
        paletteColor281,
        paletteColor282,
        paletteColor283,
        paletteColor284,
        paletteColor285,
        paletteColor286,
        paletteColor287,
        paletteColor288,
        paletteColor289
    )
    /**
     * The fifth group starts with 462044, equal to field 171, and 652F53, which appears nowhere
     * else in this object. Fields 293–311 that follow are all grays or whites.
     */
    private val paletteColor291 = Color(0xFF462044)
    private val paletteColor292 = Color(0xFF652F53)
    private val paletteColor293 = Color(0xFFDBDBDB)
    private val paletteColor294 = Color(0xFFDBDBDB)
    private val paletteColor295 = Color(0xFF595959)
    private val paletteColor296 = Color(0xFFFFFFFF)
    private val paletteColor297 = Color(0xFFB0B0B0)
    private val paletteColor298 = Color(0xFFB0B0B0)
    private val paletteColor299 = Color(0xFF595959)
    private val paletteColor300 = Color(0xFFB0B0B0)
    /**
     * Fields 301–303 repeat 737373, 304–305 hold 595959 and 306 holds 404040, so this stretch
     * steps down from the B0B0B0 fields at 297–300 through darker grays before three FFFFFF fields
     * at 307–309.
     */
    private val paletteColor301 = Color(0xFF737373)
    private val paletteColor302 = Color(0xFF737373)
    private val paletteColor303 = Color(0xFF737373)
    private val paletteColor304 = Color(0xFF595959)
    private val paletteColor305 = Color(0xFF595959)
    private val paletteColor306 = Color(0xFF404040)
    private val paletteColor307 = Color(0xFFFFFFFF)
    private val paletteColor308 = Color(0xFFFFFFFF)
    private val paletteColor309 = Color(0xFFFFFFFF)
    private val paletteColor310 = Color(0xFF595959)
    private val paletteColor311 = Color(0xFFFFFFFF)
    /**
     * Fields 312–320 form three runs of three: an outer shade, 595959, the same outer shade. The
     * outer shades are 5CBE55, FF8F33 and EC4D36, matching fields 26–28, 31–33 and 36–38, which
     * carry 404040 in the middle instead.
     */
    private val paletteColor312 = Color(0xFF5CBE55)
    private val paletteColor313 = Color(0xFF595959)
    private val paletteColor314 = Color(0xFF5CBE55)
    private val paletteColor315 = Color(0xFFFF8F33)
    private val paletteColor316 = Color(0xFF595959)
    private val paletteColor317 = Color(0xFFFF8F33)
    private val paletteColor318 = Color(0xFFEC4D36)
    private val paletteColor319 = Color(0xFF595959)
    private val paletteColor320 = Color(0xFFEC4D36)
    private val paletteColor321 = Color(0xFFD0021B)
    /**
     * From 322 to 354 each shade fills three consecutive fields: A2420B, 743942, 61681D, 8E2429,
     * 4F4F4F, 634D45, 89205A, 0B29B6 and 7426AB. The exception is 324852, which fills six, at
     * 334–339. In colorList362 that exception shifts later triples: 4F4F4F starts at index 340 −
     * 291 = 49, not 46.
     */
    private val paletteColor322 = Color(0xFFA2420B)
    private val paletteColor323 = Color(0xFFA2420B)
    private val paletteColor324 = Color(0xFFA2420B)
    private val paletteColor325 = Color(0xFF743942)
    private val paletteColor326 = Color(0xFF743942)
    private val paletteColor327 = Color(0xFF743942)
    private val paletteColor328 = Color(0xFF61681D)
    private val paletteColor329 = Color(0xFF61681D)
    private val paletteColor330 = Color(0xFF61681D)
    private val paletteColor331 = Color(0xFF8E2429)
    private val paletteColor332 = Color(0xFF8E2429)
    private val paletteColor333 = Color(0xFF8E2429)
    private val paletteColor334 = Color(0xFF324852)
    private val paletteColor335 = Color(0xFF324852)
    private val paletteColor336 = Color(0xFF324852)
    private val paletteColor337 = Color(0xFF324852)
    private val paletteColor338 = Color(0xFF324852)
    private val paletteColor339 = Color(0xFF324852)
    private val paletteColor340 = Color(0xFF4F4F4F)
    private val paletteColor341 = Color(0xFF4F4F4F)
    private val paletteColor342 = Color(0xFF4F4F4F)
    private val paletteColor343 = Color(0xFF634D45)
    private val paletteColor344 = Color(0xFF634D45)
    private val paletteColor345 = Color(0xFF634D45)
    private val paletteColor346 = Color(0xFF89205A)
    private val paletteColor347 = Color(0xFF89205A)
    private val paletteColor348 = Color(0xFF89205A)
    private val paletteColor349 = Color(0xFF0B29B6)
    private val paletteColor350 = Color(0xFF0B29B6)
    private val paletteColor351 = Color(0xFF0B29B6)
    private val paletteColor352 = Color(0xFF7426AB)
    private val paletteColor353 = Color(0xFF7426AB)
    private val paletteColor354 = Color(0xFF7426AB)
    /**
     * Fields 355–358 hold 004375 twice and 7B5E0A twice. This is the same four-value sequence
     * stored again as fields 363–366 for colorList367.
     */
    private val paletteColor355 = Color(0xFF004375)
    private val paletteColor356 = Color(0xFF004375)
    private val paletteColor357 = Color(0xFF7B5E0A)
    private val paletteColor358 = Color(0xFF7B5E0A)
    /**
     * Fields 359 and 360 are white. Field 361 holds FFA861, the same value as fields 148 and 369.
     */
    private val paletteColor359 = Color(0xFFFFFFFF)
    private val paletteColor360 = Color(0xFFFFFFFF)
    private val paletteColor361 = Color(0xFFFFA861)
    /**
     * colorList362 holds fields 291–361, 71 entries, with paletteColorN at index N − 291. Worked
     * through, paletteColor321 (D0021B) is index 30, paletteColor355 is index 64 and
     * paletteColor361 is index 70, the last element.
     */
    private val colorList362: List<Color> = listOf(
        paletteColor291,
        paletteColor292,
        paletteColor293,
        paletteColor294,
        paletteColor295,
        paletteColor296,
        paletteColor297,
        paletteColor298,
        paletteColor299,
        paletteColor300,
        paletteColor301,
        paletteColor302,
        paletteColor303,
        paletteColor304,
        paletteColor305,
        paletteColor306,
        paletteColor307,
        paletteColor308,
        paletteColor309,
        paletteColor310,
        paletteColor311,
        paletteColor312,
        paletteColor313,
        paletteColor314,
        paletteColor315,
        paletteColor316,
        paletteColor317,
        paletteColor318,
        paletteColor319,
        paletteColor320,
        paletteColor321,
        paletteColor322,
        paletteColor323,
        paletteColor324,
        paletteColor325,
        paletteColor326,
        paletteColor327,
        paletteColor328,
        paletteColor329,
        paletteColor330,
        paletteColor331,
        paletteColor332,
        paletteColor333,
        paletteColor334,
        paletteColor335,
        paletteColor336,
        paletteColor337,
        paletteColor338,
        paletteColor339,
        paletteColor340,
        paletteColor341,
        paletteColor342,
        paletteColor343,
        paletteColor344,
        paletteColor345,
        paletteColor346,
        paletteColor347,
        paletteColor348,
        paletteColor349,
        paletteColor350,
        paletteColor351,
        paletteColor352,
        paletteColor353,
        paletteColor354,
        paletteColor355,
        paletteColor356,
        paletteColor357,
        paletteColor358,
        paletteColor359,
        paletteColor360,
        paletteColor361
    )
    /**
     * Fields 363–366 repeat, value for value, fields 355–358 of the previous group, but as
     * separate literals, so editing one set leaves the other as it was.
     */
    private val paletteColor363 = Color(0xFF004375)
    private val paletteColor364 = Color(0xFF004375)
    private val paletteColor365 = Color(0xFF7B5E0A)
    private val paletteColor366 = Color(0xFF7B5E0A)
    /**
     * colorList367 has four entries, with paletteColorN at index N − 363. Since List equality
     * compares elements in order and these Colors equal fields 355–358, colorList367 ==
     * colorList362.subList(64, 68) holds while both sets of literals stay the same.
     */
    private val colorList367: List<Color> = listOf(
        paletteColor363,
        paletteColor364,
        paletteColor365,
        paletteColor366
    )
    /**
     * The last small group holds 7A9CEB, FFA861 and AA4FA6 twice. All three values were already
     * present earlier, at 141, 148 and 6 among other places.
     */
    private val paletteColor368 = Color(0xFF7A9CEB)
    private val paletteColor369 = Color(0xFFFFA861)
    private val paletteColor370 = Color(0xFFAA4FA6)
    private val paletteColor371 = Color(0xFFAA4FA6)
    /**
     * colorList372 has four entries, with paletteColorN at index N − 368. paletteColor370 and
     * paletteColor371 are both AA4FA6, so indexOf on that value returns 2, never 3.
     */
    private val colorList372: List<Color> = listOf(
        paletteColor368,
        paletteColor369,
        paletteColor370,
        paletteColor371
    )

    // Every palette color above, in declaration order.
    private val colorList373: List<Color> = listOf(
        paletteColor1,
        paletteColor2,
        paletteColor3,
        paletteColor4,
        paletteColor5,
        paletteColor6,
        paletteColor7,
        paletteColor8,
        paletteColor9,
        paletteColor10,
        paletteColor11,
        paletteColor12,
        paletteColor13,
        paletteColor14,
        paletteColor15,
        paletteColor16,
        paletteColor17,
        paletteColor18,
        paletteColor19,
        paletteColor20,
        paletteColor21,
        paletteColor22,
        paletteColor23,
        paletteColor24,
        paletteColor25,
        paletteColor26,
        paletteColor27,
        paletteColor28,
        paletteColor29,
        paletteColor30,
        paletteColor31,
        paletteColor32,
        paletteColor33,
        paletteColor34,
        paletteColor35,
        paletteColor36,
        paletteColor37,
        paletteColor38,
        paletteColor39,
        paletteColor40,
        paletteColor41,
        paletteColor42,
        paletteColor43,
        paletteColor44,
        paletteColor45,
        paletteColor46,
        paletteColor47,
        paletteColor48,
        paletteColor49,
        paletteColor50,
        paletteColor51,
        paletteColor52,
        paletteColor53,
        paletteColor54,
        paletteColor55,
        paletteColor56,
        paletteColor57,
        paletteColor58,
        paletteColor59,
        paletteColor60,
        paletteColor61,
        paletteColor62,
        paletteColor63,
        paletteColor64,
        paletteColor65,
        paletteColor66,
        paletteColor67,
        paletteColor68,
        paletteColor69,
        paletteColor70,
        paletteColor71,
        paletteColor72,
        paletteColor73,
        paletteColor74,
        paletteColor75,
        paletteColor76,
        paletteColor77,
        paletteColor78,
        paletteColor79,
        paletteColor80,
        paletteColor81,
        paletteColor82,
        paletteColor83,
        paletteColor84,
        paletteColor85,
        paletteColor86,
        paletteColor87,
        paletteColor88,
        paletteColor89,
        paletteColor90,
        paletteColor91,
        paletteColor92,
        paletteColor93,
        paletteColor94,
        paletteColor95,
        paletteColor96,
        paletteColor97,
        paletteColor98,
        paletteColor99,
        paletteColor100,
        paletteColor101,
        paletteColor102,
        paletteColor103,
        paletteColor104,
        paletteColor105,
        paletteColor106,
        paletteColor107,
        paletteColor108,
        paletteColor109,
        paletteColor110,
        paletteColor111,
        paletteColor112,
        paletteColor113,
        paletteColor114,
        paletteColor115,
        paletteColor116,
        paletteColor117,
        paletteColor118,
        paletteColor119,
        paletteColor120,
        paletteColor121,
        paletteColor122,
        paletteColor123,
        paletteColor124,
        paletteColor125,
        paletteColor126,
        paletteColor127,
        paletteColor128,
        paletteColor129,
        paletteColor130,
        paletteColor131,
        paletteColor132,
        paletteColor133,
        paletteColor134,
        paletteColor136,
        paletteColor137,
        paletteColor138,
        paletteColor139,
        paletteColor140,
        paletteColor141,
        paletteColor142,
        paletteColor143,
        paletteColor144,
        paletteColor145,
        paletteColor146,
        paletteColor147,
        paletteColor148,
        paletteColor149,
        paletteColor150,
        paletteColor151,
        paletteColor152,
        paletteColor153,
        paletteColor154,
        paletteColor155,
        paletteColor156,
        paletteColor157,
        paletteColor158,
        paletteColor159,
        paletteColor160,
        paletteColor161,
        paletteColor162,
        paletteColor163,
        paletteColor164,
        paletteColor165,
        paletteColor166,
        paletteColor167,
        paletteColor168,
        paletteColor169,
        paletteColor170,
        paletteColor171,
        paletteColor173,
        paletteColor174,
        paletteColor175,
        paletteColor176,
        paletteColor177,
        paletteColor178,
        paletteColor179,
        paletteColor180,
        paletteColor181,
        paletteColor182,
        paletteColor183,
        paletteColor184,
        paletteColor185,
        paletteColor186,
        paletteColor187,
        paletteColor188,
        paletteColor189,
        paletteColor190,
        paletteColor191,
        paletteColor192,
        paletteColor193,
        paletteColor194,
        paletteColor195,
        paletteColor196,
        paletteColor197,
        paletteColor198,
        paletteColor199,
        paletteColor200,
        paletteColor201,
        paletteColor202,
        paletteColor203,
        paletteColor204,
        paletteColor205,
        paletteColor206,
        paletteColor207,
        paletteColor208,
        paletteColor209,
        paletteColor210,
        paletteColor211,
        paletteColor212,
        paletteColor213,
        paletteColor214,
        paletteColor215,
        paletteColor216,
        paletteColor217,
        paletteColor218,
        paletteColor219,
        paletteColor220,
        paletteColor221,
        paletteColor222,
        paletteColor223,
        paletteColor224,
        paletteColor225,
        paletteColor226,
        paletteColor227,
        paletteColor228,
        paletteColor229,
        paletteColor230,
        paletteColor231,
        paletteColor232,
        paletteColor233,
        paletteColor234,
        paletteColor235,
        paletteColor236,
        paletteColor237,
        paletteColor238,
        paletteColor239,
        paletteColor240,
        paletteColor241,
        paletteColor242,
        paletteColor243,
        paletteColor244,
        paletteColor245,
        paletteColor246,
        paletteColor247,
        paletteColor248,
        paletteColor249,
        paletteColor250,
        paletteColor251,
        paletteColor252,
        paletteColor253,
        paletteColor254,
        paletteColor255,
        paletteColor256,
        paletteColor257,
        paletteColor258,
        paletteColor259,
        paletteColor260,
        paletteColor261,
        paletteColor262,
        paletteColor263,
        paletteColor264,
        paletteColor265,
        paletteColor266,
        paletteColor267,
        paletteColor268,
        paletteColor269,
        paletteColor270,
        paletteColor271,
        paletteColor273,
        paletteColor274,
        paletteColor275,
        paletteColor276,
        paletteColor277,
        paletteColor278,
        paletteColor279,
        paletteColor280,
        paletteColor281,
        paletteColor282,
        paletteColor283,
        paletteColor284,
        paletteColor285,
        paletteColor286,
        paletteColor287,
        paletteColor288,
        paletteColor289,
        paletteColor291,
        paletteColor292,
        paletteColor293,
        paletteColor294,
        paletteColor295,
        paletteColor296,
        paletteColor297,
        paletteColor298,
        paletteColor299,
        paletteColor300,
        paletteColor301,
        paletteColor302,
        paletteColor303,
        paletteColor304,
        paletteColor305,
        paletteColor306,
        paletteColor307,
        paletteColor308,
        paletteColor309,
        paletteColor310,
        paletteColor311,
        paletteColor312,
        paletteColor313,
        paletteColor314,
        paletteColor315,
        paletteColor316,
        paletteColor317,
        paletteColor318,
        paletteColor319,
        paletteColor320,
        paletteColor321,
        paletteColor322,
        paletteColor323,
        paletteColor324,
        paletteColor325,
        paletteColor326,
        paletteColor327,
        paletteColor328,
        paletteColor329,
        paletteColor330,
        paletteColor331,
        paletteColor332,
        paletteColor333,
        paletteColor334,
        paletteColor335,
        paletteColor336,
        paletteColor337,
        paletteColor338,
        paletteColor339,
        paletteColor340,
        paletteColor341,
        paletteColor342,
        paletteColor343,
        paletteColor344,
        paletteColor345,
        paletteColor346,
        paletteColor347,
        paletteColor348,
        paletteColor349,
        paletteColor350,
        paletteColor351,
        paletteColor352,
        paletteColor353,
        paletteColor354,
        paletteColor355,
        paletteColor356,
        paletteColor357,
        paletteColor358,
        paletteColor359,
        paletteColor360,
        paletteColor361,
        paletteColor363,
        paletteColor364,
        paletteColor365,
        paletteColor366,
        paletteColor368,
        paletteColor369,
        paletteColor370,
        paletteColor371
    )
    /**
     * From here each public val copies the private field with the same number and is initialized
     * after every list above, so each field it reads is already set. In the combined colorList373
     * the field-to-index offset grows by one after each group, because field numbers 135, 172,
     * 272, 290, 362 and 367 belong to lists: paletteColorN sits at N − 1 for 1–134, N − 2 for
     * 136–171, N − 3 for 173–271, N − 4 for 273–289, N − 5 for 291–361, N − 6 for 363–366 and N −
     * 7 for 368–371, giving 365 entries. Color cannot be const, since const only takes primitives
     * and String.
     */
    val getPaletteColor38 = paletteColor38
    val getPaletteColor32 = paletteColor32
    val getPaletteColor232 = paletteColor232
    val getPaletteColor344 = paletteColor344
    val getPaletteColor53 = paletteColor53
    val getPaletteColor31 = paletteColor31
    val getPaletteColor175 = paletteColor175
    val getPaletteColor345 = paletteColor345
    val getPaletteColor55 = paletteColor55
    val getPaletteColor33 = paletteColor33
    val getPaletteColor235 = paletteColor235
    val getPaletteColor350 = paletteColor350
    val getPaletteColor56 = paletteColor56
    val getPaletteColor147 = paletteColor147
    val getPaletteColor237 = paletteColor237
    val getPaletteColor351 = paletteColor351
    val getPaletteColor132 = paletteColor132
    val getPaletteColor165 = paletteColor165
    val getPaletteColor259 = paletteColor259
    val getPaletteColor313 = paletteColor313
    val getPaletteColor131 = paletteColor131
    val getPaletteColor145 = paletteColor145
    val getPaletteColor261 = paletteColor261
    val getPaletteColor312 = paletteColor312
    val getPaletteColor105 = paletteColor105
    val getPaletteColor146 = paletteColor146
    val getPaletteColor256 = paletteColor256
    val getPaletteColor314 = paletteColor314
    val getPaletteColor107 = paletteColor107
    val getPaletteColor188 = paletteColor188
    val getPaletteColor258 = paletteColor258
    val getPaletteColor316 = paletteColor316
    val getPaletteColor108 = paletteColor108
    val getPaletteColor189 = paletteColor189
    val getPaletteColor184 = paletteColor184
    val getPaletteColor315 = paletteColor315
    /**
     * getPaletteColor87 and getPaletteColor86, four lines further down, both expose D0021B. Since
     * Color is compared by value, either one can replace the other at a call site without any
     * visible difference.
     */
    val getPaletteColor87 = paletteColor87
    val getPaletteColor191 = paletteColor191
    val getPaletteColor183 = paletteColor183
    val getPaletteColor317 = paletteColor317
    val getPaletteColor86 = paletteColor86
    val getPaletteColor190 = paletteColor190
    val getPaletteColor196 = paletteColor196
    /**
     * getPaletteColor368 and getPaletteColor370 expose fields from the final small list. 370 holds
     * AA4FA6, so it equals getPaletteColor17.
     */
    val getPaletteColor368 = paletteColor368
    val getPaletteColor73 = paletteColor73
    val getPaletteColor253 = paletteColor253
    val getPaletteColor194 = paletteColor194
    val getPaletteColor370 = paletteColor370
    val getPaletteColor75 = paletteColor75
    val getPaletteColor255 = paletteColor255
    val getPaletteColor195 = paletteColor195
    val getPaletteColor273 = paletteColor273
    val getPaletteColor72 = paletteColor72
    val getPaletteColor247 = paletteColor247
    val getPaletteColor176 = paletteColor176
    val getPaletteColor276 = paletteColor276
    val getPaletteColor70 = paletteColor70
    val getPaletteColor249 = paletteColor249
    val getPaletteColor202 = paletteColor202
    val getPaletteColor69 = paletteColor69
    val getPaletteColor210 = paletteColor210
    val getPaletteColor199 = paletteColor199
    val getPaletteColor77 = paletteColor77
    val getPaletteColor238 = paletteColor238
    val getPaletteColor200 = paletteColor200
    val getPaletteColor80 = paletteColor80
    val getPaletteColor240 = paletteColor240
    val getPaletteColor201 = paletteColor201
    val getPaletteColor76 = paletteColor76
    val getPaletteColor244 = paletteColor244
    val getPaletteColor323 = paletteColor323
    val getPaletteColor82 = paletteColor82
    val getPaletteColor246 = paletteColor246
    val getPaletteColor324 = paletteColor324
    val getPaletteColor122 = paletteColor122
    val getPaletteColor204 = paletteColor204
    val getPaletteColor332 = paletteColor332
    val getPaletteColor123 = paletteColor123
    val getPaletteColor209 = paletteColor209
    val getPaletteColor333 = paletteColor333
    val getPaletteColor115 = paletteColor115
    val getPaletteColor205 = paletteColor205
    val getPaletteColor329 = paletteColor329
    val getPaletteColor116 = paletteColor116
    val getPaletteColor206 = paletteColor206
    val getPaletteColor330 = paletteColor330
    /**
     * getPaletteColor1, getPaletteColor12 and getPaletteColor189 all expose the same 0xFF0D0D0D,
     * along with several other vals in this block. The names follow field numbers, not values, so
     * two different names here can mean one color.
     */
    val getPaletteColor1 = paletteColor1
    val getPaletteColor208 = paletteColor208
    val getPaletteColor347 = paletteColor347
    val getPaletteColor2 = paletteColor2
    val getPaletteColor250 = paletteColor250
    val getPaletteColor348 = paletteColor348
    val getPaletteColor17 = paletteColor17
    val getPaletteColor9 = paletteColor9
    val getPaletteColor252 = paletteColor252
    val getPaletteColor319 = paletteColor319
    val getPaletteColor85 = paletteColor85
    val getPaletteColor8 = paletteColor8
    val getPaletteColor251 = paletteColor251
    val getPaletteColor318 = paletteColor318
    val getPaletteColor20 = paletteColor20
    val getPaletteColor7 = paletteColor7
    val getPaletteColor267 = paletteColor267
    val getPaletteColor320 = paletteColor320
    val getPaletteColor21 = paletteColor21
    val getPaletteColor10 = paletteColor10
    val getPaletteColor265 = paletteColor265
    val getPaletteColor341 = paletteColor341
    val getPaletteColor18 = paletteColor18
    val getPaletteColor11 = paletteColor11
    val getPaletteColor241 = paletteColor241
    val getPaletteColor342 = paletteColor342
    val getPaletteColor22 = paletteColor22
    val getPaletteColor113 = paletteColor113
    val getPaletteColor243 = paletteColor243
    val getPaletteColor359 = paletteColor359
    val getPaletteColor19 = paletteColor19
    val getPaletteColor114 = paletteColor114
    val getPaletteColor214 = paletteColor214
    val getPaletteColor353 = paletteColor353
    val getPaletteColor24 = paletteColor24
    val getPaletteColor3 = paletteColor3
    val getPaletteColor213 = paletteColor213
    val getPaletteColor354 = paletteColor354
    val getPaletteColor89 = paletteColor89
    val getPaletteColor93 = paletteColor93
    val getPaletteColor224 = paletteColor224
    val getPaletteColor302 = paletteColor302
    val getPaletteColor91 = paletteColor91
    val getPaletteColor95 = paletteColor95
    val getPaletteColor222 = paletteColor222
    val getPaletteColor303 = paletteColor303
    val getPaletteColor92 = paletteColor92
    val getPaletteColor96 = paletteColor96
    val getPaletteColor225 = paletteColor225
    val getPaletteColor301 = paletteColor301
    /**
     * getPaletteColor134 exposes the only partly transparent color in this object, with alpha
     * 0xB3. getPaletteColor127, four lines down, is opaque 404040 even though its field sits among
     * the fully transparent ones.
     */
    val getPaletteColor134 = paletteColor134
    val getPaletteColor109 = paletteColor109
    val getPaletteColor227 = paletteColor227
    val getPaletteColor299 = paletteColor299
    val getPaletteColor127 = paletteColor127
    val getPaletteColor111 = paletteColor111
    val getPaletteColor223 = paletteColor223
    val getPaletteColor298 = paletteColor298
    val getPaletteColor48 = paletteColor48
    val getPaletteColor112 = paletteColor112
    val getPaletteColor218 = paletteColor218
    val getPaletteColor300 = paletteColor300
    val getPaletteColor50 = paletteColor50
    val getPaletteColor59 = paletteColor59
    val getPaletteColor219 = paletteColor219
    val getPaletteColor296 = paletteColor296
    val getPaletteColor51 = paletteColor51
    val getPaletteColor61 = paletteColor61
    val getPaletteColor221 = paletteColor221
    val getPaletteColor305 = paletteColor305
    val getPaletteColor40 = paletteColor40
    val getPaletteColor62 = paletteColor62
    val getPaletteColor217 = paletteColor217
    val getPaletteColor304 = paletteColor304
    val getPaletteColor97 = paletteColor97
    val getPaletteColor14 = paletteColor14
    val getPaletteColor270 = paletteColor270
    val getPaletteColor306 = paletteColor306
    val getPaletteColor99 = paletteColor99
    val getPaletteColor16 = paletteColor16
    val getPaletteColor271 = paletteColor271
    val getPaletteColor337 = paletteColor337
    val getPaletteColor100 = paletteColor100
    val getPaletteColor12 = paletteColor12
    val getPaletteColor233 = paletteColor233
    val getPaletteColor339 = paletteColor339
    val getPaletteColor101 = paletteColor101
    val getPaletteColor25 = paletteColor25
    val getPaletteColor234 = paletteColor234
    val getPaletteColor357 = paletteColor357
    val getPaletteColor103 = paletteColor103
    val getPaletteColor27 = paletteColor27
    val getPaletteColor173 = paletteColor173
    val getPaletteColor358 = paletteColor358
    val getPaletteColor104 = paletteColor104
    val getPaletteColor26 = paletteColor26
    val getPaletteColor174 = paletteColor174
    /**
     * getPaletteColor355 and getPaletteColor356 expose 004375, and getPaletteColor357 and
     * getPaletteColor358 expose 7B5E0A. All four come from colorList362's fields, not from the
     * equal fields 363–366.
     */
    val getPaletteColor355 = paletteColor355
    val getPaletteColor35 = paletteColor35
    val getPaletteColor28 = paletteColor28
    val getPaletteColor179 = paletteColor179
    val getPaletteColor356 = paletteColor356
    val getPaletteColor37 = paletteColor37
    val getPaletteColor4 = paletteColor4
    val getPaletteColor177 = paletteColor177
    val getPaletteColor326 = paletteColor326
    val getPaletteColor36 = paletteColor36
    val getPaletteColor30 = paletteColor30
    val getPaletteColor231 = paletteColor231
    /**
     * The vals are not in numeric order, so when adding or looking one up, search by its number
     * rather than by position in this block. Only fields listed here can be read from outside the
     * object, because every paletteColor field and every list is private.
     */
    val getPaletteColor327 = paletteColor327
}
