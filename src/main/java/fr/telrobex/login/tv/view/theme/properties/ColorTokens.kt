/*
 * Holds a flat palette of Compose Color constants that the theme reads by name; nothing here
 * computes or changes a color at run time. As a Kotlin object it is initialized once, on first
 * access, and every property is a read-only val built from a 32-bit ARGB literal, so all readers
 * share the same values. Most names combine a layer prefix (fg, bg, innerBorder, outerBorder,
 * illustration), a role such as Neutral, Accent or a content category, a strength from Weaker to
 * Strongest, and a state such as Static, Enabled, Focus, Activated or Disabled. The only derived
 * value, illustrationEntries, groups four tokens declared just above it.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.graphics.Color

/**
 * Each token is its own literal, not a reference to another token. Tokens that share a shade must
 * each be edited when that shade changes, and changing one leaves its twins untouched. For
 * example, every fg and innerBorder Disabled token is 0xFF424242 and every bg Disabled token is
 * 0xFF282828.
 */
object ColorTokens {

    // Generic names
    val ebonyClay = Color(0xFF1C2029)
    val darkGrey = Color(0xFF191E25)
    val loginColorPrimaryDark = Color(0xFF212830)

    /**
     * Compared with action, actionClick has higher red and green channels (0x56 against 0x2C, 0x87
     * against 0x69) and almost the same blue, so it is the lighter of the two.
     */
    val actionClick = Color(0xFF5687F8)
    val action = Color(0xFF2C69F6)

    /**
     * Same ARGB value as loginColorPrimaryDark but a separate literal, so the two drift apart if
     * only one is edited.
     */
    val textBlack = Color(0xFF212830)

    val greyWhite = Color(0xFFF2F2F2)
    /**
     * Same RGB as greyWhite with alpha 0x75, which is 117 of 255, about 46%. The literal fits in
     * an Int, so the Int overload of Color is used; it reads the same ARGB layout.
     */
    val greyWithOpacity = Color(0x75F2F2F2)
    val white = Color(0xFFFFFFFF)

    val fallbackLight = Color(0xFF404B58)
    /**
     * All three RGB channels are 0xFF and alpha is 0x10, i.e. 16 of 255, about 6% coverage.
     */
    val blackWith10perOpacity = Color(0x10FFFFFF)
    val boxError = Color(0xFFFE2853)

    val fgNeutralStrongStatic = Color(0xFFCCCCCC)
    val fgNeutralStrongEnabled = Color(0xFFCCCCCC)
    val fgNeutralWeakStatic = Color(0xFFB5B5B5)
    /**
     * Only the Activated state brightens this token, to white. Static, Enabled and Focus all stay
     * at 0xFFB5B5B5, so focus alone causes no color change here.
     */
    val fgNeutralWeakActivated = Color(0xFFFFFFFF)
    val fgNeutralWeakEnabled = Color(0xFFB5B5B5)
    val fgNeutralWeakFocus = Color(0xFFB5B5B5)
    /**
     * Only Disabled differs in this group: it is 0xFF424242, while Static, Activated, Enabled and
     * Focus are all white.
     */
    val fgNeutralStrongestDisabled = Color(0xFF424242)
    val fgNeutralStrongestStatic = Color(0xFFFFFFFF)
    val fgNeutralStrongestActivated = Color(0xFFFFFFFF)
    val fgNeutralStrongestEnabled = Color(0xFFFFFFFF)
    val fgNeutralStrongestFocus = Color(0xFFFFFFFF)
    val fgAccentNeutralStrongerStatic = Color(0xFF202020)
    val fgAccentStrongestDisabled = Color(0xFF424242)
    val fgAccentStrongestEnabled = Color(0xFFFFFFFF)
    val fgAccentStrongestFocus = Color(0xFFFFFFFF)
    val fgSuccessStrongerDisabled = Color(0xFF424242)
    /**
     * The Success and Warning Stronger fg tokens are dark (0xFF202020) in Enabled and Focus. The
     * following Strong Static token holds the role color itself.
     */
    val fgSuccessStrongerEnabled = Color(0xFF202020)
    val fgSuccessStrongerFocus = Color(0xFF202020)
    /**
     * Each role's Strong Static fg value matches its bg Stronger and innerBorder Stronger values.
     * Success is 0xFF18A730, Warning 0xFFFFA51F, Error 0xFFE82A0F and Live 0xFFD0021B in all three
     * layers.
     */
    val fgSuccessStrongStatic = Color(0xFF18A730)
    val fgSuccessStrongestStatic = Color(0xFFFFFFFF)
    val fgWarningStrongerDisabled = Color(0xFF424242)
    val fgWarningStrongerEnabled = Color(0xFF202020)
    val fgWarningStrongerFocus = Color(0xFF202020)
    val fgWarningStrongStatic = Color(0xFFFFA51F)
    val fgWarningStrongestStatic = Color(0xFFFFFFFF)
    val fgErrorStrongestDisabled = Color(0xFF424242)
    val fgErrorStrongestEnabled = Color(0xFFFFFFFF)
    val fgErrorStrongestStatic = Color(0xFFFFFFFF)
    val fgErrorStrongestFocus = Color(0xFFFFFFFF)
    val fgErrorStrongStatic = Color(0xFFE82A0F)
    val fgLiveStrongestStatic = Color(0xFFFFFFFF)
    val fgLiveStrongStatic = Color(0xFFD0021B)
    /**
     * Every fg token from here through the Society group is 0xFFFFFFFF in every state it lists.
     * These tokens therefore never tell focus from enabled by color; category colors come from the
     * bg and innerBorder groups.
     */
    val fgRegionStrongestEnabled = Color(0xFFFFFFFF)
    val fgRegionStrongestFocus = Color(0xFFFFFFFF)
    val fgOverseasStrongestEnabled = Color(0xFFFFFFFF)
    val fgOverseasStrongestFocus = Color(0xFFFFFFFF)
    val fgSerieFictionStrongestEnabled = Color(0xFFFFFFFF)
    val fgSerieFictionStrongestStatic = Color(0xFFFFFFFF)
    val fgSerieFictionStrongestFocus = Color(0xFFFFFFFF)
    val fgDocumentaryStrongestEnabled = Color(0xFFFFFFFF)
    val fgDocumentaryStrongestStatic = Color(0xFFFFFFFF)
    val fgDocumentaryStrongestFocus = Color(0xFFFFFFFF)
    val fgKidStrongestEnabled = Color(0xFFFFFFFF)
    val fgKidStrongestStatic = Color(0xFFFFFFFF)
    val fgKidStrongestFocus = Color(0xFFFFFFFF)
    val fgEntertainmentStrongestEnabled = Color(0xFFFFFFFF)
    val fgEntertainmentStrongestStatic = Color(0xFFFFFFFF)
    val fgEntertainmentStrongestFocus = Color(0xFFFFFFFF)
    val fgCinemaStrongestEnabled = Color(0xFFFFFFFF)
    val fgCinemaStrongestStatic = Color(0xFFFFFFFF)
    val fgCinemaStrongestFocus = Color(0xFFFFFFFF)
    val fgInfoStrongestEnabled = Color(0xFFFFFFFF)
    val fgInfoStrongestStatic = Color(0xFFFFFFFF)
    val fgInfoStrongestFocus = Color(0xFFFFFFFF)
    val fgArtShowStrongestEnabled = Color(0xFFFFFFFF)
    val fgArtShowStrongestStatic = Color(0xFFFFFFFF)
    val fgArtShowStrongestFocus = Color(0xFFFFFFFF)
    val fgSportStrongestEnabled = Color(0xFFFFFFFF)
    val fgSportStrongestStatic = Color(0xFFFFFFFF)
    val fgSportStrongestFocus = Color(0xFFFFFFFF)
    val fgSocietyStrongestEnabled = Color(0xFFFFFFFF)
    val fgSocietyStrongestStatic = Color(0xFFFFFFFF)
    val fgSocietyStrongestFocus = Color(0xFFFFFFFF)
    val fgBlendingWeakEnabled = Color(0xFFB5B5B5)
    val fgBlendingWeakActivated = Color(0xFFFFFFFF)
    val fgBlendingWeakFocus = Color(0xFFFFFFFF)
    val fgInteractionWeakEnabled = Color(0xFFB5B5B5)
    /**
     * 0xFFB748AB also appears in bgAccentStronger Enabled, Activated and Focus, in
     * bgInteractionStrongerActivated, in innerBorderInteractionStrong Activated and Press, and in
     * outerBorderInteractionStrongerPress.
     */
    val fgInteractionWeakActivated = Color(0xFFB748AB)
    val fgInteractionWeakDisabled = Color(0xFF424242)
    val fgInteractionWeakFocus = Color(0xFFFFFFFF)
    val fgMultiCategoryStrongestEnabled = Color(0xFFFFFFFF)
    val fgMultiCategoryStrongestFocus = Color(0xFFFFFFFF)
    val fgNoCategoryStrongestEnabled = Color(0xFFFFFFFF)
    val fgNoCategoryStrongestFocus = Color(0xFFFFFFFF)

    /**
     * Within the neutral bg group, strength maps to channel value: Stronger is 0x42, Strong 0x28,
     * Weak 0x20 and Weaker 0x0D per channel. Every state of one strength repeats the same value.
     */
    val bgNeutralStrongerStatic = Color(0xFF424242)
    val bgNeutralStrongerEnabled = Color(0xFF424242)
    val bgNeutralStrongerActivated = Color(0xFF424242)
    val bgNeutralStrongStatic = Color(0xFF282828)
    val bgNeutralStrongEnabled = Color(0xFF282828)
    val bgNeutralStrongActivated = Color(0xFF282828)
    val bgNeutralStrongFocus = Color(0xFF282828)
    val bgNeutralWeakStatic = Color(0xFF202020)
    val bgNeutralWeakEnabled = Color(0xFF202020)
    val bgNeutralWeakFocus = Color(0xFF202020)
    val bgNeutralWeakActivated = Color(0xFF202020)
    val bgNeutralWeakerStatic = Color(0xFF0D0D0D)
    val bgNeutralWeakerEnabled = Color(0xFF0D0D0D)
    val bgNeutralWeakerActivated = Color(0xFF0D0D0D)
    val bgAccentNeutralStrongestStatic = Color(0xFFFFFFFF)
    val bgAccentStrongerEnabled = Color(0xFFB748AB)
    val bgAccentStrongerActivated = Color(0xFFB748AB)
    /**
     * The disabled accent fill equals bgNeutralStrong (0xFF282828), as do the disabled Success,
     * Warning, Error and Interaction fills.
     */
    val bgAccentStrongerDisabled = Color(0xFF282828)
    val bgAccentStrongerFocus = Color(0xFFB748AB)
    val bgAccentWeakerEnabled = Color(0xFF250E22)
    val bgAccentWeakerFocus = Color(0xFF250E22)
    val bgSuccessStrongerEnabled = Color(0xFF18A730)
    val bgSuccessStrongerDisabled = Color(0xFF282828)
    val bgSuccessStrongerFocus = Color(0xFF18A730)
    val bgWarningStrongerEnabled = Color(0xFFFFA51F)
    val bgWarningStrongerDisabled = Color(0xFF282828)
    val bgWarningStrongerFocus = Color(0xFFFFA51F)
    val bgErrorStrongerEnabled = Color(0xFFE82A0F)
    val bgErrorStrongerDisabled = Color(0xFF282828)
    val bgErrorStrongerFocus = Color(0xFFE82A0F)
    val bgLiveStrongerStatic = Color(0xFFD0021B)
    val bgLiveStrongerEnabled = Color(0xFFD0021B)
    val bgLiveStrongerFocus = Color(0xFFD0021B)
    val bgLiveWeakerEnabled = Color(0xFF57010B)
    val bgLiveWeakerFocus = Color(0xFF57010B)
    /**
     * Each content category has a Strong Enabled fill and a darker Weaker fill shared by all of
     * its states. The Strong value reappears in that category's innerBorder Strong tokens;
     * ArtShow, for example, is 0xFF773008 in both.
     */
    val bgArtShowStrongEnabled = Color(0xFF773008)
    val bgArtShowWeakerStatic = Color(0xFF1D0B01)
    val bgArtShowWeakerEnabled = Color(0xFF1D0B01)
    val bgArtShowWeakerFocus = Color(0xFF1D0B01)
    val bgSerieFictionStrongEnabled = Color(0xFF632C35)
    val bgSerieFictionWeakerStatic = Color(0xFF200E11)
    val bgSerieFictionWeakerEnabled = Color(0xFF200E11)
    val bgSerieFictionWeakerFocus = Color(0xFF200E11)
    val bgDocumentaryStrongEnabled = Color(0xFF464B15)
    val bgDocumentaryWeakerStatic = Color(0xFF131405)
    val bgDocumentaryWeakerEnabled = Color(0xFF131405)
    val bgDocumentaryWeakerFocus = Color(0xFF131405)
    val bgCinemaStrongEnabled = Color(0xFF62191C)
    val bgCinemaWeakerStatic = Color(0xFF210809)
    val bgCinemaWeakerEnabled = Color(0xFF210809)
    val bgCinemaWeakerFocus = Color(0xFF210809)
    val bgInfoStrongEnabled = Color(0xFF343434)
    val bgInfoWeakerStatic = Color(0xFF141414)
    val bgInfoWeakerEnabled = Color(0xFF141414)
    val bgInfoWeakerFocus = Color(0xFF141414)
    val bgEntertainmentStrongEnabled = Color(0xFF701A4A)
    val bgEntertainmentWeakerStatic = Color(0xFF210716)
    val bgEntertainmentWeakerEnabled = Color(0xFF210716)
    val bgEntertainmentWeakerFocus = Color(0xFF210716)
    val bgSportStrongEnabled = Color(0xFF001E85)
    val bgSportWeakerStatic = Color(0xFF000823)
    val bgSportWeakerEnabled = Color(0xFF000823)
    val bgSportWeakerFocus = Color(0xFF000823)
    val bgKidStrongEnabled = Color(0xFF410477)
    val bgKidWeakerStatic = Color(0xFF18022C)
    val bgKidWeakerEnabled = Color(0xFF18022C)
    val bgKidWeakerFocus = Color(0xFF18022C)
    val bgSocietyStrongEnabled = Color(0xFF51433E)
    val bgSocietyWeakerStatic = Color(0xFF1A1513)
    val bgSocietyWeakerEnabled = Color(0xFF1A1513)
    val bgSocietyWeakerFocus = Color(0xFF1A1513)
    /**
     * Region and Overseas only have Weak fills here. Their stronger shades, 0xFF00518F and
     * 0xFF7A5E00, are in the innerBorder and illustration groups instead.
     */
    val bgRegionWeakEnabled = Color(0xFF00233D)
    val bgRegionWeakFocus = Color(0xFF00233D)
    val bgOverseasWeakEnabled = Color(0xFF3D2F00)
    val bgOverseasWeakFocus = Color(0xFF3D2F00)
    val bgMultiCategoryStrongEnabled = Color(0xFF303F46)
    val bgMultiCategoryWeakerEnabled = Color(0xFF13191C)
    val bgMultiCategoryWeakerStatic = Color(0xFF13191C)
    val bgMultiCategoryWeakerFocus = Color(0xFF13191C)
    /**
     * NoCategory repeats the MultiCategory values exactly (0xFF303F46 strong, 0xFF13191C weaker),
     * both here and in innerBorder, but as separate literals.
     */
    val bgNoCategoryStrongEnabled = Color(0xFF303F46)
    val bgNoCategoryWeakerEnabled = Color(0xFF13191C)
    val bgNoCategoryWeakerFocus = Color(0xFF13191C)
    /**
     * Alpha 0 makes the Enabled and Activated blending fills fully transparent. Only Focus paints
     * an opaque fill: 0xFF202020 for Weaker and 0xFF424242 for Strong.
     */
    val bgBlendingWeakerEnabled = Color(0x00000000)
    val bgBlendingWeakerActivated = Color(0x00000000)
    val bgBlendingWeakerFocus = Color(0xFF202020)
    val bgBlendingStrongEnabled = Color(0x00000000)
    val bgBlendingStrongActivated = Color(0x00000000)
    val bgBlendingStrongFocus = Color(0xFF424242)
    /**
     * The Stronger interaction fill moves from 0xFF767676 when enabled to the accent value
     * 0xFFB748AB when activated, and to the shared disabled 0xFF282828.
     */
    val bgInteractionStrongerEnabled = Color(0xFF767676)
    val bgInteractionStrongerDisabled = Color(0xFF282828)
    val bgInteractionStrongerActivated = Color(0xFFB748AB)
    /**
     * Black with alpha 0xB3, i.e. 179 of 255, about 70%. Content behind it stays partly visible.
     */
    val bgBackdropStrongStatic = Color(0xB3000000)

    /**
     * The neutral inner borders step down by strength: Strongest 0xCC, Stronger 0x95, Strong 0x5C,
     * Weak 0x42 and Weaker 0x28 per channel. Among these, Focus only changes Strongest, lifting it
     * to white.
     */
    val innerBorderNeutralStrongestStatic = Color(0xFFCCCCCC)
    val innerBorderNeutralStrongestEnabled = Color(0xFFCCCCCC)
    val innerBorderNeutralStrongestDisabled = Color(0xFF424242)
    val innerBorderNeutralStrongestFocus = Color(0xFFFFFFFF)
    val innerBorderNeutralStrongerStatic = Color(0xFF959595)
    val innerBorderNeutralStrongerEnabled = Color(0xFF959595)
    val innerBorderNeutralStrongerDisabled = Color(0xFF424242)
    val innerBorderNeutralStrongerFocus = Color(0xFF959595)
    val innerBorderNeutralStrongStatic = Color(0xFF5C5C5C)
    val innerBorderNeutralStrongEnabled = Color(0xFF5C5C5C)
    val innerBorderNeutralStrongFocus = Color(0xFF5C5C5C)
    val innerBorderNeutralWeakStatic = Color(0xFF424242)
    val innerBorderNeutralWeakEnabled = Color(0xFF424242)
    val innerBorderNeutralWeakerStatic = Color(0xFF282828)
    val innerBorderAccentNeutralStrongestStatic = Color(0xFFFFFFFF)
    val innerBorderAccentNeutralStrongestEnabled = Color(0xFFFFFFFF)
    val innerBorderAccentNeutralStrongestActivated = Color(0xFFFFFFFF)
    val innerBorderAccentNeutralStrongestDisabled = Color(0xFF424242)
    /**
     * The accent inner border has only a Weak Static value (0xFF491D44) and a Strong value used
     * for both Enabled and Focus (0xFF6E2B67).
     */
    val innerBorderAccentWeakStatic = Color(0xFF491D44)
    val innerBorderAccentStrongEnabled = Color(0xFF6E2B67)
    val innerBorderAccentStrongFocus = Color(0xFF6E2B67)
    val innerBorderSuccessStrongerEnabled = Color(0xFF18A730)
    val innerBorderSuccessStrongerDisabled = Color(0xFF424242)
    val innerBorderSuccessStrongerFocus = Color(0xFF18A730)
    val innerBorderWarningStrongerEnabled = Color(0xFFFFA51F)
    val innerBorderWarningStrongerDisabled = Color(0xFF424242)
    val innerBorderWarningStrongerFocus = Color(0xFFFFA51F)
    val innerBorderErrorStrongerEnabled = Color(0xFFE82A0F)
    val innerBorderErrorStrongerDisabled = Color(0xFF424242)
    val innerBorderErrorStrongerFocus = Color(0xFFE82A0F)
    val innerBorderLiveStrongerStatic = Color(0xFFD0021B)
    val innerBorderArtShowStrongStatic = Color(0xFF773008)
    val innerBorderArtShowStrongEnabled = Color(0xFF773008)
    val innerBorderArtShowStrongFocus = Color(0xFF773008)
    val innerBorderSerieFictionStrongStatic = Color(0xFF632C35)
    val innerBorderSerieFictionStrongEnabled = Color(0xFF632C35)
    val innerBorderSerieFictionStrongFocus = Color(0xFF632C35)
    val innerBorderDocumentaryStrongStatic = Color(0xFF464B15)
    val innerBorderDocumentaryStrongEnabled = Color(0xFF464B15)
    val innerBorderDocumentaryStrongFocus = Color(0xFF464B15)
    val innerBorderCinemaStrongStatic = Color(0xFF62191C)
    val innerBorderCinemaStrongEnabled = Color(0xFF62191C)
    val innerBorderCinemaStrongFocus = Color(0xFF62191C)
    val innerBorderMultiCategoryStrongEnabled = Color(0xFF303F46)
    val innerBorderMultiCategoryStrongStatic = Color(0xFF303F46)
    val innerBorderMultiCategoryStrongFocus = Color(0xFF303F46)
    val innerBorderNoCategoryStrongEnabled = Color(0xFF303F46)
    val innerBorderNoCategoryStrongStatic = Color(0xFF303F46)
    val innerBorderNoCategoryStrongFocus = Color(0xFF303F46)
    val innerBorderInfoStrongStatic = Color(0xFF343434)
    val innerBorderInfoStrongEnabled = Color(0xFF343434)
    val innerBorderInfoStrongFocus = Color(0xFF343434)
    val innerBorderSocietyStrongStatic = Color(0xFF51433E)
    val innerBorderSocietyStrongEnabled = Color(0xFF51433E)
    val innerBorderSocietyStrongFocus = Color(0xFF51433E)
    val innerBorderEntertainmentStrongStatic = Color(0xFF701A4A)
    val innerBorderEntertainmentStrongEnabled = Color(0xFF701A4A)
    val innerBorderEntertainmentStrongFocus = Color(0xFF701A4A)
    val innerBorderSportStrongStatic = Color(0xFF001E85)
    val innerBorderSportStrongEnabled = Color(0xFF001E85)
    val innerBorderSportStrongFocus = Color(0xFF001E85)
    val innerBorderKidStrongStatic = Color(0xFF410477)
    val innerBorderKidStrongEnabled = Color(0xFF410477)
    val innerBorderKidStrongFocus = Color(0xFF410477)
    val innerBorderRegionStrongEnabled = Color(0xFF00518F)
    val innerBorderRegionStrongFocus = Color(0xFF00518F)
    val innerBorderOverseasStrongEnabled = Color(0xFF7A5E00)
    val innerBorderOverseasStrongFocus = Color(0xFF7A5E00)
    /**
     * Activated and Press share 0xFFB748AB. Hover uses 0xFFFFC979, the same value as
     * outerBorderInteractionStrongerHover.
     */
    val innerBorderInteractionStrongActivated = Color(0xFFB748AB)
    val innerBorderInteractionStrongPress = Color(0xFFB748AB)
    val innerBorderInteractionStrongerHover = Color(0xFFFFC979)

    val illustrationRegionStrongEnabled = Color(0xFF00518F)
    val illustrationRegionStrongFocus = Color(0xFF00518F)
    val illustrationOverseasStrongEnabled = Color(0xFF7A5E00)
    val illustrationOverseasStrongFocus = Color(0xFF7A5E00)
    /**
     * The list is built once, during object initialization, from the four vals declared above it,
     * so it must stay below them. Indices 0 to 3 are Region Enabled, Region Focus, Overseas
     * Enabled and Overseas Focus.
     */
    val illustrationEntries = listOf(
        illustrationRegionStrongEnabled,
        illustrationRegionStrongFocus,
        illustrationOverseasStrongEnabled,
        illustrationOverseasStrongFocus,
    )

    /**
     * The outer border differs by state. Focus is 0xFF678EE8, which no other token uses; Hover and
     * Press match the innerBorder interaction colors.
     */
    val outerBorderInteractionStrongerFocus = Color(0xFF678EE8)
    val outerBorderInteractionStrongerHover = Color(0xFFFFC979)
    val outerBorderInteractionStrongerPress = Color(0xFFB748AB)


    /**
     * A near-black value (0x0D per channel, equal to bgNeutralWeaker), while
     * fgAccentStrongestEnabled and fgAccentStrongestFocus are white.
     */
    val fgAccentStrongestStatic = Color(0xFF0D0D0D)

    /**
     * Each RGB channel is 0xFE, i.e. 254, one step below white. Unlike the other bgAccentStronger
     * states, it does not use 0xFFB748AB.
     */
    val bgAccentStrongerStatic = Color(0xFFFEFEFE)
}
