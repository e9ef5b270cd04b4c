/*
 * Holds a fixed set of Compose colour tokens. Each value is built once as a private val in the
 * companion object, either from a packed ARGB literal or by reading a member of Primary or
 * Secondary, and a same-named read-only property on Color returns it. Because every getter reads
 * Companion, all Color instances hand back the same values and carry no state of their own. The
 * only ordering that matters is the companion's declaration order during initialization. Besides
 * single tokens, four lists group colours by position: three hold ten entries and the inner-border
 * list holds eleven.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The class shares its name with the Compose type, which is why the import aliases that type as
 * ComposeColor; without the alias every type annotation here would point at this class. Instances
 * declare no fields, so one instance answers exactly like any other.
 */
class Color {

    /**
     * These vals are initialized once, top to bottom, when the companion is first accessed, and
     * Primary and Secondary are read at that moment. An initializer may only use vals declared
     * above it, because Kotlin rejects a forward reference in a property initializer; the lists
     * below depend on this.
     */
    companion object {

        /**
         * Five neutral foreground tokens read the same Primary.colorOpacity3 member: this one and
         * the Static, Activated, Enabled and Focus variants. Disabled reads colorOpacity2 and
         * Press reads colorOpacity4. Each line reads the member on its own, so pointing one token
         * elsewhere leaves the others unchanged.
         */
        private val fgNeutralWeakPress: ComposeColor    = Primary.colorOpacity3
        private val fgNeutralStrongestDisabled: ComposeColor    = Primary.colorOpacity2
        private val fgNeutralStrongestStatic: ComposeColor  = Primary.colorOpacity3
        private val fgNeutralStrongestActivated: ComposeColor   = Primary.colorOpacity3
        private val fgNeutralStrongestEnabled: ComposeColor     = Primary.colorOpacity3
        private val fgNeutralStrongestFocus: ComposeColor   = Primary.colorOpacity3
        private val fgNeutralStrongestPress: ComposeColor   = Primary.colorOpacity4
        /**
         * ComposeColor(Long) reads the value as 0xAARRGGBB. The strongest-static live literal is
         * typed again for innerBorderLiveStrongerStatic, and the strong-static one again for the
         * error inner-border enabled and press tokens. These are separate literals, so editing one
         * does not carry over to the others.
         */
        private val fgLiveStrongestStatic: ComposeColor     = ComposeColor(0xFF8F1212)
        private val fgLiveStrongStatic: ComposeColor    = ComposeColor(0xFFB71C1C)
        /**
         * The Enabled and Press literals of the region and overseas groups are repeated as the
         * illustration tokens further down, with the same Enabled/Press pairing. Both inner-border
         * region tokens reuse the Press literal here, and both inner-border overseas tokens reuse
         * the overseas Press literal.
         */
        private val fgRegionStrongestEnabled: ComposeColor      = ComposeColor(0xFF01579B)
        private val fgRegionStrongestPress: ComposeColor    = ComposeColor(0xFF0D47A1)
        private val fgOverseasStrongestEnabled: ComposeColor    = ComposeColor(0xFF4A148C)
        private val fgOverseasStrongestPress: ComposeColor  = ComposeColor(0xFF6A1B9A)
        /**
         * Each category group defines Enabled, Static and Press. The Static literal of each group
         * reappears as all of that category's inner-border Strong tokens. For example, 0xFF00695C
         * is used both here and for innerBorderSerieFictionStrongStatic, Enabled and Press.
         */
        private val fgSerieFictionStrongestEnabled: ComposeColor    = ComposeColor(0xFF004D40)
        private val fgSerieFictionStrongestStatic: ComposeColor     = ComposeColor(0xFF00695C)
        private val fgSerieFictionStrongestPress: ComposeColor      = ComposeColor(0xFF00796B)
        private val fgDocumentaryStrongestEnabled: ComposeColor     = ComposeColor(0xFF3E2723)
        private val fgDocumentaryStrongestStatic: ComposeColor      = ComposeColor(0xFF4E342E)
        private val fgDocumentaryStrongestPress: ComposeColor       = ComposeColor(0xFF5D4037)
        private val fgKidStrongestEnabled: ComposeColor     = ComposeColor(0xFF880E4F)
        private val fgKidStrongestStatic: ComposeColor      = ComposeColor(0xFFAD1457)
        private val fgKidStrongestPress: ComposeColor       = ComposeColor(0xFFC2185B)
        private val fgEntertainmentStrongestEnabled: ComposeColor   = ComposeColor(0xFFF57F17)
        private val fgEntertainmentStrongestStatic: ComposeColor    = ComposeColor(0xFFF9A825)
        private val fgEntertainmentStrongestPress: ComposeColor     = ComposeColor(0xFFF9C710)
        private val fgCinemaStrongestEnabled: ComposeColor  = ComposeColor(0xFF311B92)
        private val fgCinemaStrongestStatic: ComposeColor   = ComposeColor(0xFF4527A0)
        private val fgCinemaStrongestPress: ComposeColor    = ComposeColor(0xFF512DA8)
        private val fgInfoStrongestEnabled: ComposeColor    = ComposeColor(0xFF006064)
        private val fgInfoStrongestStatic: ComposeColor     = ComposeColor(0xFF00838F)
        private val fgInfoStrongestPress: ComposeColor      = ComposeColor(0xFF0097A7)
        /**
         * Sport and society overlap. fgSocietyStrongestStatic uses the same literal as
         * fgSportStrongestEnabled, and fgSocietyStrongestPress the same as fgSportStrongestStatic.
         * fgSocietyStrongestEnabled matches innerBorderSuccessStrongerEnabled. Changing one of
         * these literals splits tokens that currently render alike.
         */
        private val fgSportStrongestEnabled: ComposeColor   = ComposeColor(0xFF2E7D32)
        private val fgSportStrongestStatic: ComposeColor    = ComposeColor(0xFF388E3C)
        private val fgSportStrongestPress: ComposeColor     = ComposeColor(0xFF43A047)
        private val fgSocietyStrongestEnabled: ComposeColor     = ComposeColor(0xFF1B5E20)
        private val fgSocietyStrongestStatic: ComposeColor      = ComposeColor(0xFF2E7D32)
        private val fgSocietyStrongestPress: ComposeColor   = ComposeColor(0xFF388E3C)
        /**
         * These four share the same zero RGB part and differ only in the top, alpha, byte.
         * fgBlendingWeakEnabled equals fgInteractionWeakActivated, and fgBlendingWeakPress equals
         * fgInteractionWeakDisabled. fgInteractionWeakEnabled has an alpha byte of 00, so it draws
         * nothing.
         */
        private val fgBlendingWeakEnabled: ComposeColor = ComposeColor(0x80000000)
        private val fgBlendingWeakPress: ComposeColor   = ComposeColor(0x50000000)
        private val fgInteractionWeakEnabled: ComposeColor  = ComposeColor(0x00000000)
        private val fgInteractionWeakActivated: ComposeColor    = ComposeColor(0x80000000)
        private val fgInteractionWeakDisabled: ComposeColor     = ComposeColor(0x50000000)
        /**
         * Unlike the other category tokens, the multi-category foreground pair is not a literal.
         * It reads colorMagenta and colorMagenta2 from Secondary when the companion initializes.
         */
        private val fgMultiCategoryStrongestEnabled: ComposeColor   = Secondary.colorMagenta
        private val fgMultiCategoryStrongestPress: ComposeColor     = Secondary.colorMagenta2
        /**
         * Enabled and Press use one literal, so pressing shows no change. The same literal is also
         * used for the three innerBorderNeutralStrong tokens and for
         * innerBorderNoCategoryStrongEnabled.
         */
        private val fgNoCategoryStrongestEnabled: ComposeColor  = ComposeColor(0xFF8F8F8F)
        private val fgNoCategoryStrongestPress: ComposeColor    = ComposeColor(0xFF8F8F8F)
        /**
         * This list is exposed as fgEntries, not under its own name. It holds the same ten
         * Secondary members in the same order as outerBorderEntries, but it is a separate list
         * object. listOf gives a read-only List, so callers cannot change it through that type.
         */
        private val accentPalette: List<ComposeColor> = listOf(
            Secondary.colorCyan,
            Secondary.colorPurple,
            Secondary.colorBrown,
            Secondary.colorPink,
            Secondary.colorRed,
            Secondary.colorGreen,
            Secondary.colorGreen2,
            Secondary.colorViolet,
            Secondary.colorGreen3,
            Secondary.colorOrange,
        )
        /**
         * Both accent tokens have a zero RGB part and an alpha byte below FF, so how they look
         * depends on what lies underneath them.
         */
        private val innerBorderAccentWeakStatic: ComposeColor   = ComposeColor(0x37000000)
        private val innerBorderAccentStrongEnabled: ComposeColor    = ComposeColor(0x85000000)
        /**
         * Within each neutral strength the states mostly share one literal. The four Strongest
         * states are identical. Stronger has one value for Static, Enabled and Press, while
         * Disabled differs. The Strong trio and the Weak pair are each identical, and Weaker has
         * only Static.
         */
        private val innerBorderNeutralStrongestStatic: ComposeColor     = ComposeColor(0xFF000000)
        private val innerBorderNeutralStrongestEnabled: ComposeColor    = ComposeColor(0xFF000000)
        private val innerBorderNeutralStrongestDisabled: ComposeColor   = ComposeColor(0xFF000000)
        private val innerBorderNeutralStrongestFocus: ComposeColor      = ComposeColor(0xFF000000)
        private val innerBorderNeutralStrongerStatic: ComposeColor  = ComposeColor(0xFFE0E0E0)
        private val innerBorderNeutralStrongerEnabled: ComposeColor     = ComposeColor(0xFFE0E0E0)
        private val innerBorderNeutralStrongerDisabled: ComposeColor    = ComposeColor(0xFF757575)
        private val innerBorderNeutralStrongerPress: ComposeColor   = ComposeColor(0xFFE0E0E0)
        private val innerBorderNeutralStrongStatic: ComposeColor    = ComposeColor(0xFF8F8F8F)
        private val innerBorderNeutralStrongEnabled: ComposeColor   = ComposeColor(0xFF8F8F8F)
        private val innerBorderNeutralStrongPress: ComposeColor     = ComposeColor(0xFF8F8F8F)
        private val innerBorderNeutralWeakStatic: ComposeColor  = ComposeColor(0xFF383838)
        private val innerBorderNeutralWeakEnabled: ComposeColor     = ComposeColor(0xFF383838)
        private val innerBorderNeutralWeakerStatic: ComposeColor    = ComposeColor(0xFF333333)
        /**
         * All five accent-neutral strongest states share one literal, which is also the literal of
         * the neutral strongest tokens above. A state-specific look therefore needs a new literal
         * here.
         */
        private val innerBorderAccentNeutralStrongestStatic: ComposeColor   = ComposeColor(0xFF000000)
        private val innerBorderAccentNeutralStrongestEnabled: ComposeColor  = ComposeColor(0xFF000000)
        private val innerBorderAccentNeutralStrongestActivated: ComposeColor    = ComposeColor(0xFF000000)
        private val innerBorderAccentNeutralStrongestDisabled: ComposeColor     = ComposeColor(0xFF000000)
        private val innerBorderAccentNeutralStrongestPress: ComposeColor    = ComposeColor(0xFF000000)
        /**
         * In the success, warning and error groups, Enabled and Press share a literal and Disabled
         * differs. Success and warning Disabled keep a zero RGB part with a lower alpha byte.
         * Error Disabled keeps the error RGB part and lowers the alpha byte to CC.
         */
        private val innerBorderSuccessStrongerEnabled: ComposeColor     = ComposeColor(0xFF1B5E20)
        private val innerBorderSuccessStrongerDisabled: ComposeColor    = ComposeColor(0x4D000000)
        private val innerBorderSuccessStrongerPress: ComposeColor   = ComposeColor(0xFF1B5E20)
        private val innerBorderWarningStrongerEnabled: ComposeColor     = ComposeColor(0xFF333300)
        private val innerBorderWarningStrongerDisabled: ComposeColor    = ComposeColor(0x63000000)
        private val innerBorderWarningStrongerPress: ComposeColor   = ComposeColor(0xFF333300)
        private val innerBorderErrorStrongerEnabled: ComposeColor   = ComposeColor(0xFFB71C1C)
        private val innerBorderErrorStrongerDisabled: ComposeColor  = ComposeColor(0xCCB71C1C)
        private val innerBorderErrorStrongerPress: ComposeColor     = ComposeColor(0xFFB71C1C)
        /**
         * This token is the first element (index 0) of innerBorderEntries. It is the only Static
         * token in that list; all other entries are Enabled tokens.
         */
        private val innerBorderLiveStrongerStatic: ComposeColor     = ComposeColor(0xFF8F1212)
        /**
         * The three art-show states share one literal, the same one used by the three
         * multi-category inner-border tokens. Art show is not part of innerBorderEntries.
         */
        private val innerBorderArtShowStrongStatic: ComposeColor    = ComposeColor(0xFF424242)
        private val innerBorderArtShowStrongEnabled: ComposeColor   = ComposeColor(0xFF424242)
        private val innerBorderArtShowStrongPress: ComposeColor     = ComposeColor(0xFF424242)
        private val innerBorderSerieFictionStrongStatic: ComposeColor   = ComposeColor(0xFF00695C)
        private val innerBorderSerieFictionStrongEnabled: ComposeColor  = ComposeColor(0xFF00695C)
        private val innerBorderSerieFictionStrongPress: ComposeColor    = ComposeColor(0xFF00695C)
        private val innerBorderDocumentaryStrongStatic: ComposeColor    = ComposeColor(0xFF4E342E)
        private val innerBorderDocumentaryStrongEnabled: ComposeColor   = ComposeColor(0xFF4E342E)
        private val innerBorderDocumentaryStrongPress: ComposeColor     = ComposeColor(0xFF4E342E)
        private val innerBorderCinemaStrongStatic: ComposeColor     = ComposeColor(0xFF4527A0)
        private val innerBorderCinemaStrongEnabled: ComposeColor    = ComposeColor(0xFF4527A0)
        private val innerBorderCinemaStrongPress: ComposeColor      = ComposeColor(0xFF4527A0)
        /**
         * This group is declared in the order Enabled, Static, Press, unlike the Static-first
         * groups around it. Only the Enabled token is placed into innerBorderEntries.
         */
        private val innerBorderMultiCategoryStrongEnabled: ComposeColor     = ComposeColor(0xFF424242)
        private val innerBorderMultiCategoryStrongStatic: ComposeColor      = ComposeColor(0xFF424242)
        private val innerBorderMultiCategoryStrongPress: ComposeColor       = ComposeColor(0xFF424242)
        /**
         * This val has no public getter. Outside the companion it can only be reached as the last
         * element, index 10, of innerBorderEntries.
         */
        private val innerBorderNoCategoryStrongEnabled: ComposeColor    = ComposeColor(0xFF8F8F8F)
        private val innerBorderInfoStrongStatic: ComposeColor   = ComposeColor(0xFF00838F)
        private val innerBorderInfoStrongEnabled: ComposeColor  = ComposeColor(0xFF00838F)
        private val innerBorderInfoStrongPress: ComposeColor    = ComposeColor(0xFF00838F)
        private val innerBorderSocietyStrongStatic: ComposeColor    = ComposeColor(0xFF2E7D32)
        private val innerBorderSocietyStrongEnabled: ComposeColor   = ComposeColor(0xFF2E7D32)
        private val innerBorderSocietyStrongPress: ComposeColor     = ComposeColor(0xFF2E7D32)
        private val innerBorderEntertainmentStrongStatic: ComposeColor  = ComposeColor(0xFFF9A825)
        private val innerBorderEntertainmentStrongEnabled: ComposeColor     = ComposeColor(0xFFF9A825)
        private val innerBorderEntertainmentStrongPress: ComposeColor   = ComposeColor(0xFFF9A825)
        private val innerBorderSportStrongStatic: ComposeColor  = ComposeColor(0xFF388E3C)
        private val innerBorderSportStrongEnabled: ComposeColor     = ComposeColor(0xFF388E3C)
        private val innerBorderSportStrongPress: ComposeColor   = ComposeColor(0xFF388E3C)
        private val innerBorderKidStrongStatic: ComposeColor    = ComposeColor(0xFFAD1457)
        private val innerBorderKidStrongEnabled: ComposeColor   = ComposeColor(0xFFAD1457)
        private val innerBorderKidStrongPress: ComposeColor     = ComposeColor(0xFFAD1457)
        /**
         * The region and overseas inner-border groups have only Enabled and Press, and neither is
         * placed into innerBorderEntries.
         */
        private val innerBorderRegionStrongEnabled: ComposeColor    = ComposeColor(0xFF0D47A1)
        private val innerBorderRegionStrongPress: ComposeColor  = ComposeColor(0xFF0D47A1)
        private val innerBorderOverseasStrongEnabled: ComposeColor  = ComposeColor(0xFF6A1B9A)
        private val innerBorderOverseasStrongPress: ComposeColor    = ComposeColor(0xFF6A1B9A)
        /**
         * The two strong interaction states share one literal. The hover token reads
         * Primary.colorOpacity2, the same member used for fgNeutralStrongestDisabled.
         */
        private val innerBorderInteractionStrongActivated: ComposeColor     = ComposeColor(0xFF000000)
        private val innerBorderInteractionStrongPress: ComposeColor     = ComposeColor(0xFF000000)
        private val innerBorderInteractionStrongerHover: ComposeColor   = Primary.colorOpacity2
        /**
         * Eleven entries whose position carries meaning, so callers that index into this list
         * depend on the order. The order is live, series/fiction, documentary, cinema,
         * entertainment, sport, kid, society, info, multi-category, no-category. For example,
         * index 3 yields innerBorderCinemaStrongEnabled. The list must stay below the vals it
         * reads.
         */
        private val innerBorderEntries: List<ComposeColor> = listOf(
            innerBorderLiveStrongerStatic,           // live
            innerBorderSerieFictionStrongEnabled,    // series and fiction
            innerBorderDocumentaryStrongEnabled,            // documentary
            innerBorderCinemaStrongEnabled,
            innerBorderEntertainmentStrongEnabled,
            innerBorderSportStrongEnabled,
            innerBorderKidStrongEnabled,
            innerBorderSocietyStrongEnabled,
            innerBorderInfoStrongEnabled,
            innerBorderMultiCategoryStrongEnabled,  //multi-categories
            innerBorderNoCategoryStrongEnabled,
        )
        /**
         * These four tokens repeat the region and overseas foreground literals with the same
         * Enabled/Press pairing, but as separate literals. Changing the foreground tokens leaves
         * these unchanged.
         */
        private val illustrationRegionStrongEnabled: ComposeColor   = ComposeColor(0xFF01579B)
        private val illustrationRegionStrongPress: ComposeColor     = ComposeColor(0xFF0D47A1)
        private val illustrationOverseasStrongEnabled: ComposeColor     = ComposeColor(0xFF4A148C)
        private val illustrationOverseasStrongPress: ComposeColor   = ComposeColor(0xFF6A1B9A)
        /**
         * Exposed as illustrationEntries. It matches accentPalette element by element except at
         * index 2 and index 7. Index 2 holds illustrationRegionStrongEnabled instead of
         * Secondary.colorBrown, and index 7 holds illustrationOverseasStrongEnabled instead of
         * Secondary.colorViolet. It must stay below those two vals.
         */
        private val errorPalette: List<ComposeColor> = listOf(
            Secondary.colorCyan,
            Secondary.colorPurple,
            illustrationRegionStrongEnabled,
            Secondary.colorPink,
            Secondary.colorRed,
            Secondary.colorGreen,
            Secondary.colorGreen2,
            illustrationOverseasStrongEnabled,
            Secondary.colorGreen3,
            Secondary.colorOrange,
        )
        /**
         * This single pressed-state outer-border token is a literal. It does not come from Primary
         * or Secondary.
         */
        private val outerBorderInteractionStrongPress: ComposeColor     = ComposeColor(0xFF283593)
        /**
         * Holds the same ten Secondary members in the same order as accentPalette, so an index
         * picks the same colour from either list. The two lists are separate objects, and editing
         * one leaves the other as it is.
         */
        private val outerBorderEntries: List<ComposeColor> = listOf(
            Secondary.colorCyan,
            Secondary.colorPurple,
            Secondary.colorBrown,
            Secondary.colorPink,
            Secondary.colorRed,
            Secondary.colorGreen,
            Secondary.colorGreen2,
            Secondary.colorViolet,
            Secondary.colorGreen3,
            Secondary.colorOrange,
        )
    }

    /**
     * Every public property has only a custom getter with no backing field, so each call reads the
     * companion value again. The Companion qualifier is required. Without it, the name inside the
     * getter resolves to this instance property itself, and the getter would call itself until the
     * stack overflows.
     */
    val fgNeutralWeakPress: ComposeColor
        get() = Companion.fgNeutralWeakPress
    val fgNeutralStrongestDisabled: ComposeColor
        get() = Companion.fgNeutralStrongestDisabled
    val fgNeutralStrongestStatic: ComposeColor
        get() = Companion.fgNeutralStrongestStatic
    val fgNeutralStrongestActivated: ComposeColor
        get() = Companion.fgNeutralStrongestActivated
    val fgNeutralStrongestEnabled: ComposeColor
        get() = Companion.fgNeutralStrongestEnabled
    val fgNeutralStrongestFocus: ComposeColor
        get() = Companion.fgNeutralStrongestFocus
    val fgNeutralStrongestPress: ComposeColor
        get() = Companion.fgNeutralStrongestPress
    /**
     * Live exposes only Static tokens, strongest and strong. It has no Enabled or Press pair like
     * the category groups below.
     */
    val fgLiveStrongestStatic: ComposeColor
        get() = Companion.fgLiveStrongestStatic
    val fgLiveStrongStatic: ComposeColor
        get() = Companion.fgLiveStrongStatic
    val fgRegionStrongestEnabled: ComposeColor
        get() = Companion.fgRegionStrongestEnabled
    val fgRegionStrongestPress: ComposeColor
        get() = Companion.fgRegionStrongestPress
    val fgOverseasStrongestEnabled: ComposeColor
        get() = Companion.fgOverseasStrongestEnabled
    val fgOverseasStrongestPress: ComposeColor
        get() = Companion.fgOverseasStrongestPress
    val fgSerieFictionStrongestEnabled: ComposeColor
        get() = Companion.fgSerieFictionStrongestEnabled
    val fgSerieFictionStrongestStatic: ComposeColor
        get() = Companion.fgSerieFictionStrongestStatic
    val fgSerieFictionStrongestPress: ComposeColor
        get() = Companion.fgSerieFictionStrongestPress
    val fgDocumentaryStrongestEnabled: ComposeColor
        get() = Companion.fgDocumentaryStrongestEnabled
    val fgDocumentaryStrongestStatic: ComposeColor
        get() = Companion.fgDocumentaryStrongestStatic
    val fgDocumentaryStrongestPress: ComposeColor
        get() = Companion.fgDocumentaryStrongestPress
    val fgKidStrongestEnabled: ComposeColor
        get() = Companion.fgKidStrongestEnabled
    val fgKidStrongestStatic: ComposeColor
        get() = Companion.fgKidStrongestStatic
    val fgKidStrongestPress: ComposeColor
        get() = Companion.fgKidStrongestPress
    val fgEntertainmentStrongestEnabled: ComposeColor
        get() = Companion.fgEntertainmentStrongestEnabled
    val fgEntertainmentStrongestStatic: ComposeColor
        get() = Companion.fgEntertainmentStrongestStatic
    val fgEntertainmentStrongestPress: ComposeColor
        get() = Companion.fgEntertainmentStrongestPress
    val fgCinemaStrongestEnabled: ComposeColor
        get() = Companion.fgCinemaStrongestEnabled
    val fgCinemaStrongestStatic: ComposeColor
        get() = Companion.fgCinemaStrongestStatic
    val fgCinemaStrongestPress: ComposeColor
        get() = Companion.fgCinemaStrongestPress
    val fgInfoStrongestEnabled: ComposeColor
        get() = Companion.fgInfoStrongestEnabled
    val fgInfoStrongestStatic: ComposeColor
        get() = Companion.fgInfoStrongestStatic
    val fgInfoStrongestPress: ComposeColor
        get() = Companion.fgInfoStrongestPress
    val fgSportStrongestEnabled: ComposeColor
        get() = Companion.fgSportStrongestEnabled
    val fgSportStrongestStatic: ComposeColor
        get() = Companion.fgSportStrongestStatic
    val fgSportStrongestPress: ComposeColor
        get() = Companion.fgSportStrongestPress
    val fgSocietyStrongestEnabled: ComposeColor
        get() = Companion.fgSocietyStrongestEnabled
    val fgSocietyStrongestStatic: ComposeColor
        get() = Companion.fgSocietyStrongestStatic
    val fgSocietyStrongestPress: ComposeColor
        get() = Companion.fgSocietyStrongestPress
    /**
     * Blending and interaction tokens overlap in value: Enabled here equals interaction Activated,
     * and Press equals interaction Disabled. Switching a caller between these names changes no
     * pixel.
     */
    val fgBlendingWeakEnabled: ComposeColor
        get() = Companion.fgBlendingWeakEnabled
    val fgBlendingWeakPress: ComposeColor
        get() = Companion.fgBlendingWeakPress
    val fgInteractionWeakEnabled: ComposeColor
        get() = Companion.fgInteractionWeakEnabled
    val fgInteractionWeakActivated: ComposeColor
        get() = Companion.fgInteractionWeakActivated
    val fgInteractionWeakDisabled: ComposeColor
        get() = Companion.fgInteractionWeakDisabled
    val fgMultiCategoryStrongestEnabled: ComposeColor
        get() = Companion.fgMultiCategoryStrongestEnabled
    val fgMultiCategoryStrongestPress: ComposeColor
        get() = Companion.fgMultiCategoryStrongestPress
    val fgNoCategoryStrongestEnabled: ComposeColor
        get() = Companion.fgNoCategoryStrongestEnabled
    val fgNoCategoryStrongestPress: ComposeColor
        get() = Companion.fgNoCategoryStrongestPress
    /**
     * The name fgEntries returns accentPalette. The same list object comes back on every call, so
     * checking it by identity is stable.
     */
    val fgEntries: List<ComposeColor>
        get() = Companion.accentPalette
    val innerBorderAccentWeakStatic: ComposeColor
        get() = Companion.innerBorderAccentWeakStatic
    val innerBorderAccentStrongEnabled: ComposeColor
        get() = Companion.innerBorderAccentStrongEnabled
    val innerBorderNeutralStrongestStatic: ComposeColor
        get() = Companion.innerBorderNeutralStrongestStatic
    val innerBorderNeutralStrongestEnabled: ComposeColor
        get() = Companion.innerBorderNeutralStrongestEnabled
    val innerBorderNeutralStrongestDisabled: ComposeColor
        get() = Companion.innerBorderNeutralStrongestDisabled
    val innerBorderNeutralStrongestFocus: ComposeColor
        get() = Companion.innerBorderNeutralStrongestFocus
    val innerBorderNeutralStrongerStatic: ComposeColor
        get() = Companion.innerBorderNeutralStrongerStatic
    val innerBorderNeutralStrongerEnabled: ComposeColor
        get() = Companion.innerBorderNeutralStrongerEnabled
    val innerBorderNeutralStrongerDisabled: ComposeColor
        get() = Companion.innerBorderNeutralStrongerDisabled
    val innerBorderNeutralStrongerPress: ComposeColor
        get() = Companion.innerBorderNeutralStrongerPress
    val innerBorderNeutralStrongStatic: ComposeColor
        get() = Companion.innerBorderNeutralStrongStatic
    val innerBorderNeutralStrongEnabled: ComposeColor
        get() = Companion.innerBorderNeutralStrongEnabled
    val innerBorderNeutralStrongPress: ComposeColor
        get() = Companion.innerBorderNeutralStrongPress
    val innerBorderNeutralWeakStatic: ComposeColor
        get() = Companion.innerBorderNeutralWeakStatic
    val innerBorderNeutralWeakEnabled: ComposeColor
        get() = Companion.innerBorderNeutralWeakEnabled
    val innerBorderNeutralWeakerStatic: ComposeColor
        get() = Companion.innerBorderNeutralWeakerStatic
    val innerBorderAccentNeutralStrongestStatic: ComposeColor
        get() = Companion.innerBorderAccentNeutralStrongestStatic
    val innerBorderAccentNeutralStrongestEnabled: ComposeColor
        get() = Companion.innerBorderAccentNeutralStrongestEnabled
    val innerBorderAccentNeutralStrongestActivated: ComposeColor
        get() = Companion.innerBorderAccentNeutralStrongestActivated
    val innerBorderAccentNeutralStrongestDisabled: ComposeColor
        get() = Companion.innerBorderAccentNeutralStrongestDisabled
    val innerBorderAccentNeutralStrongestPress: ComposeColor
        get() = Companion.innerBorderAccentNeutralStrongestPress
    val innerBorderSuccessStrongerEnabled: ComposeColor
        get() = Companion.innerBorderSuccessStrongerEnabled
    val innerBorderSuccessStrongerDisabled: ComposeColor
        get() = Companion.innerBorderSuccessStrongerDisabled
    val innerBorderSuccessStrongerPress: ComposeColor
        get() = Companion.innerBorderSuccessStrongerPress
    val innerBorderWarningStrongerEnabled: ComposeColor
        get() = Companion.innerBorderWarningStrongerEnabled
    val innerBorderWarningStrongerDisabled: ComposeColor
        get() = Companion.innerBorderWarningStrongerDisabled
    val innerBorderWarningStrongerPress: ComposeColor
        get() = Companion.innerBorderWarningStrongerPress
    val innerBorderErrorStrongerEnabled: ComposeColor
        get() = Companion.innerBorderErrorStrongerEnabled
    val innerBorderErrorStrongerDisabled: ComposeColor
        get() = Companion.innerBorderErrorStrongerDisabled
    val innerBorderErrorStrongerPress: ComposeColor
        get() = Companion.innerBorderErrorStrongerPress
    /**
     * Returns the same value as element 0 of innerBorderEntries, since that element is this
     * companion val.
     */
    val innerBorderLiveStrongerStatic: ComposeColor
        get() = Companion.innerBorderLiveStrongerStatic
    val innerBorderArtShowStrongStatic: ComposeColor
        get() = Companion.innerBorderArtShowStrongStatic
    val innerBorderArtShowStrongEnabled: ComposeColor
        get() = Companion.innerBorderArtShowStrongEnabled
    val innerBorderArtShowStrongPress: ComposeColor
        get() = Companion.innerBorderArtShowStrongPress
    val innerBorderSerieFictionStrongStatic: ComposeColor
        get() = Companion.innerBorderSerieFictionStrongStatic
    val innerBorderSerieFictionStrongEnabled: ComposeColor
        get() = Companion.innerBorderSerieFictionStrongEnabled
    val innerBorderSerieFictionStrongPress: ComposeColor
        get() = Companion.innerBorderSerieFictionStrongPress
    val innerBorderDocumentaryStrongStatic: ComposeColor
        get() = Companion.innerBorderDocumentaryStrongStatic
    val innerBorderDocumentaryStrongEnabled: ComposeColor
        get() = Companion.innerBorderDocumentaryStrongEnabled
    val innerBorderDocumentaryStrongPress: ComposeColor
        get() = Companion.innerBorderDocumentaryStrongPress
    val innerBorderCinemaStrongStatic: ComposeColor
        get() = Companion.innerBorderCinemaStrongStatic
    val innerBorderCinemaStrongEnabled: ComposeColor
        get() = Companion.innerBorderCinemaStrongEnabled
    val innerBorderCinemaStrongPress: ComposeColor
        get() = Companion.innerBorderCinemaStrongPress
    /**
     * Returns the same value as element 9 of innerBorderEntries. The Static and Press getters that
     * follow return the same literal.
     */
    val innerBorderMultiCategoryStrongEnabled: ComposeColor
        get() = Companion.innerBorderMultiCategoryStrongEnabled
    val innerBorderMultiCategoryStrongStatic: ComposeColor
        get() = Companion.innerBorderMultiCategoryStrongStatic
    val innerBorderMultiCategoryStrongPress: ComposeColor
        get() = Companion.innerBorderMultiCategoryStrongPress
    val innerBorderInfoStrongStatic: ComposeColor
        get() = Companion.innerBorderInfoStrongStatic
    val innerBorderInfoStrongEnabled: ComposeColor
        get() = Companion.innerBorderInfoStrongEnabled
    val innerBorderInfoStrongPress: ComposeColor
        get() = Companion.innerBorderInfoStrongPress
    val innerBorderSocietyStrongStatic: ComposeColor
        get() = Companion.innerBorderSocietyStrongStatic
    val innerBorderSocietyStrongEnabled: ComposeColor
        get() = Companion.innerBorderSocietyStrongEnabled
    val innerBorderSocietyStrongPress: ComposeColor
        get() = Companion.innerBorderSocietyStrongPress
    val innerBorderEntertainmentStrongStatic: ComposeColor
        get() = Companion.innerBorderEntertainmentStrongStatic
    val innerBorderEntertainmentStrongEnabled: ComposeColor
        get() = Companion.innerBorderEntertainmentStrongEnabled
    val innerBorderEntertainmentStrongPress: ComposeColor
        get() = Companion.innerBorderEntertainmentStrongPress
    val innerBorderSportStrongStatic: ComposeColor
        get() = Companion.innerBorderSportStrongStatic
    val innerBorderSportStrongEnabled: ComposeColor
        get() = Companion.innerBorderSportStrongEnabled
    val innerBorderSportStrongPress: ComposeColor
        get() = Companion.innerBorderSportStrongPress
    val innerBorderKidStrongStatic: ComposeColor
        get() = Companion.innerBorderKidStrongStatic
    val innerBorderKidStrongEnabled: ComposeColor
        get() = Companion.innerBorderKidStrongEnabled
    val innerBorderKidStrongPress: ComposeColor
        get() = Companion.innerBorderKidStrongPress
    val innerBorderRegionStrongEnabled: ComposeColor
        get() = Companion.innerBorderRegionStrongEnabled
    val innerBorderRegionStrongPress: ComposeColor
        get() = Companion.innerBorderRegionStrongPress
    val innerBorderOverseasStrongEnabled: ComposeColor
        get() = Companion.innerBorderOverseasStrongEnabled
    val innerBorderOverseasStrongPress: ComposeColor
        get() = Companion.innerBorderOverseasStrongPress
    val innerBorderInteractionStrongActivated: ComposeColor
        get() = Companion.innerBorderInteractionStrongActivated
    val innerBorderInteractionStrongPress: ComposeColor
        get() = Companion.innerBorderInteractionStrongPress
    /**
     * Reads the companion val, which was captured from Primary.colorOpacity2 when the companion
     * was initialized.
     */
    val innerBorderInteractionStrongerHover: ComposeColor
        get() = Companion.innerBorderInteractionStrongerHover
    /**
     * Has eleven entries, one more than the other three lists. An index valid here may therefore
     * be out of range in fgEntries, illustrationEntries or outerBorderEntries; index 10 exists
     * only in this list.
     */
    val innerBorderEntries: List<ComposeColor>
        get() = Companion.innerBorderEntries
    /**
     * The illustration getters return colours equal to the region and overseas foreground getters,
     * yet each reads its own companion val.
     */
    val illustrationRegionStrongEnabled: ComposeColor
        get() = Companion.illustrationRegionStrongEnabled
    val illustrationRegionStrongPress: ComposeColor
        get() = Companion.illustrationRegionStrongPress
    val illustrationOverseasStrongEnabled: ComposeColor
        get() = Companion.illustrationOverseasStrongEnabled
    val illustrationOverseasStrongPress: ComposeColor
        get() = Companion.illustrationOverseasStrongPress
    /**
     * The name illustrationEntries returns errorPalette. Differences from fgEntries appear only at
     * index 2 and index 7.
     */
    val illustrationEntries: List<ComposeColor>
        get() = Companion.errorPalette
    val outerBorderInteractionStrongPress: ComposeColor
        get() = Companion.outerBorderInteractionStrongPress
    /**
     * List equality compares elements, so this list equals fgEntries under ==, but === is false
     * because the two are distinct objects.
     */
    val outerBorderEntries: List<ComposeColor>
        get() = Companion.outerBorderEntries
}
