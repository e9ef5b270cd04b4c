/*
 * Declares the design system's color tokens as fixed Compose colors inside one object. Each color
 * comes from a 0xAARRGGBB literal, where the top byte is alpha: 0xFF is opaque, while 0x99 and
 * 0x33 let the background show through. Tokens are declared in groups, and most groups are
 * followed by a list naming its tokens in declaration order. allEntries joins those lists in one
 * fixed order, so a token's position depends on every group before it. Tokens declared after their
 * group's list, or named by no list, appear in no collection. Compose colors compare by value, so
 * a lookup such as indexOf finds the first equal color rather than a particular token name.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Color design tokens.
 *
 * Tokens are grouped by category. Each group of colors is followed by a list holding its
 * values in declaration order, and [allEntries] holds the values of every group.
 *
 * Token Categories:
 * - **Background**: bgPrimary, bgPrimaryReverse, bgAccent, bgError, bgSuccess, etc.
 * - **Border**: borderPrimary, borderAccent, borderError, borderSuccess, etc.
 * - **Palette**: paletteSlot1 to paletteSlot48
 * - **Foreground**: fgBlendingWeakActivated, fgNeutralStrongestEnabled, etc.
 * - **Text**: textPrimary, textPrimaryReverse, textAccent, textDisabled, textActive, etc.
 * - **Inner Border**: innerBorderAccentWeakStatic, innerBorderErrorStrongerEnabled, etc.
 * - **Illustration**: illustrationRegionStrongEnabled, illustrationOverseasStrongPress, etc.
 * - **Outer Border**: outerBorderInteractionStrongerFocus, outerBorderInteractionStrongPress, etc.
 */
object Color {

    // ============================================================
    // Background Colors
    // ============================================================

    /** Primary background color */
    val bgPrimary: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Reversed primary background color */
    val bgPrimaryReverse: ComposeColor = ComposeColor(0xFF070707)

    /** Secondary background color */
    val bgSecondary: ComposeColor = ComposeColor(0xFFF9F9F9)

    /** Tertiary background color */
    val bgTertiary: ComposeColor = ComposeColor(0xFFF2F2F2)

    /** Quartenary background color */
    val bgQuartenary: ComposeColor = ComposeColor(0xFFE5E5E5)

    /** Background selected */
    val bgSelected: ComposeColor = ComposeColor(0xFF2C2C2C)

    /** Neutral background prominent colors for high emphasis */
    val bgProminentStronger: ComposeColor = ComposeColor(0xFF070707)
    /**
     * The prominent ramp gets lighter from Stronger (070707, the same value as bgPrimaryReverse)
     * to Weaker (686868), so a stronger name means a darker gray. bgProminentStrong's 161616 is
     * also the value of bgBackdropStrongStatic and innerBorderNeutralStrongestStatic.
     */
    val bgProminentStrong: ComposeColor = ComposeColor(0xFF161616)
    /**
     * bgProminentBase has the same value as bgSelected, which is declared earlier. Because colors
     * compare by value, allEntries.indexOf(bgProminentBase) returns 5, the position of bgSelected,
     * and not 8, where this token sits.
     */
    val bgProminentBase: ComposeColor = ComposeColor(0xFF2C2C2C)
    val bgProminentWeak: ComposeColor = ComposeColor(0xFF535353)
    /**
     * bgProminentWeaker is the lightest step of the prominent ramp and sits at bgEntries index 10.
     * The subtle ramp that follows starts at index 11.
     */
    val bgProminentWeaker: ComposeColor = ComposeColor(0xFF686868)

    /** Neutral background subtle colors for low emphasis */
    val bgSubtleWeaker: ComposeColor = ComposeColor(0xFFE5E5E5)
    /**
     * The subtle ramp runs the other way from the prominent one. Weaker is the lightest (E5E5E5,
     * the same value as bgQuartenary) and Stronger is the darkest, so Weak at D3D3D3 falls between
     * them.
     */
    val bgSubtleWeak: ComposeColor = ComposeColor(0xFFD3D3D3)
    /**
     * BFBFBF is also the value of the four StrongerDisabled backgrounds (accent, success, warning,
     * error), textSubtleBase and innerBorderNeutralStrongPress. Each token holds its own literal,
     * so editing this one leaves those tokens unchanged.
     */
    val bgSubtleBase: ComposeColor = ComposeColor(0xFFBFBFBF)
    val bgSubtleStrong: ComposeColor = ComposeColor(0xFF8C8C8C)
    /**
     * bgSubtleStronger closes the neutral ramps at bgEntries index 15. textSubtleStronger and
     * borderSubtleStronger repeat the same 6D6D6D literal.
     */
    val bgSubtleStronger: ComposeColor = ComposeColor(0xFF6D6D6D)

    /** Accent (primary brand) background colors */
    val bgAccent: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * The accent states do not share one value. Static equals bgAccent (38D8FF), while Enabled is
     * the darker 0096CF, so moving a component from Static to Enabled changes its idle color.
     * 0096CF is also borderFocusers, innerBorderAccentWeakStatic, innerBorderAccentStrongStatic
     * and paletteSlot40.
     */
    val bgAccentStrongerEnabled: ComposeColor = ComposeColor(0xFF0096CF)
    val bgAccentStrongerStatic: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * The Activated value 17A2B8 differs from both Enabled and Static, and no other token in this
     * object uses it.
     */
    val bgAccentStrongerActivated: ComposeColor = ComposeColor(0xFF17A2B8)
    /**
     * The Disabled accent background drops the accent hue and uses the neutral BFBFBF of
     * bgSubtleBase.
     */
    val bgAccentStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    /**
     * The pressed accent is lighter than Enabled rather than darker. Its 9FE6F0 is also the value
     * of outerBorderInteractionStrongerPress.
     */
    val bgAccentStrongerPress: ComposeColor = ComposeColor(0xFF9FE6F0)
    /**
     * B2F3FF is repeated by bgCarrouselAccent in the utility block. The two weaker accent tokens
     * sit at bgEntries indices 22 and 23.
     */
    val bgAccentWeakerEnabled: ComposeColor = ComposeColor(0xFFB2F3FF)
    val bgAccentWeakerStatic: ComposeColor = ComposeColor(0xFFE5FCFF)

    /** Success background colors */
    val bgSuccess: ComposeColor = ComposeColor(0xFF00A591)
    /**
     * Success, warning and error share one layout: a base token, StrongerEnabled equal to that
     * base, StrongerDisabled at the neutral BFBFBF, a lighter StrongerPress and a pale
     * WeakerStatic. That gives five entries per group in bgEntries: success 24–28, warning 29–33,
     * error 34–38.
     */
    val bgSuccessStrongerEnabled: ComposeColor = ComposeColor(0xFF00A591)
    val bgSuccessStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    /**
     * The pressed success value 7FD9CF matches innerBorderSuccessStrongerPress, so fill and inner
     * outline share one color in that state.
     */
    val bgSuccessStrongerPress: ComposeColor = ComposeColor(0xFF7FD9CF)
    val bgSuccessWeakerStatic: ComposeColor = ComposeColor(0xFFCCF5F1)

    /** Warning background colors */
    val bgWarning: ComposeColor = ComposeColor(0xFFFF5A28)
    /**
     * Warning repeats the success layout. Its pressed value FFC7B3 matches
     * innerBorderWarningStrongerPress.
     */
    val bgWarningStrongerEnabled: ComposeColor = ComposeColor(0xFFFF5A28)
    val bgWarningStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    val bgWarningStrongerPress: ComposeColor = ComposeColor(0xFFFFC7B3)
    val bgWarningWeakerStatic: ComposeColor = ComposeColor(0xFFFFEEE8)

    /** Error background colors */
    val bgError: ComposeColor = ComposeColor(0xFFEB125E)
    /**
     * Error repeats the same layout. EB125E is also borderError, and the pressed F7A7C8 matches
     * innerBorderErrorStrongerPress.
     */
    val bgErrorStrongerEnabled: ComposeColor = ComposeColor(0xFFEB125E)
    val bgErrorStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    val bgErrorStrongerPress: ComposeColor = ComposeColor(0xFFF7A7C8)
    /**
     * bgErrorWeakerStatic ends the status groups at bgEntries index 38. bgDisabled, bgActive and
     * bgInactive follow at 39–41.
     */
    val bgErrorWeakerStatic: ComposeColor = ComposeColor(0xFFFCE6EF)

    /** Disabled */
    val bgDisabled: ComposeColor = ComposeColor(0xFF999999)

    /** Active */
    val bgActive: ComposeColor = ComposeColor(0xFFD60849)

    /** Inactive */
    val bgInactive: ComposeColor = ComposeColor(0xFFC7CBCF)

    /** Direct category colors */
    val bgDirect: ComposeColor = ComposeColor(0xFFE60644)
    /**
     * bgDirectStronger (9E0432) is a darker shade of bgDirect (E60644). The pair sits at bgEntries
     * indices 42 and 43.
     */
    val bgDirectStronger: ComposeColor = ComposeColor(0xFF9E0432)

    /** Serie fictions category colors */
    val bgSeriesFictions: ComposeColor = ComposeColor(0xFF8E1555)

    /** Documentaire category colors */
    val bgDocumentaire: ComposeColor = ComposeColor(0xFF825B3E)

    /** Cinema category colors */
    val bgCinema: ComposeColor = ComposeColor(0xFFFF7F30)
    /**
     * The cinema group mixes one Strong step with Weaker ones. D63E04 is also the value of
     * borderCinema and fgCinemaStrongestEnabled, and none of the three refers to the others, so
     * they match only while edited together.
     */
    val bgCinemaStrongEnabled: ComposeColor = ComposeColor(0xFFD63E04)
    val bgCinemaWeakerStatic: ComposeColor = ComposeColor(0xFFFFE7D7)
    /**
     * The weaker cinema states darken in order: Static FFE7D7, Enabled FFC5A1, Press FEB387. The
     * info and kid weaker tokens below follow the same Static, Enabled, Press order, each step
     * darker.
     */
    val bgCinemaWeakerEnabled: ComposeColor = ComposeColor(0xFFFFC5A1)
    val bgCinemaWeakerPress: ComposeColor = ComposeColor(0xFFFEB387)

    /** Info category colors */
    val bgInfo: ComposeColor = ComposeColor(0xFF0050D6)
    /**
     * Kid tokens are interleaved with Info tokens under the Info heading, and bgEntries keeps that
     * interleaving. bgInfo is index 51, then Info and Kid alternate from bgInfoStrongEnabled at 52
     * to bgKidWeakerPress at 59.
     */
    val bgInfoStrongEnabled: ComposeColor = ComposeColor(0xFF0050D6)
    /**
     * 00863F is also the value of paletteSlot1 and paletteSlot17. bgKidStrongEnabled comes first
     * in allEntries, so allEntries.indexOf(paletteSlot17) returns 53 instead of the slot's own
     * index 186.
     */
    val bgKidStrongEnabled: ComposeColor = ComposeColor(0xFF00863F)
    val bgInfoWeakerStatic: ComposeColor = ComposeColor(0xFFD7EDFF)
    val bgKidWeakerStatic: ComposeColor = ComposeColor(0xFFD0FCDE)
    val bgInfoWeakerEnabled: ComposeColor = ComposeColor(0xFFA6CEFF)
    val bgKidWeakerEnabled: ComposeColor = ComposeColor(0xFFA4F4BB)
    val bgInfoWeakerPress: ComposeColor = ComposeColor(0xFF8EC3FF)
    val bgKidWeakerPress: ComposeColor = ComposeColor(0xFF7AE7A1)

    /** Divertissement category colors */
    val bgDivertissement: ComposeColor = ComposeColor(0xFFD7109D)
    /**
     * bgSocietyStrongEnabled (8D0963) sits under the Divertissement heading, beside the unrelated
     * bgDivertissement value D7109D. The weaker Society tokens continue under the Sport heading.
     */
    val bgSocietyStrongEnabled: ComposeColor = ComposeColor(0xFF8D0963)

    /** Sport category colors */
    val bgSport: ComposeColor = ComposeColor(0xFF008EA9)
    /**
     * Society, Sport and Region tokens are interleaved under the Sport heading, and bgEntries
     * repeats that order. bgSport is index 62 and this mixed run fills indices 63–71.
     */
    val bgSocietyWeakerStatic: ComposeColor = ComposeColor(0xFFFFE5F7)
    /**
     * 007182 is also the value of borderSport, paletteSlot5 and paletteSlot21.
     */
    val bgSportStrongEnabled: ComposeColor = ComposeColor(0xFF007182)
    val bgSocietyWeakerEnabled: ComposeColor = ComposeColor(0xFFFFC9F0)
    val bgSportWeakerStatic: ComposeColor = ComposeColor(0xFFC8F6FF)
    val bgSocietyWeakerPress: ComposeColor = ComposeColor(0xFFFFADEA)
    val bgSportWeakerEnabled: ComposeColor = ComposeColor(0xFF81ECFF)
    /**
     * bgRegionWeakEnabled (78C334) equals fgRegionStrongestEnabled, and its pressed step BDDFA3 is
     * lighter. No plain bgRegion token is declared.
     */
    val bgRegionWeakEnabled: ComposeColor = ComposeColor(0xFF78C334)
    val bgSportWeakerPress: ComposeColor = ComposeColor(0xFF59DEFF)
    /**
     * bgRegionWeakPress closes the mixed Sport-heading run at bgEntries index 71. bgEnfant follows
     * at 72.
     */
    val bgRegionWeakPress: ComposeColor = ComposeColor(0xFFBDDFA3)

    /** Enfant category colors */
    val bgEnfant: ComposeColor = ComposeColor(0xFF00A13C)

    /** Overseas category colors */
    val bgOverseasWeakEnabled: ComposeColor = ComposeColor(0xFFEE92B3)
    /**
     * bgSociete is declared between the two Overseas tokens. Its C40C94 equals borderSociete,
     * borderDivertissement, fgSocietyStrongestEnabled and paletteSlot33, while bgDivertissement
     * uses D7109D.
     */
    val bgSociete: ComposeColor = ComposeColor(0xFFC40C94)
    /**
     * bgOverseasWeakPress (F79EBB) is lighter than the enabled EE92B3. That enabled value recurs
     * in fgOverseasStrongestEnabled and illustrationOverseasStrongPress.
     */
    val bgOverseasWeakPress: ComposeColor = ComposeColor(0xFFF79EBB)

    /** Utility background colors */
    val bgMessageBoxSuccess: ComposeColor = ComposeColor(0xFFE0F9F7)
    /**
     * This block interleaves MessageBox, MultiCategory, NoCategory, Neutral and Blending tokens
     * one by one. bgEntries mirrors that order across indices 76–111, from bgMessageBoxSuccess to
     * bgLiveStrongerStatic.
     */
    val bgMultiCategoryStrongEnabled: ComposeColor = ComposeColor(0xFF827300)
    val bgMessageBoxWarning: ComposeColor = ComposeColor(0xFFFFE4DB)
    val bgMultiCategoryWeakerEnabled: ComposeColor = ComposeColor(0xFFFFEFA8)
    val bgMessageBoxError: ComposeColor = ComposeColor(0xFFFAD0E2)
    val bgMultiCategoryWeakerStatic: ComposeColor = ComposeColor(0xFFFFF9D7)
    /**
     * bgCarrouselAccent repeats bgAccentWeakerEnabled (B2F3FF) with a separate literal.
     */
    val bgCarrouselAccent: ComposeColor = ComposeColor(0xFFB2F3FF)
    val bgMultiCategoryWeakerPress: ComposeColor = ComposeColor(0xFFFFE98A)
    /**
     * bgNeutralStrongerStatic and bgNeutralStrongerEnabled are white like bgPrimary, so indexOf on
     * either one returns 0.
     */
    val bgNeutralStrongerStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val bgNoCategoryStrongEnabled: ComposeColor = ComposeColor(0xFF2C2C2C)
    val bgNeutralStrongerEnabled: ComposeColor = ComposeColor(0xFFFFFFFF)
    val bgNoCategoryWeakerEnabled: ComposeColor = ComposeColor(0xFF999999)
    /**
     * E5E5E7 is the value of bgNeutralStrongerActivated, bgNeutralStrongActivated,
     * bgNeutralWeakEnabled, bgNeutralWeakFocus and bgNeutralWeakerActivated. Those tokens compare
     * equal to one another and to textSubtleWeaker and borderSubtleWeaker.
     */
    val bgNeutralStrongerActivated: ComposeColor = ComposeColor(0xFFE5E5E7)
    val bgNoCategoryWeakerPress: ComposeColor = ComposeColor(0xFFCCCCCC)
    val bgNeutralStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The weaker blending states darken from Enabled (D2C8FF) to Activated (BCB0FF) to Press
     * (AB9EFF). Disabled leaves the hue for the gray D9D9D9.
     */
    val bgBlendingWeakerEnabled: ComposeColor = ComposeColor(0xFFD2C8FF)
    val bgNeutralStrongEnabled: ComposeColor = ComposeColor(0xFFF5F5F6)
    val bgBlendingWeakerActivated: ComposeColor = ComposeColor(0xFFBCB0FF)
    val bgNeutralStrongActivated: ComposeColor = ComposeColor(0xFFE5E5E7)
    val bgBlendingWeakerDisabled: ComposeColor = ComposeColor(0xFFD9D9D9)
    val bgNeutralStrongPress: ComposeColor = ComposeColor(0xFFD9D9DC)
    val bgBlendingWeakerPress: ComposeColor = ComposeColor(0xFFAB9EFF)
    val bgNeutralWeakStatic: ComposeColor = ComposeColor(0xFFF5F5F6)
    /**
     * Among the strong blending states, Activated (271B98) is darker than Press (33299A), and both
     * are darker than Enabled (4E41D7).
     */
    val bgBlendingStrongEnabled: ComposeColor = ComposeColor(0xFF4E41D7)
    val bgNeutralWeakEnabled: ComposeColor = ComposeColor(0xFFE5E5E7)
    val bgBlendingStrongActivated: ComposeColor = ComposeColor(0xFF271B98)
    val bgNeutralWeakFocus: ComposeColor = ComposeColor(0xFFE5E5E7)
    val bgBlendingStrongPress: ComposeColor = ComposeColor(0xFF33299A)
    val bgNeutralWeakActivated: ComposeColor = ComposeColor(0xFFD9D9DC)
    val bgNeutralWeakPress: ComposeColor = ComposeColor(0xFFCCCCCF)
    /**
     * bgNeutralWeakerFocus is pure white, while the other weaker neutral states are off-white
     * (FCFCFC, F7F7F8, E5E5E7). Focus is therefore the lightest of them.
     */
    val bgNeutralWeakerFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val bgNeutralWeakerStatic: ComposeColor = ComposeColor(0xFFFCFCFC)
    val bgNeutralWeakerEnabled: ComposeColor = ComposeColor(0xFFF7F7F8)
    val bgNeutralWeakerActivated: ComposeColor = ComposeColor(0xFFE5E5E7)
    /**
     * bgAccentNeutralStrongestStatic repeats bgAccent's 38D8FF with its own literal.
     */
    val bgAccentNeutralStrongestStatic: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * bgLiveStrongerStatic is declared in the utility block, above the Live heading, and bgEntries
     * lists it there at index 111, ahead of bgLiveStrongerEnabled at 112. Its E6DB00 equals
     * fgLiveStrongStatic.
     */
    val bgLiveStrongerStatic: ComposeColor = ComposeColor(0xFFE6DB00)

    /** Live category colors */
    val bgLiveStrongerEnabled: ComposeColor = ComposeColor(0xFF827700)
    /**
     * bgLiveWeakerEnabled is bgEntries index 113. The category groups that follow take four
     * indices each: art show 114–117, serie fiction 118–121, documentary 122–125, entertainment
     * 126–129.
     */
    val bgLiveWeakerEnabled: ComposeColor = ComposeColor(0xFFEDE8AF)

    /** Art show category colors */
    val bgArtShowStrongEnabled: ComposeColor = ComposeColor(0xFF7B5F00)
    /**
     * 7B5F00 of bgArtShowStrongEnabled is shared with borderArtSpectacle, paletteSlot4 and
     * fgArtShowStrongestEnabled. The weaker art show steps darken from Static F8EECF to Enabled
     * F7E1A4 to Press F5D683.
     */
    val bgArtShowWeakerStatic: ComposeColor = ComposeColor(0xFFF8EECF)
    val bgArtShowWeakerEnabled: ComposeColor = ComposeColor(0xFFF7E1A4)
    val bgArtShowWeakerPress: ComposeColor = ComposeColor(0xFFF5D683)

    /** SerieFiction specific colors */
    val bgSerieFictionStrongEnabled: ComposeColor = ComposeColor(0xFF76254D)
    /**
     * bgSerieFictionStrongEnabled (76254D) is not the value of bgSeriesFictions (8E1555), so the
     * two similarly named groups give different strong colors.
     */
    val bgSerieFictionWeakerStatic: ComposeColor = ComposeColor(0xFFF8DDEB)
    val bgSerieFictionWeakerEnabled: ComposeColor = ComposeColor(0xFFF7B6D4)
    val bgSerieFictionWeakerPress: ComposeColor = ComposeColor(0xFFF59FC8)

    /** Documentary specific colors */
    val bgDocumentaryStrongEnabled: ComposeColor = ComposeColor(0xFF6D4F31)
    /**
     * bgDocumentaryStrongEnabled (6D4F31) likewise differs from bgDocumentaire (825B3E). The
     * weaker documentary steps darken from Static to Press.
     */
    val bgDocumentaryWeakerStatic: ComposeColor = ComposeColor(0xFFF8E6D9)
    val bgDocumentaryWeakerEnabled: ComposeColor = ComposeColor(0xFFF7CEB0)
    val bgDocumentaryWeakerPress: ComposeColor = ComposeColor(0xFFF5BA93)

    /** Show (Entertainment) specific colors */
    val bgEntertainmentStrongEnabled: ComposeColor = ComposeColor(0xFF7D0B69)
    /**
     * bgEntertainmentStrongEnabled's 7D0B69 equals paletteSlot16 and
     * fgEntertainmentStrongestEnabled.
     */
    val bgEntertainmentWeakerStatic: ComposeColor = ComposeColor(0xFFF8D6EF)
    val bgEntertainmentWeakerEnabled: ComposeColor = ComposeColor(0xFFF7A5DE)
    val bgEntertainmentWeakerPress: ComposeColor = ComposeColor(0xFFF589D2)

    /** Interaction colors */
    val bgInteractionStrongerEnabled: ComposeColor = ComposeColor(0xFFC401A2)
    /**
     * The disabled interaction background C7CBCF equals bgInactive and fgInteractionWeakActivated.
     */
    val bgInteractionStrongerDisabled: ComposeColor = ComposeColor(0xFFC7CBCF)
    /**
     * The activated interaction background 7A0065 equals innerBorderInteractionStrongPress.
     */
    val bgInteractionStrongerActivated: ComposeColor = ComposeColor(0xFF7A0065)
    /**
     * bgBackdropStrongStatic is the last element of bgEntries, at index 133, and has the same
     * value as bgProminentStrong.
     */
    val bgBackdropStrongStatic: ComposeColor = ComposeColor(0xFF161616)

    /** Collection of all background color values for mass operations */
    val bgEntries = listOf(
        bgPrimary,
        bgPrimaryReverse,
        bgSecondary,
        bgTertiary,
        bgQuartenary,
        bgSelected,
        bgProminentStronger,
        bgProminentStrong,
        bgProminentBase,
        bgProminentWeak,
        bgProminentWeaker,
        bgSubtleWeaker,
        bgSubtleWeak,
        bgSubtleBase,
        bgSubtleStrong,
        bgSubtleStronger,
        bgAccent,
        bgAccentStrongerEnabled,
        bgAccentStrongerStatic,
        bgAccentStrongerActivated,
        bgAccentStrongerDisabled,
        bgAccentStrongerPress,
        bgAccentWeakerEnabled,
        bgAccentWeakerStatic,
        bgSuccess,
        bgSuccessStrongerEnabled,
        bgSuccessStrongerDisabled,
        bgSuccessStrongerPress,
        bgSuccessWeakerStatic,
        bgWarning,
        bgWarningStrongerEnabled,
        bgWarningStrongerDisabled,
        bgWarningStrongerPress,
        bgWarningWeakerStatic,
        bgError,
        bgErrorStrongerEnabled,
        bgErrorStrongerDisabled,
        bgErrorStrongerPress,
        bgErrorWeakerStatic,
        bgDisabled,
        bgActive,
        bgInactive,
        bgDirect,
        bgDirectStronger,
        bgSeriesFictions,
        bgDocumentaire,
        bgCinema,
        bgCinemaStrongEnabled,
        bgCinemaWeakerStatic,
        bgCinemaWeakerEnabled,
        bgCinemaWeakerPress,
        bgInfo,
        bgInfoStrongEnabled,
        bgKidStrongEnabled,
        bgInfoWeakerStatic,
        bgKidWeakerStatic,
        bgInfoWeakerEnabled,
        bgKidWeakerEnabled,
        bgInfoWeakerPress,
        bgKidWeakerPress,
        bgDivertissement,
        bgSocietyStrongEnabled,
        bgSport,
        bgSocietyWeakerStatic,
        bgSportStrongEnabled,
        bgSocietyWeakerEnabled,
        bgSportWeakerStatic,
        bgSocietyWeakerPress,
        bgSportWeakerEnabled,
        bgRegionWeakEnabled,
        bgSportWeakerPress,
        bgRegionWeakPress,
        bgEnfant,
        bgOverseasWeakEnabled,
        bgSociete,
        bgOverseasWeakPress,
        bgMessageBoxSuccess,
        bgMultiCategoryStrongEnabled,
        bgMessageBoxWarning,
        bgMultiCategoryWeakerEnabled,
        bgMessageBoxError,
        bgMultiCategoryWeakerStatic,
        bgCarrouselAccent,
        bgMultiCategoryWeakerPress,
        bgNeutralStrongerStatic,
        bgNoCategoryStrongEnabled,
        bgNeutralStrongerEnabled,
        bgNoCategoryWeakerEnabled,
        bgNeutralStrongerActivated,
        bgNoCategoryWeakerPress,
        bgNeutralStrongStatic,
        bgBlendingWeakerEnabled,
        bgNeutralStrongEnabled,
        bgBlendingWeakerActivated,
        bgNeutralStrongActivated,
        bgBlendingWeakerDisabled,
        bgNeutralStrongPress,
        bgBlendingWeakerPress,
        bgNeutralWeakStatic,
        bgBlendingStrongEnabled,
        bgNeutralWeakEnabled,
        bgBlendingStrongActivated,
        bgNeutralWeakFocus,
        bgBlendingStrongPress,
        bgNeutralWeakActivated,
        bgNeutralWeakPress,
        bgNeutralWeakerFocus,
        bgNeutralWeakerStatic,
        bgNeutralWeakerEnabled,
        bgNeutralWeakerActivated,
        bgAccentNeutralStrongestStatic,
        bgLiveStrongerStatic,
        bgLiveStrongerEnabled,
        bgLiveWeakerEnabled,
        bgArtShowStrongEnabled,
        bgArtShowWeakerStatic,
        bgArtShowWeakerEnabled,
        bgArtShowWeakerPress,
        bgSerieFictionStrongEnabled,
        bgSerieFictionWeakerStatic,
        bgSerieFictionWeakerEnabled,
        bgSerieFictionWeakerPress,
        bgDocumentaryStrongEnabled,
        bgDocumentaryWeakerStatic,
        bgDocumentaryWeakerEnabled,
        bgDocumentaryWeakerPress,
        bgEntertainmentStrongEnabled,
        bgEntertainmentWeakerStatic,
        bgEntertainmentWeakerEnabled,
        bgEntertainmentWeakerPress,
        bgInteractionStrongerEnabled,
        bgInteractionStrongerDisabled,
        bgInteractionStrongerActivated,
        bgBackdropStrongStatic,
    )

    /**
     * bgArtSpectacle is declared after bgEntries and named by no list, so no list, including
     * allEntries, contains it. Its type is inferred as ComposeColor, and the trailing comment
     * gives the RGB part of the literal without the alpha byte.
     */
    val bgArtSpectacle = ComposeColor(0xFF634A16) // #634A16

    // ============================================================
    // Border Colors
    // ============================================================

    /** Primary border color */
    val borderPrimary: ComposeColor = ComposeColor(0xFF000000)

    /** Secondary border color */
    val borderSecondary: ComposeColor = ComposeColor(0xFF666666)

    /** Tertiary border color */
    val borderTertiary: ComposeColor = ComposeColor(0xFF2C2C2C)

    /** Border selected */
    val borderSelected: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Accent border color */
    val borderAccent: ComposeColor = ComposeColor(0xFFD60849)

    /** Focuser border color */
    val borderFocuser: ComposeColor = ComposeColor(0xFF38F3FF)

    /** Focusers border color */
    val borderFocusers: ComposeColor = ComposeColor(0xFF0096CF)

    /** Inactive border color */
    val borderInactive: ComposeColor = ComposeColor(0xFFD8DCDE)

    /** Active border color */
    val borderActive: ComposeColor = ComposeColor(0xFFD60849)

    /** Success border color */
    val borderSuccess: ComposeColor = ComposeColor(0xFF38D8FF)

    /** Warning border color */
    val borderWarning: ComposeColor = ComposeColor(0xFFFF5A28)

    /** Error border color */
    val borderError: ComposeColor = ComposeColor(0xFFEB125E)

    /** Hover border color */
    val borderHover: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Focused border color */
    val borderFocused: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Disabled border color */
    val borderDisabled: ComposeColor = ComposeColor(0x33000000)

    /** Direct border color */
    val borderDirect: ComposeColor = ComposeColor(0xFFE60644)

    /** Art spectacle border color */
    val borderArtSpectacle: ComposeColor = ComposeColor(0xFF7B5F00)

    /** Series fictions border color */
    val borderSeriesFictions: ComposeColor = ComposeColor(0xFF8E1555)

    /** Documentaire border color */
    val borderDocumentaire: ComposeColor = ComposeColor(0xFF825B3E)

    /** Cinema and info border colors */
    val borderCinema: ComposeColor = ComposeColor(0xFFD63E04)
    /**
     * borderCinema (above) takes bgCinemaStrongEnabled's D63E04 rather than bgCinema's FF7F30.
     * borderInfo equals bgInfo, paletteSlot6 and paletteSlot22.
     */
    val borderInfo: ComposeColor = ComposeColor(0xFF0050D6)

    /** Societe, divertissement and sport border colors */
    val borderSociete: ComposeColor = ComposeColor(0xFFC40C94)
    /**
     * borderDivertissement holds the same C40C94 as borderSociete, whereas the background tokens
     * differ: bgDivertissement is D7109D and bgSociete is C40C94.
     */
    val borderDivertissement: ComposeColor = ComposeColor(0xFFC40C94)
    /**
     * borderSport equals bgSportStrongEnabled (007182) rather than bgSport (008EA9).
     */
    val borderSport: ComposeColor = ComposeColor(0xFF007182)

    /** Enfant border color */
    val borderEnfant: ComposeColor = ComposeColor(0xFF027334)

    /** Neutral border prominent colors for high emphasis */
    val borderProminentStronger: ComposeColor = ComposeColor(0xFF070707)
    /**
     * The border prominent ramp reuses the bg prominent values step for step, 070707 to 686868. In
     * allEntries it occupies indices 159–163, so borderProminentStrong is 160.
     */
    val borderProminentStrong: ComposeColor = ComposeColor(0xFF161616)
    val borderProminentBase: ComposeColor = ComposeColor(0xFF2C2C2C)
    val borderProminentWeak: ComposeColor = ComposeColor(0xFF535353)
    val borderProminentWeaker: ComposeColor = ComposeColor(0xFF686868)

    /** Neutral border subtle colors for low emphasis */
    val borderSubtleWeaker: ComposeColor = ComposeColor(0xFFE5E5E7)
    /**
     * The border subtle ramp differs from the bg one in two steps: Weaker is E5E5E7 instead of
     * E5E5E5, and Base is E5E5E9 instead of BFBFBF. Here Base is lighter than Weak, while Strong
     * and Stronger match the bg values.
     */
    val borderSubtleWeak: ComposeColor = ComposeColor(0xFFD3D3D3)
    val borderSubtleBase: ComposeColor = ComposeColor(0xFFE5E5E9)
    val borderSubtleStrong: ComposeColor = ComposeColor(0xFF8C8C8C)
    /**
     * borderSubtleStronger is allEntries index 168. borderDialogAccent, which equals bgAccent,
     * closes the border group at 169.
     */
    val borderSubtleStronger: ComposeColor = ComposeColor(0xFF6D6D6D)

    /** Accent border color for dialog */
    val borderDialogAccent: ComposeColor = ComposeColor(0xFF38D8FF)

    /** Collection of all border color values for mass operations */
    val borderEntries = listOf(
        borderPrimary,
        borderSecondary,
        borderTertiary,
        borderSelected,
        borderAccent,
        borderFocuser,
        borderFocusers,
        borderInactive,
        borderActive,
        borderSuccess,
        borderWarning,
        borderError,
        borderHover,
        borderFocused,
        borderDisabled,
        borderDirect,
        borderArtSpectacle,
        borderSeriesFictions,
        borderDocumentaire,
        borderCinema,
        borderInfo,
        borderSociete,
        borderDivertissement,
        borderSport,
        borderEnfant,
        borderProminentStronger,
        borderProminentStrong,
        borderProminentBase,
        borderProminentWeak,
        borderProminentWeaker,
        borderSubtleWeaker,
        borderSubtleWeak,
        borderSubtleBase,
        borderSubtleStrong,
        borderSubtleStronger,
        borderDialogAccent,
    )

    // ============================================================
    // Palette Colors
    // ============================================================

    /** Palette slot colors */
    val paletteSlot1: ComposeColor = ComposeColor(0xFF00863F)
    /**
     * Each paletteSlotN sits at accentPalette index N-1 and allEntries index 169+N. For example,
     * paletteSlot2 is at 1 and 171.
     */
    val paletteSlot2: ComposeColor = ComposeColor(0xFFD7109D)
    val paletteSlot3: ComposeColor = ComposeColor(0xFF95193A)
    val paletteSlot4: ComposeColor = ComposeColor(0xFF7B5F00)
    val paletteSlot5: ComposeColor = ComposeColor(0xFF007182)
    val paletteSlot6: ComposeColor = ComposeColor(0xFF0050D6)
    val paletteSlot7: ComposeColor = ComposeColor(0xFFCC1100)
    val paletteSlot8: ComposeColor = ComposeColor(0xFF00986E)
    val paletteSlot9: ComposeColor = ComposeColor(0xFF006FA2)
    val paletteSlot10: ComposeColor = ComposeColor(0xFF895213)
    val paletteSlot11: ComposeColor = ComposeColor(0xFF8E1555)
    val paletteSlot12: ComposeColor = ComposeColor(0xFF5A6D03)
    val paletteSlot13: ComposeColor = ComposeColor(0xFF2084D0)
    val paletteSlot14: ComposeColor = ComposeColor(0xFF008EA9)
    val paletteSlot15: ComposeColor = ComposeColor(0xFFE6651B)
    val paletteSlot16: ComposeColor = ComposeColor(0xFF7D0B69)
    /**
     * paletteSlot17 through paletteSlot31 repeat paletteSlot1 through paletteSlot15 value for
     * value. As a result, the 48 slots hold only 33 distinct colors, and distinct() on them keeps
     * 33.
     */
    val paletteSlot17: ComposeColor = ComposeColor(0xFF00863F)
    val paletteSlot18: ComposeColor = ComposeColor(0xFFD7109D)
    val paletteSlot19: ComposeColor = ComposeColor(0xFF95193A)
    val paletteSlot20: ComposeColor = ComposeColor(0xFF7B5F00)
    val paletteSlot21: ComposeColor = ComposeColor(0xFF007182)
    val paletteSlot22: ComposeColor = ComposeColor(0xFF0050D6)
    val paletteSlot23: ComposeColor = ComposeColor(0xFFCC1100)
    val paletteSlot24: ComposeColor = ComposeColor(0xFF00986E)
    val paletteSlot25: ComposeColor = ComposeColor(0xFF006FA2)
    val paletteSlot26: ComposeColor = ComposeColor(0xFF895213)
    val paletteSlot27: ComposeColor = ComposeColor(0xFF8E1555)
    val paletteSlot28: ComposeColor = ComposeColor(0xFF5A6D03)
    val paletteSlot29: ComposeColor = ComposeColor(0xFF2084D0)
    val paletteSlot30: ComposeColor = ComposeColor(0xFF008EA9)
    val paletteSlot31: ComposeColor = ComposeColor(0xFFE6651B)
    /**
     * From paletteSlot32 on, no value repeats an earlier slot. Several equal other tokens: slot 39
     * is bgSuccess, slot 40 is bgAccentStrongerEnabled and slot 43 is borderSelected.
     */
    val paletteSlot32: ComposeColor = ComposeColor(0xFF15787C)
    val paletteSlot33: ComposeColor = ComposeColor(0xFFC40C94)
    val paletteSlot34: ComposeColor = ComposeColor(0xFFB32642)
    val paletteSlot35: ComposeColor = ComposeColor(0xFF30902A)
    val paletteSlot36: ComposeColor = ComposeColor(0xFF2284A9)
    val paletteSlot37: ComposeColor = ComposeColor(0xFF7C18E5)
    val paletteSlot38: ComposeColor = ComposeColor(0xFFF8431E)
    val paletteSlot39: ComposeColor = ComposeColor(0xFF00A591)
    val paletteSlot40: ComposeColor = ComposeColor(0xFF0096CF)
    val paletteSlot41: ComposeColor = ComposeColor(0xFF704AC5)
    val paletteSlot42: ComposeColor = ComposeColor(0xFF81C829)
    val paletteSlot43: ComposeColor = ComposeColor(0xFF8E6EF3)
    val paletteSlot44: ComposeColor = ComposeColor(0xFFFF0D60)
    val paletteSlot45: ComposeColor = ComposeColor(0xFF174AE5)
    val paletteSlot46: ComposeColor = ComposeColor(0xFFF36527)
    val paletteSlot47: ComposeColor = ComposeColor(0xFF178F1A)
    /**
     * paletteSlot48 (AB1BC9) equals fgInteractionWeakDisabled and is accentPalette index 47. The
     * foreground tokens that follow start at index 48.
     */
    val paletteSlot48: ComposeColor = ComposeColor(0xFFAB1BC9)

    /** Foreground colors */
    val fgNeutralWeakPress: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * Foreground tokens reach allEntries only through accentPalette, placed right after the slots.
     * fgNeutralWeakPress is index 48 there (218 in allEntries), and fgNeutralStrongestDisabled is
     * 49 (219).
     */
    val fgNeutralStrongestDisabled: ComposeColor = ComposeColor(0xFF999999)
    val fgNeutralStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * Activated, Enabled and Focus neutral foregrounds are all black, so they compare equal.
     * Static is white and Press is the gray D9D9D9.
     */
    val fgNeutralStrongestActivated: ComposeColor = ComposeColor(0xFF000000)
    val fgNeutralStrongestEnabled: ComposeColor = ComposeColor(0xFF000000)
    val fgNeutralStrongestFocus: ComposeColor = ComposeColor(0xFF000000)
    val fgNeutralStrongestPress: ComposeColor = ComposeColor(0xFFD9D9D9)
    /**
     * fgAccentNeutralStrongerStatic's 161616 is the same dark gray as bgProminentStrong.
     */
    val fgAccentNeutralStrongerStatic: ComposeColor = ComposeColor(0xFF161616)
    val fgLiveStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * fgLiveStrongStatic equals bgLiveStrongerStatic (E6DB00), while fgLiveStrongestStatic above
     * is white.
     */
    val fgLiveStrongStatic: ComposeColor = ComposeColor(0xFFE6DB00)
    /**
     * Most categories below follow one triad: Enabled carries the category color, Static is white
     * and Press is a darker shade. Region and Overseas declare only Enabled and Press.
     */
    val fgRegionStrongestEnabled: ComposeColor = ComposeColor(0xFF78C334)
    val fgRegionStrongestPress: ComposeColor = ComposeColor(0xFF113C08)
    val fgOverseasStrongestEnabled: ComposeColor = ComposeColor(0xFFEE92B3)
    val fgOverseasStrongestPress: ComposeColor = ComposeColor(0xFF7F1132)
    /**
     * fgSerieFictionStrongestEnabled equals bgSeriesFictions (8E1555), not
     * bgSerieFictionStrongEnabled (76254D).
     */
    val fgSerieFictionStrongestEnabled: ComposeColor = ComposeColor(0xFF8E1555)
    val fgSerieFictionStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgSerieFictionStrongestPress: ComposeColor = ComposeColor(0xFF320A21)
    /**
     * fgDocumentaryStrongestEnabled equals bgDocumentaire (825B3E), not
     * bgDocumentaryStrongEnabled.
     */
    val fgDocumentaryStrongestEnabled: ComposeColor = ComposeColor(0xFF825B3E)
    val fgDocumentaryStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgDocumentaryStrongestPress: ComposeColor = ComposeColor(0xFF4B3218)
    /**
     * fgKidStrongestEnabled equals bgEnfant (00A13C), not bgKidStrongEnabled (00863F).
     */
    val fgKidStrongestEnabled: ComposeColor = ComposeColor(0xFF00A13C)
    val fgKidStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgKidStrongestPress: ComposeColor = ComposeColor(0xFF093E1F)
    val fgEntertainmentStrongestEnabled: ComposeColor = ComposeColor(0xFF7D0B69)
    val fgEntertainmentStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgEntertainmentStrongestPress: ComposeColor = ComposeColor(0xFF450F3F)
    /**
     * fgCinemaStrongestEnabled follows bgCinemaStrongEnabled and borderCinema (D63E04) rather than
     * bgCinema.
     */
    val fgCinemaStrongestEnabled: ComposeColor = ComposeColor(0xFFD63E04)
    val fgCinemaStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgCinemaStrongestPress: ComposeColor = ComposeColor(0xFF511F06)
    /**
     * fgInfoStrongestEnabled equals bgInfo, bgInfoStrongEnabled and borderInfo (0050D6).
     */
    val fgInfoStrongestEnabled: ComposeColor = ComposeColor(0xFF0050D6)
    val fgInfoStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgInfoStrongestPress: ComposeColor = ComposeColor(0xFF08326E)
    val fgArtShowStrongestEnabled: ComposeColor = ComposeColor(0xFF7B5F00)
    val fgArtShowStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgArtShowStrongestPress: ComposeColor = ComposeColor(0xFF35303C)
    /**
     * fgSportStrongestEnabled equals bgSport (008EA9), whereas borderSport uses 007182.
     */
    val fgSportStrongestEnabled: ComposeColor = ComposeColor(0xFF008EA9)
    val fgSportStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgSportStrongestPress: ComposeColor = ComposeColor(0xFF435B07)
    /**
     * fgSocietyStrongestEnabled equals bgSociete (C40C94), not bgSocietyStrongEnabled (8D0963).
     */
    val fgSocietyStrongestEnabled: ComposeColor = ComposeColor(0xFFC40C94)
    val fgSocietyStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgSocietyStrongestPress: ComposeColor = ComposeColor(0xFF310D37)
    /**
     * fgBlendingWeakEnabled equals paletteSlot37 (7C18E5), and fgBlendingWeakPress below equals
     * innerBorderInteractionStrongerHover (47D7FF).
     */
    val fgBlendingWeakEnabled: ComposeColor = ComposeColor(0xFF7C18E5)
    val fgBlendingWeakActivated: ComposeColor = ComposeColor(0xFF417313)
    val fgBlendingWeakPress: ComposeColor = ComposeColor(0xFF47D7FF)
    /**
     * fgInteractionWeakEnabled equals bgInteractionStrongerEnabled (C401A2). The Activated step
     * C7CBCF is bgInactive's gray.
     */
    val fgInteractionWeakEnabled: ComposeColor = ComposeColor(0xFFC401A2)
    val fgInteractionWeakActivated: ComposeColor = ComposeColor(0xFFC7CBCF)
    val fgInteractionWeakDisabled: ComposeColor = ComposeColor(0xFFAB1BC9)
    /**
     * fgMultiCategoryStrongestEnabled equals bgMultiCategoryStrongEnabled (827300).
     */
    val fgMultiCategoryStrongestEnabled: ComposeColor = ComposeColor(0xFF827300)
    val fgMultiCategoryStrongestPress: ComposeColor = ComposeColor(0xFF312900)
    /**
     * fgNoCategoryStrongestEnabled is bgAccent's 38D8FF rather than a gray like
     * bgNoCategoryStrongEnabled.
     */
    val fgNoCategoryStrongestEnabled: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * fgNoCategoryStrongestPress is the last element of accentPalette, at index 98, which is
     * allEntries index 268.
     */
    val fgNoCategoryStrongestPress: ComposeColor = ComposeColor(0xFF15505E)

    /** Collection of all palette and foreground color values for mass operations */
    val accentPalette = listOf(
        paletteSlot1,
        paletteSlot2,
        paletteSlot3,
        paletteSlot4,
        paletteSlot5,
        paletteSlot6,
        paletteSlot7,
        paletteSlot8,
        paletteSlot9,
        paletteSlot10,
        paletteSlot11,
        paletteSlot12,
        paletteSlot13,
        paletteSlot14,
        paletteSlot15,
        paletteSlot16,
        paletteSlot17,
        paletteSlot18,
        paletteSlot19,
        paletteSlot20,
        paletteSlot21,
        paletteSlot22,
        paletteSlot23,
        paletteSlot24,
        paletteSlot25,
        paletteSlot26,
        paletteSlot27,
        paletteSlot28,
        paletteSlot29,
        paletteSlot30,
        paletteSlot31,
        paletteSlot32,
        paletteSlot33,
        paletteSlot34,
        paletteSlot35,
        paletteSlot36,
        paletteSlot37,
        paletteSlot38,
        paletteSlot39,
        paletteSlot40,
        paletteSlot41,
        paletteSlot42,
        paletteSlot43,
        paletteSlot44,
        paletteSlot45,
        paletteSlot46,
        paletteSlot47,
        paletteSlot48,
        fgNeutralWeakPress,
        fgNeutralStrongestDisabled,
        fgNeutralStrongestStatic,
        fgNeutralStrongestActivated,
        fgNeutralStrongestEnabled,
        fgNeutralStrongestFocus,
        fgNeutralStrongestPress,
        fgAccentNeutralStrongerStatic,
        fgLiveStrongestStatic,
        fgLiveStrongStatic,
        fgRegionStrongestEnabled,
        fgRegionStrongestPress,
        fgOverseasStrongestEnabled,
        fgOverseasStrongestPress,
        fgSerieFictionStrongestEnabled,
        fgSerieFictionStrongestStatic,
        fgSerieFictionStrongestPress,
        fgDocumentaryStrongestEnabled,
        fgDocumentaryStrongestStatic,
        fgDocumentaryStrongestPress,
        fgKidStrongestEnabled,
        fgKidStrongestStatic,
        fgKidStrongestPress,
        fgEntertainmentStrongestEnabled,
        fgEntertainmentStrongestStatic,
        fgEntertainmentStrongestPress,
        fgCinemaStrongestEnabled,
        fgCinemaStrongestStatic,
        fgCinemaStrongestPress,
        fgInfoStrongestEnabled,
        fgInfoStrongestStatic,
        fgInfoStrongestPress,
        fgArtShowStrongestEnabled,
        fgArtShowStrongestStatic,
        fgArtShowStrongestPress,
        fgSportStrongestEnabled,
        fgSportStrongestStatic,
        fgSportStrongestPress,
        fgSocietyStrongestEnabled,
        fgSocietyStrongestStatic,
        fgSocietyStrongestPress,
        fgBlendingWeakEnabled,
        fgBlendingWeakActivated,
        fgBlendingWeakPress,
        fgInteractionWeakEnabled,
        fgInteractionWeakActivated,
        fgInteractionWeakDisabled,
        fgMultiCategoryStrongestEnabled,
        fgMultiCategoryStrongestPress,
        fgNoCategoryStrongestEnabled,
        fgNoCategoryStrongestPress,
    )

    // ============================================================
    // Foreground Colors
    // ============================================================

    val fgPrimary: ComposeColor   = ComposeColor(0xFFFFFFFF)
    /**
     * This second foreground block, from fgPrimary to fgAccentStrongestStatic, is named by no
     * list, so none of its tokens are in accentPalette or allEntries. fgPrimary is white and
     * fgPrimaryReverse is black.
     */
    val fgPrimaryReverse: ComposeColor   = ComposeColor(0xFF000000)
    val fgSecondary: ComposeColor   = ComposeColor(0xFFE0E0E0)
    val fgTertiary: ComposeColor   = ComposeColor(0xFFCCCCCC)
    /**
     * These prominent foregrounds do not reuse the bg or text prominent ramps. Stronger to Base
     * darken (666666, 4D4D4D, 383838), then Weak and Weaker jump to near-white and white.
     */
    val fgProminentStronger: ComposeColor   = ComposeColor(0xFF666666)
    val fgProminentStrong: ComposeColor   = ComposeColor(0xFF4D4D4D)
    val fgProminentBase: ComposeColor   = ComposeColor(0xFF383838)
    val fgProminentWeak: ComposeColor   = ComposeColor(0xFFF0F0F0)
    val fgProminentWeaker: ComposeColor   = ComposeColor(0xFFFFFFFF)
    /**
     * The foreground subtle ramp darkens from Weaker (8F8F8F) to Stronger (333333), except that
     * Base (424242) is darker than Strong (4D4D4D).
     */
    val fgSubtleWeaker: ComposeColor   = ComposeColor(0xFF8F8F8F)
    val fgSubtleWeak: ComposeColor   = ComposeColor(0xFF757575)
    val fgSubtleBase: ComposeColor   = ComposeColor(0xFF424242)
    val fgSubtleStrong: ComposeColor   = ComposeColor(0xFF4D4D4D)
    val fgSubtleStronger: ComposeColor   = ComposeColor(0xFF333333)
    /**
     * fgSuccess equals fgSuccessStrongestStatic (1B5E20), and fgSuccessStrongerPress equals
     * fgSuccessStrongStatic (2E7D32). None of these match bgSuccess (00A591).
     */
    val fgSuccess: ComposeColor   = ComposeColor(0xFF1B5E20)
    val fgSuccessStrongerDisabled: ComposeColor   = ComposeColor(0xFFA5D6A7)
    val fgSuccessStrongerEnabled: ComposeColor   = ComposeColor(0xFF43A047)
    val fgSuccessStrongerPress: ComposeColor   = ComposeColor(0xFF2E7D32)
    val fgSuccessStrongStatic: ComposeColor   = ComposeColor(0xFF2E7D32)
    val fgSuccessStrongestStatic: ComposeColor   = ComposeColor(0xFF1B5E20)
    /**
     * fgWarning equals fgWarningStrongestStatic (333300), and fgWarningStrongerPress equals
     * fgWarningStrongStatic (558B2F).
     */
    val fgWarning: ComposeColor   = ComposeColor(0xFF333300)
    val fgWarningStrongerDisabled: ComposeColor   = ComposeColor(0xFFC5E1A5)
    val fgWarningStrongerEnabled: ComposeColor   = ComposeColor(0xFF7CB342)
    val fgWarningStrongerPress: ComposeColor   = ComposeColor(0xFF558B2F)
    val fgWarningStrongStatic: ComposeColor   = ComposeColor(0xFF558B2F)
    val fgWarningStrongestStatic: ComposeColor   = ComposeColor(0xFF333300)
    /**
     * fgError equals fgErrorStrongestPress (B71C1C). The error states use a Strongest prefix where
     * success and warning use Stronger.
     */
    val fgError: ComposeColor   = ComposeColor(0xFFB71C1C)
    val fgErrorStrongestDisabled: ComposeColor   = ComposeColor(0xFFEF9A9A)
    val fgErrorStrongestEnabled: ComposeColor   = ComposeColor(0xFFE53935)
    val fgErrorStrongestStatic: ComposeColor   = ComposeColor(0xFFC62828)
    val fgErrorStrongestPress: ComposeColor   = ComposeColor(0xFFB71C1C)
    /**
     * fgErrorStrongStatic (8F1212) is darker than every other error foreground above.
     */
    val fgErrorStrongStatic: ComposeColor   = ComposeColor(0xFF8F1212)
    /**
     * fgDisabled and fgInactive both take Primary.colorOpacity4. A
     * change there moves both together, unlike the hex literals around them.
     */
    val fgDisabled: ComposeColor   = Primary.colorOpacity4
    val fgInactive: ComposeColor   = Primary.colorOpacity4
    /**
     * fgNeutralStrongStatic (424242, same as fgSubtleBase) and fgNeutralStrongEnabled (757575,
     * same as fgSubtleWeak) are fixed literals. Only the Focus and Press steps below follow
     * Primary.
     */
    val fgNeutralStrongStatic: ComposeColor   = ComposeColor(0xFF424242)
    val fgNeutralStrongEnabled: ComposeColor   = ComposeColor(0xFF757575)
    /**
     * These neutral tokens are bound to Primary's opacity steps rather than fixed codes, and
     * several share one step. colorOpacity2 backs fgNeutralStrongFocus, fgNeutralWeakStatic and
     * fgNeutralWeakFocus.
     */
    val fgNeutralStrongFocus: ComposeColor   = Primary.colorOpacity2
    /**
     * fgNeutralStrongPress is the only token in this object on colorOpacity3, so a change to that
     * step reaches only this token.
     */
    val fgNeutralStrongPress: ComposeColor   = Primary.colorOpacity3
    val fgNeutralWeakStatic: ComposeColor   = Primary.colorOpacity2
    /**
     * fgNeutralWeakActivated and fgNeutralWeakEnabled both take colorOpacity1, so they always
     * compare equal.
     */
    val fgNeutralWeakActivated: ComposeColor   = Primary.colorOpacity1
    val fgNeutralWeakEnabled: ComposeColor   = Primary.colorOpacity1
    /**
     * These initializers read Primary while Color is being initialized, so the first access to any
     * Color member also initializes Primary if it has not been initialized already.
     */
    val fgNeutralWeakFocus: ComposeColor   = Primary.colorOpacity2

    /**
     * These six tokens omit the declared type, which is inferred as ComposeColor, and give their
     * RGB in a trailing comment without the alpha byte. Enabled, Press and Static share F0F0F4,
     * while Disabled is the darker 464655.
     */
    val fgAccentStrongestDisabled = ComposeColor(0xFF464655) // #464655
    /**
     * fgAccent (EC4249) is unrelated to bgAccent (38D8FF), so accent foreground and background are
     * not one hue.
     */
    val fgAccent = ComposeColor(0xFFEC4249) // #EC4249
    val fgAccentStrongestEnabled = ComposeColor(0xFFF0F0F4) // #F0F0F4
    val fgAccentStrongestPress = ComposeColor(0xFFF0F0F4) // #F0F0F4
    /**
     * fgActive (4B4B62) matches neither bgActive (D60849) nor textActive (8E6EF3).
     */
    val fgActive = ComposeColor(0xFF4B4B62) // #4B4B62
    val fgAccentStrongestStatic = ComposeColor(0xFFF0F0F4) // #F0F0F4

    // ============================================================
    // Text Colors
    // ============================================================

    /** Primary text color */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textPrimary: ComposeColor = ComposeColor(0xFF000000)

    /** Reversed primary text color */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textPrimaryReverse: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Secondary text color */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSecondary: ComposeColor = ComposeColor(0xFF666666)

    /** Neutral text prominent colors for high emphasis */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentStronger: ComposeColor = ComposeColor(0xFF070707)
    /**
     * Every text token carries the same deprecation, so each direct use raises a compiler warning.
     * textEntries is not deprecated, so reading these values through it or through allEntries
     * names no deprecated member at the call site.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentStrong: ComposeColor = ComposeColor(0xFF161616)
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentBase: ComposeColor = ComposeColor(0xFF2C2C2C)
    /**
     * The text prominent ramp copies the bg prominent values exactly, from 070707 to 686868, at
     * allEntries indices 272–276.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentWeak: ComposeColor = ComposeColor(0xFF535353)
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textProminentWeaker: ComposeColor = ComposeColor(0xFF686868)

    /** Neutral text subtle colors for low emphasis */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleWeaker: ComposeColor = ComposeColor(0xFFE5E5E7)
    /**
     * textSubtleWeaker is E5E5E7 like borderSubtleWeaker, not bgSubtleWeaker's E5E5E5. The
     * remaining text subtle steps match the bg ramp.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleWeak: ComposeColor = ComposeColor(0xFFD3D3D3)
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleBase: ComposeColor = ComposeColor(0xFFBFBFBF)
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleStrong: ComposeColor = ComposeColor(0xFF8C8C8C)
    /**
     * textSubtleStronger is allEntries index 281. textAccent, next, is black like textPrimary
     * rather than an accent hue, and textDisabled and textInactive use the translucent 0x99 black.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textSubtleStronger: ComposeColor = ComposeColor(0xFF6D6D6D)

    /** Accent (primary brand) text color */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textAccent: ComposeColor = ComposeColor(0xFF000000)

    /** Disabled text color */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textDisabled: ComposeColor = ComposeColor(0x99000000)

    /** Active text color */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textActive: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Inactive text color */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val textInactive: ComposeColor = ComposeColor(0x99000000)

    /** Collection of all text color values for mass operations */
    val textEntries = listOf(
        textPrimary,
        textPrimaryReverse,
        textSecondary,
        textProminentStronger,
        textProminentStrong,
        textProminentBase,
        textProminentWeak,
        textProminentWeaker,
        textSubtleWeaker,
        textSubtleWeak,
        textSubtleBase,
        textSubtleStrong,
        textSubtleStronger,
        textAccent,
        textDisabled,
        textActive,
        textInactive,
    )

    // ============================================================
    // Inner Border Colors
    // ============================================================

    /** Accent */
    val innerBorderAccentWeakStatic: ComposeColor = ComposeColor(0xFF0096CF)
    /**
     * The weak and strong accent inner borders are named against their shades: AccentWeakStatic is
     * the darker 0096CF and AccentStrongEnabled is bgAccent's 38D8FF. They sit at allEntries 286
     * and 287.
     */
    val innerBorderAccentStrongEnabled: ComposeColor = ComposeColor(0xFF38D8FF)

    /** Inner border colors */
    val innerBorderNeutralStrongestStatic: ComposeColor = ComposeColor(0xFF161616)
    val innerBorderNeutralStrongestEnabled: ComposeColor = ComposeColor(0xFF2C2C2C)
    /**
     * Alpha 0x99 is 153/255, about 60% black, so the drawn color depends on what lies beneath.
     * textDisabled and textInactive use the same literal.
     */
    val innerBorderNeutralStrongestDisabled: ComposeColor = ComposeColor(0x99000000)
    /**
     * innerBorderNeutralStrongestFocus is white, ending the strongest neutral run at allEntries
     * index 291.
     */
    val innerBorderNeutralStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Inner border prominent colors for high emphasis */
    val innerBorderNeutralStrongerStatic: ComposeColor = ComposeColor(0xFF2C2C2C)
    val innerBorderNeutralStrongerEnabled: ComposeColor = ComposeColor(0xFF535353)
    /**
     * Alpha 0x33 is 51/255, 20% black, the same literal as borderDisabled.
     */
    val innerBorderNeutralStrongerDisabled: ComposeColor = ComposeColor(0x33000000)
    /**
     * The pressed stronger neutral (070707) is darker than its Static (2C2C2C) and Enabled
     * (535353) steps.
     */
    val innerBorderNeutralStrongerPress: ComposeColor = ComposeColor(0xFF070707)

    /** Inner border subtle colors for low emphasis */
    val innerBorderNeutralStrongStatic: ComposeColor = ComposeColor(0xFFF5F5F6)
    /**
     * innerBorderNeutralStrongEnabled, innerBorderNeutralWeakStatic and
     * innerBorderNeutralWeakerStatic all hold E5E5E7, so these three compare equal.
     */
    val innerBorderNeutralStrongEnabled: ComposeColor = ComposeColor(0xFFE5E5E7)
    val innerBorderNeutralStrongPress: ComposeColor = ComposeColor(0xFFBFBFBF)
    val innerBorderNeutralWeakStatic: ComposeColor = ComposeColor(0xFFE5E5E7)
    /**
     * innerBorderNeutralWeakEnabled is E5E5E9, the same as borderSubtleBase, and only slightly off
     * from its E5E5E7 neighbours.
     */
    val innerBorderNeutralWeakEnabled: ComposeColor = ComposeColor(0xFFE5E5E9)
    val innerBorderNeutralWeakerStatic: ComposeColor = ComposeColor(0xFFE5E5E7)

    /** Inner border accent prominent colors for high emphasis */
    val innerBorderAccentNeutralStrongestStatic: ComposeColor = ComposeColor(0xFF2C2C2C)
    /**
     * Only the Activated accent-neutral inner border carries the accent 38D8FF. The other states
     * are grays, ending with the pressed D4D4D4 at allEntries index 306.
     */
    val innerBorderAccentNeutralStrongestEnabled: ComposeColor = ComposeColor(0xFF535353)
    val innerBorderAccentNeutralStrongestActivated: ComposeColor = ComposeColor(0xFF38D8FF)
    val innerBorderAccentNeutralStrongestDisabled: ComposeColor = ComposeColor(0xFF999999)
    val innerBorderAccentNeutralStrongestPress: ComposeColor = ComposeColor(0xFFD4D4D4)

    /** Inner border success colors */
    val innerBorderSuccessStrongerEnabled: ComposeColor = ComposeColor(0xFF319486)
    /**
     * Each status group gives its disabled inner border its own gray (success AFB6B7, warning
     * B6BABC, error B2B6B8), unlike the status backgrounds, which all share BFBFBF.
     */
    val innerBorderSuccessStrongerDisabled: ComposeColor = ComposeColor(0xFFAFB6B7)
    val innerBorderSuccessStrongerPress: ComposeColor = ComposeColor(0xFF7FD9CF)

    /** Inner border warning colors */
    val innerBorderWarningStrongerEnabled: ComposeColor = ComposeColor(0xFFD74B21)
    val innerBorderWarningStrongerDisabled: ComposeColor = ComposeColor(0xFFB6BABC)
    val innerBorderWarningStrongerPress: ComposeColor = ComposeColor(0xFFFFC7B3)

    /** Inner border error colors */
    val innerBorderErrorStrongerEnabled: ComposeColor = ComposeColor(0xFFD3105C)
    val innerBorderErrorStrongerDisabled: ComposeColor = ComposeColor(0xFFB2B6B8)
    val innerBorderErrorStrongerPress: ComposeColor = ComposeColor(0xFFF7A7C8)

    /** Inner border colors for Live category */
    val innerBorderLiveStrongerStatic: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Inner border colors for Art Spectacle category */
    val innerBorderArtShowStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * In the art show inner borders, Enabled is black and Static is white. Press 4B3218 equals
     * innerBorderDocumentaryStrongEnabled and fgDocumentaryStrongestPress.
     */
    val innerBorderArtShowStrongEnabled: ComposeColor = ComposeColor(0xFF000000)
    val innerBorderArtShowStrongPress: ComposeColor = ComposeColor(0xFF4B3218)

    /** SerieFiction specific border colors */
    val innerBorderSerieFictionStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The pressed serie fiction inner border 320A21 equals fgSerieFictionStrongestPress.
     */
    val innerBorderSerieFictionStrongEnabled: ComposeColor = ComposeColor(0xFF4B0F31)
    val innerBorderSerieFictionStrongPress: ComposeColor = ComposeColor(0xFF320A21)

    /** Documentary specific border colors */
    val innerBorderDocumentaryStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * Documentary inner borders use the same Static (white), Enabled, Press layout, with Press
     * (32210D) the darker of the two colored steps.
     */
    val innerBorderDocumentaryStrongEnabled: ComposeColor = ComposeColor(0xFF4B3218)
    val innerBorderDocumentaryStrongPress: ComposeColor = ComposeColor(0xFF32210D)

    /** Cinema specific border colors */
    val innerBorderCinemaStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The cinema inner borders darken from Enabled (673107) to Press (441A03), with white Static.
     */
    val innerBorderCinemaStrongEnabled: ComposeColor = ComposeColor(0xFF673107)
    val innerBorderCinemaStrongPress: ComposeColor = ComposeColor(0xFF441A03)

    /** Multi-category specific border colors */
    val innerBorderMultiCategoryStrongEnabled: ComposeColor = ComposeColor(0xFF312900)
    /**
     * The multi-category inner borders declare Enabled before Static, the reverse of their
     * neighbours. innerBorderEntries follows declaration order, so Enabled is allEntries 329 and
     * Static 330.
     */
    val innerBorderMultiCategoryStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * innerBorderMultiCategoryStrongPress (201C02) is allEntries 331.
     * innerBorderAccentStrongStatic follows at 332.
     */
    val innerBorderMultiCategoryStrongPress: ComposeColor = ComposeColor(0xFF201C02)

    /** Inner border accent colors */
    val innerBorderAccentStrongStatic: ComposeColor = ComposeColor(0xFF0096CF)

    /** Inner border colors for Info category */
    val innerBorderInfoStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The info inner borders darken from Enabled (002B71) to Press (051C44) and occupy allEntries
     * 333–335.
     */
    val innerBorderInfoStrongEnabled: ComposeColor = ComposeColor(0xFF002B71)
    val innerBorderInfoStrongPress: ComposeColor = ComposeColor(0xFF051C44)

    /** Inner border colors for Society category */
    val innerBorderSocietyStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The pressed society inner border 310D37 equals fgSocietyStrongestPress.
     */
    val innerBorderSocietyStrongEnabled: ComposeColor = ComposeColor(0xFF4B093D)
    val innerBorderSocietyStrongPress: ComposeColor = ComposeColor(0xFF310D37)

    /** Inner border colors for Entertainment category */
    val innerBorderEntertainmentStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val innerBorderEntertainmentStrongEnabled: ComposeColor = ComposeColor(0xFF4B0940)
    val innerBorderEntertainmentStrongPress: ComposeColor = ComposeColor(0xFF2C0827)

    /** Inner border colors for Sport category */
    val innerBorderSportStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    val innerBorderSportStrongEnabled: ComposeColor = ComposeColor(0xFF00414D)
    val innerBorderSportStrongPress: ComposeColor = ComposeColor(0xFF003038)

    /** Inner border colors for Kid category */
    val innerBorderKidStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The kid inner borders Enabled (135F22) and Press (093E15) do not reuse any kid background
     * value.
     */
    val innerBorderKidStrongEnabled: ComposeColor = ComposeColor(0xFF135F22)
    val innerBorderKidStrongPress: ComposeColor = ComposeColor(0xFF093E15)

    /** Inner border colors for Region category */
    val innerBorderRegionStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * innerBorderRegionStrongEnabled (6A9334) equals illustrationRegionStrongPress.
     */
    val innerBorderRegionStrongEnabled: ComposeColor = ComposeColor(0xFF6A9334)
    val innerBorderRegionStrongPress: ComposeColor = ComposeColor(0xFF375A15)

    /** Inner border colors for Overseas category */
    val innerBorderOverseasStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The overseas inner borders are Enabled D74B77 and the darker Press 7F2347. Their Static is
     * white like the other category groups.
     */
    val innerBorderOverseasStrongEnabled: ComposeColor = ComposeColor(0xFFD74B77)
    val innerBorderOverseasStrongPress: ComposeColor = ComposeColor(0xFF7F2347)

    /** Inner border interaction colors */
    val innerBorderInteractionStrongActivated: ComposeColor = ComposeColor(0xFFC401A2)
    /**
     * innerBorderInteractionStrongActivated equals bgInteractionStrongerEnabled (C401A2), and this
     * Press equals bgInteractionStrongerActivated (7A0065).
     */
    val innerBorderInteractionStrongPress: ComposeColor = ComposeColor(0xFF7A0065)
    /**
     * innerBorderInteractionStrongerHover is the last element of innerBorderEntries, at allEntries
     * index 356. Its 47D7FF equals fgBlendingWeakPress and outerBorderInteractionStrongPress.
     */
    val innerBorderInteractionStrongerHover: ComposeColor = ComposeColor(0xFF47D7FF)

    /** Collection of all inner border color values for mass operations */
    val innerBorderEntries = listOf(
        innerBorderAccentWeakStatic,
        innerBorderAccentStrongEnabled,
        innerBorderNeutralStrongestStatic,
        innerBorderNeutralStrongestEnabled,
        innerBorderNeutralStrongestDisabled,
        innerBorderNeutralStrongestFocus,
        innerBorderNeutralStrongerStatic,
        innerBorderNeutralStrongerEnabled,
        innerBorderNeutralStrongerDisabled,
        innerBorderNeutralStrongerPress,
        innerBorderNeutralStrongStatic,
        innerBorderNeutralStrongEnabled,
        innerBorderNeutralStrongPress,
        innerBorderNeutralWeakStatic,
        innerBorderNeutralWeakEnabled,
        innerBorderNeutralWeakerStatic,
        innerBorderAccentNeutralStrongestStatic,
        innerBorderAccentNeutralStrongestEnabled,
        innerBorderAccentNeutralStrongestActivated,
        innerBorderAccentNeutralStrongestDisabled,
        innerBorderAccentNeutralStrongestPress,
        innerBorderSuccessStrongerEnabled,
        innerBorderSuccessStrongerDisabled,
        innerBorderSuccessStrongerPress,
        innerBorderWarningStrongerEnabled,
        innerBorderWarningStrongerDisabled,
        innerBorderWarningStrongerPress,
        innerBorderErrorStrongerEnabled,
        innerBorderErrorStrongerDisabled,
        innerBorderErrorStrongerPress,
        innerBorderLiveStrongerStatic,
        innerBorderArtShowStrongStatic,
        innerBorderArtShowStrongEnabled,
        innerBorderArtShowStrongPress,
        innerBorderSerieFictionStrongStatic,
        innerBorderSerieFictionStrongEnabled,
        innerBorderSerieFictionStrongPress,
        innerBorderDocumentaryStrongStatic,
        innerBorderDocumentaryStrongEnabled,
        innerBorderDocumentaryStrongPress,
        innerBorderCinemaStrongStatic,
        innerBorderCinemaStrongEnabled,
        innerBorderCinemaStrongPress,
        innerBorderMultiCategoryStrongEnabled,
        innerBorderMultiCategoryStrongStatic,
        innerBorderMultiCategoryStrongPress,
        innerBorderAccentStrongStatic,
        innerBorderInfoStrongStatic,
        innerBorderInfoStrongEnabled,
        innerBorderInfoStrongPress,
        innerBorderSocietyStrongStatic,
        innerBorderSocietyStrongEnabled,
        innerBorderSocietyStrongPress,
        innerBorderEntertainmentStrongStatic,
        innerBorderEntertainmentStrongEnabled,
        innerBorderEntertainmentStrongPress,
        innerBorderSportStrongStatic,
        innerBorderSportStrongEnabled,
        innerBorderSportStrongPress,
        innerBorderKidStrongStatic,
        innerBorderKidStrongEnabled,
        innerBorderKidStrongPress,
        innerBorderRegionStrongStatic,
        innerBorderRegionStrongEnabled,
        innerBorderRegionStrongPress,
        innerBorderOverseasStrongStatic,
        innerBorderOverseasStrongEnabled,
        innerBorderOverseasStrongPress,
        innerBorderInteractionStrongActivated,
        innerBorderInteractionStrongPress,
        innerBorderInteractionStrongerHover,
    )

    /**
     * These three no-category inner borders come after innerBorderEntries and are named by no
     * list, so allEntries lacks them. Enabled, Static and Press all hold 8F8F8F, so switching
     * between these states changes nothing on screen.
     */
    val innerBorderNoCategoryStrongEnabled: ComposeColor    = ComposeColor(0xFF8F8F8F)
    val innerBorderNoCategoryStrongStatic: ComposeColor     = ComposeColor(0xFF8F8F8F)
    val innerBorderNoCategoryStrongPress: ComposeColor      = ComposeColor(0xFF8F8F8F)

    // ============================================================
    // Illustration Colors
    // ============================================================

    /** Region specific colors */
    val illustrationRegionStrongEnabled: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The region illustration is white when enabled and 6A9334 when pressed, the value of
     * innerBorderRegionStrongEnabled.
     */
    val illustrationRegionStrongPress: ComposeColor = ComposeColor(0xFF6A9334)

    /** Overseas specific colors */
    val illustrationOverseasStrongEnabled: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The pressed overseas illustration equals bgOverseasWeakEnabled (EE92B3). The illustration
     * group occupies allEntries 357–360.
     */
    val illustrationOverseasStrongPress: ComposeColor = ComposeColor(0xFFEE92B3)

    /** Collection of all illustration color values for mass operations */
    val illustrationEntries = listOf(
        illustrationRegionStrongEnabled,
        illustrationRegionStrongPress,
        illustrationOverseasStrongEnabled,
        illustrationOverseasStrongPress,
    )

    // ============================================================
    // Outer Border Colors
    // ============================================================

    /** Interaction colors */
    val outerBorderInteractionStrongerFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * outerBorderInteractionStrongerHover is bgAccent's 38D8FF, at allEntries 362.
     */
    val outerBorderInteractionStrongerHover: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * outerBorderInteractionStrongerPress equals bgAccentStrongerPress (9FE6F0) and sits at
     * allEntries 363.
     */
    val outerBorderInteractionStrongerPress: ComposeColor = ComposeColor(0xFF9FE6F0)
    /**
     * This is the last entry of the outer border group, at index 364 of allEntries; the TV focus group follows. The groups are joined in a fixed
     * order: background 0–133, border 134–169, accentPalette 170–268, text 269–285, inner border
     * 286–356, illustration 357–360, outer border 361–364. Reordering the groups shifts every
     * later index.
     */
    val outerBorderInteractionStrongPress: ComposeColor = ComposeColor(0xFF47D7FF)

    /** Collection of all outer border color values for mass operations */
    val outerBorderEntries = listOf(
        outerBorderInteractionStrongerFocus,
        outerBorderInteractionStrongerHover,
        outerBorderInteractionStrongerPress,
        outerBorderInteractionStrongPress,
    )


    // ============================================================
    // TV Focus Colors
    // ============================================================

    /**
     * Category focus tokens that the TV components read. Their values are those of the same names in
     * the TV login palette, fr.telrobex.login.tv.view.theme.properties.ColorTokens.
     */
    val bgAccentStrongerFocus: ComposeColor = ComposeColor(0xFFB748AB)
    /**
     * tvFocusEntries lists 17 background, then 13 foreground, then 15 inner-border focus tokens in
     * declaration order. bgAccentStrongerFocus is allEntries 365 and bgAccentWeakerFocus is 366.
     */
    val bgAccentWeakerFocus: ComposeColor = ComposeColor(0xFF250E22)
    val bgArtShowWeakerFocus: ComposeColor = ComposeColor(0xFF1D0B01)
    val bgCinemaWeakerFocus: ComposeColor = ComposeColor(0xFF210809)
    val bgDocumentaryWeakerFocus: ComposeColor = ComposeColor(0xFF131405)
    val bgEntertainmentWeakerFocus: ComposeColor = ComposeColor(0xFF210716)
    val bgInfoWeakerFocus: ComposeColor = ComposeColor(0xFF141414)
    val bgKidWeakerFocus: ComposeColor = ComposeColor(0xFF18022C)
    /**
     * bgLiveWeakerFocus is allEntries 373, between the kid (372) and multi-category (374) focus
     * backgrounds.
     */
    val bgLiveWeakerFocus: ComposeColor = ComposeColor(0xFF57010B)
    /**
     * The multi-category and no-category focus backgrounds share 13191C. Their inner-border
     * counterparts share 303F46, so the two categories look the same when focused.
     */
    val bgMultiCategoryWeakerFocus: ComposeColor = ComposeColor(0xFF13191C)
    /**
     * bgNeutralStrongFocus (282828) is a dark focus gray, unrelated to bgNeutralWeakFocus (E5E5E7)
     * in the utility block.
     */
    val bgNeutralStrongFocus: ComposeColor = ComposeColor(0xFF282828)
    val bgNoCategoryWeakerFocus: ComposeColor = ComposeColor(0xFF13191C)
    val bgOverseasWeakFocus: ComposeColor = ComposeColor(0xFF3D2F00)
    val bgRegionWeakFocus: ComposeColor = ComposeColor(0xFF00233D)
    val bgSerieFictionWeakerFocus: ComposeColor = ComposeColor(0xFF200E11)
    val bgSocietyWeakerFocus: ComposeColor = ComposeColor(0xFF1A1513)
    /**
     * bgSportWeakerFocus closes the background focus run at allEntries 381.
     */
    val bgSportWeakerFocus: ComposeColor = ComposeColor(0xFF000823)
    /**
     * Every foreground focus token is white. They fill allEntries 382–394 in the order declared.
     */
    val fgArtShowStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgCinemaStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgDocumentaryStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgEntertainmentStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgInfoStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgKidStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgMultiCategoryStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgNoCategoryStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgOverseasStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgRegionStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgSerieFictionStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgSocietyStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    val fgSportStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The inner-border focus tokens occupy allEntries 395–409, starting with
     * innerBorderAccentStrongFocus (6E2B67).
     */
    val innerBorderAccentStrongFocus: ComposeColor = ComposeColor(0xFF6E2B67)
    val innerBorderArtShowStrongFocus: ComposeColor = ComposeColor(0xFF773008)
    val innerBorderCinemaStrongFocus: ComposeColor = ComposeColor(0xFF62191C)
    val innerBorderDocumentaryStrongFocus: ComposeColor = ComposeColor(0xFF464B15)
    val innerBorderEntertainmentStrongFocus: ComposeColor = ComposeColor(0xFF701A4A)
    val innerBorderInfoStrongFocus: ComposeColor = ComposeColor(0xFF343434)
    val innerBorderKidStrongFocus: ComposeColor = ComposeColor(0xFF410477)
    val innerBorderMultiCategoryStrongFocus: ComposeColor = ComposeColor(0xFF303F46)
    /**
     * innerBorderNeutralStrongFocus (5C5C5C) is the only gray among the inner-border focus values.
     */
    val innerBorderNeutralStrongFocus: ComposeColor = ComposeColor(0xFF5C5C5C)
    val innerBorderNoCategoryStrongFocus: ComposeColor = ComposeColor(0xFF303F46)
    val innerBorderOverseasStrongFocus: ComposeColor = ComposeColor(0xFF7A5E00)
    val innerBorderRegionStrongFocus: ComposeColor = ComposeColor(0xFF00518F)
    val innerBorderSerieFictionStrongFocus: ComposeColor = ComposeColor(0xFF632C35)
    val innerBorderSocietyStrongFocus: ComposeColor = ComposeColor(0xFF51433E)
    /**
     * innerBorderSportStrongFocus is the last element of tvFocusEntries and of allEntries, at
     * index 409, so allEntries holds 410 colors. allEntries is declared last because object
     * properties initialize top to bottom; its chain of list concatenations then runs after every
     * group list exists, once, when Color is first used.
     */
    val innerBorderSportStrongFocus: ComposeColor = ComposeColor(0xFF001E85)

    /** Collection of all TV focus color values for mass operations */
    val tvFocusEntries = listOf(
        bgAccentStrongerFocus,
        bgAccentWeakerFocus,
        bgArtShowWeakerFocus,
        bgCinemaWeakerFocus,
        bgDocumentaryWeakerFocus,
        bgEntertainmentWeakerFocus,
        bgInfoWeakerFocus,
        bgKidWeakerFocus,
        bgLiveWeakerFocus,
        bgMultiCategoryWeakerFocus,
        bgNeutralStrongFocus,
        bgNoCategoryWeakerFocus,
        bgOverseasWeakFocus,
        bgRegionWeakFocus,
        bgSerieFictionWeakerFocus,
        bgSocietyWeakerFocus,
        bgSportWeakerFocus,
        fgArtShowStrongestFocus,
        fgCinemaStrongestFocus,
        fgDocumentaryStrongestFocus,
        fgEntertainmentStrongestFocus,
        fgInfoStrongestFocus,
        fgKidStrongestFocus,
        fgMultiCategoryStrongestFocus,
        fgNoCategoryStrongestFocus,
        fgOverseasStrongestFocus,
        fgRegionStrongestFocus,
        fgSerieFictionStrongestFocus,
        fgSocietyStrongestFocus,
        fgSportStrongestFocus,
        innerBorderAccentStrongFocus,
        innerBorderArtShowStrongFocus,
        innerBorderCinemaStrongFocus,
        innerBorderDocumentaryStrongFocus,
        innerBorderEntertainmentStrongFocus,
        innerBorderInfoStrongFocus,
        innerBorderKidStrongFocus,
        innerBorderMultiCategoryStrongFocus,
        innerBorderNeutralStrongFocus,
        innerBorderNoCategoryStrongFocus,
        innerBorderOverseasStrongFocus,
        innerBorderRegionStrongFocus,
        innerBorderSerieFictionStrongFocus,
        innerBorderSocietyStrongFocus,
        innerBorderSportStrongFocus,
    )

    /** Collection of all color values of every group */
    val allEntries =
        bgEntries +
            borderEntries +
            accentPalette +
            textEntries +
            innerBorderEntries +
            illustrationEntries +
            outerBorderEntries +
            tvFocusEntries
}
