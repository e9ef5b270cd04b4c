/*
 * Defines the design system's colour tokens as fixed ComposeColor values on one singleton object,
 * each built from a Long literal through the Compose Color constructor. The tokens fall into seven
 * palettes: background, border, colour slot, text, inner border, illustration and outer border.
 * Each palette is repeated as a list, and allEntries joins the tokens of all seven palettes,
 * palette by palette, 365 values in all. Kotlin initialises object properties from top to bottom,
 * so every token must be declared above the lists that name it. The import renames Compose's Color
 * to ComposeColor because this object is itself named Color. Many tokens share one literal, so the
 * lists hold equal values more than once.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Design-system colour tokens, one value per token, grouped into palettes.
 *
 * Every palette is also exposed as a list, and [allEntries] holds every token
 * of every palette in declaration order.
 */
object Color {

    // region Background

    val bgPrimary: ComposeColor = ComposeColor(4279045389)

    /**
     * Holds the same literal as borderPrimary, colorSlot0 and text0. ComposeColor compares by its
     * packed value, so allEntries.indexOf(borderPrimary) returns 1, this token's index, instead of
     * borderPrimary's own index 134.
     */
    val bgPrimaryReverse: ComposeColor = ComposeColor(4294967295)

    /**
     * Same literal as bgSubtleWeak, every bgNeutralWeak state, bgNeutralWeakerFocus, colorSlot1
     * and text1, so all of them compare equal. Changing this one literal splits them apart for any
     * caller that groups tokens by value.
     */
    val bgSecondary: ComposeColor = ComposeColor(4280690214)

    /**
     * Thirteen background tokens repeat this literal: bgSubtleBase, the four StrongerDisabled
     * states, bgDisabled, the four bgNeutralStrong states, bgBlendingWeakerPress and
     * bgInteractionStrongerDisabled. borderDisabled, colorSlot11 and text10 hold it too.
     */
    val bgTertiary: ComposeColor = ComposeColor(4282400832)

    /**
     * bgInactive and bgInteractionStrongerEnabled repeat this literal. No border, slot, text or
     * inner border token does.
     */
    val bgQuartenary: ComposeColor = ComposeColor(4287401100)

    /**
     * bgAccent and bgActive equal this token. So do borderSelected, borderAccent, borderActive,
     * colorSlot14, text13, outerBorder2 and outerBorder3.
     */
    val bgSelected: ComposeColor = ComposeColor(4289351590)

    /**
     * First of the five prominent steps, from Stronger down to Weaker. borderProminent* repeats
     * the same five literals in the same order, and so do colorSlot4 to colorSlot8 and text3 to
     * text7.
     */
    val bgProminentStronger: ComposeColor = ComposeColor(4294967295)

    /**
     * borderProminentStrong, colorSlot5 and text4 hold this literal. No other token in the file
     * does.
     */
    val bgProminentStrong: ComposeColor = ComposeColor(4293651435)

    /**
     * Also the value of borderSecondary, borderProminentBase, colorSlot2, colorSlot6, colorSlot40
     * to colorSlot43, text2, text5, innerBorder2 and innerBorder3.
     */
    val bgProminentBase: ComposeColor = ComposeColor(4292598747)

    /**
     * Repeated by borderInactive, borderProminentWeak, text6 and text16, and by eleven colour
     * slots: 3, 7, 38, 44, 46, 47, 48, 89 and 92 among them.
     */
    val bgProminentWeak: ComposeColor = ComposeColor(4291085508)

    /**
     * borderTertiary, borderProminentWeaker, colorSlot8, text7, innerBorder6, innerBorder7 and
     * innerBorder9 share this literal.
     */
    val bgProminentWeaker: ComposeColor = ComposeColor(4289769648)

    /**
     * The first two subtle steps reuse the literals of bgPrimary and bgSecondary. So
     * bgSubtleWeaker == bgPrimary and bgSubtleWeak == bgSecondary, and a value lookup in bgEntries
     * finds the earlier token first.
     */
    val bgSubtleWeaker: ComposeColor = ComposeColor(4279045389)

    val bgSubtleWeak: ComposeColor = ComposeColor(4280690214)

    /**
     * bgSubtleBase equals bgTertiary. The five subtle steps are mirrored literal for literal by
     * borderSubtle*, by colorSlot9 to colorSlot13 and by text8 to text12.
     */
    val bgSubtleBase: ComposeColor = ComposeColor(4282400832)

    /**
     * Repeated by the three bgNeutralStronger states, text11 and text14, and by eight inner border
     * tokens: 4, 8, 13, 14, 19, 22, 25 and 28. Colour slots 12, 15, 20, 26, 32, 37, 49 and 94 hold
     * it too.
     */
    val bgSubtleStrong: ComposeColor = ComposeColor(4284045657)

    /**
     * bgBlendingStrongPress, borderSubtleStronger, colorSlot13, text12 and innerBorder10 to
     * innerBorder12 hold this literal.
     */
    val bgSubtleStronger: ComposeColor = ComposeColor(4285756275)

    /**
     * Equal to bgSelected although declared separately. The Accent state groups below use other
     * literals instead, so changing this token does not move them.
     */
    val bgAccent: ComposeColor = ComposeColor(4289351590)

    /**
     * Four of the five bgAccentStronger states share one literal: Enabled, Static, Activated and
     * Press. Switching among those states gives no colour change; only Disabled differs.
     */
    val bgAccentStrongerEnabled: ComposeColor = ComposeColor(4294967295)

    val bgAccentStrongerStatic: ComposeColor = ComposeColor(4294967295)

    val bgAccentStrongerActivated: ComposeColor = ComposeColor(4294967295)

    /**
     * Disabled takes bgTertiary's literal. The Success, Warning and Error groups do the same for
     * their Disabled states, so all four disabled backgrounds are equal.
     */
    val bgAccentStrongerDisabled: ComposeColor = ComposeColor(4282400832)

    val bgAccentStrongerPress: ComposeColor = ComposeColor(4294967295)

    /**
     * The two weaker accent states and bgCarrouselAccent hold one literal that no other palette
     * uses.
     */
    val bgAccentWeakerEnabled: ComposeColor = ComposeColor(4281144620)

    val bgAccentWeakerStatic: ComposeColor = ComposeColor(4281144620)

    /**
     * bgSuccess, borderSuccess and colorSlot19 share this literal. It is the base success value,
     * separate from the StrongerEnabled value on the next line.
     */
    val bgSuccess: ComposeColor = ComposeColor(4281175853)

    /**
     * Enabled and Press share one literal here, so pressing changes nothing in this group.
     * colorSlot23, innerBorder21 and innerBorder23 repeat it.
     */
    val bgSuccessStrongerEnabled: ComposeColor = ComposeColor(4284268117)

    val bgSuccessStrongerDisabled: ComposeColor = ComposeColor(4282400832)

    val bgSuccessStrongerPress: ComposeColor = ComposeColor(4284268117)

    /**
     * Equal to bgMessageBoxSuccess. In the same way, bgWarningWeakerStatic equals
     * bgMessageBoxWarning and bgErrorWeakerStatic equals bgMessageBoxError.
     */
    val bgSuccessWeakerStatic: ComposeColor = ComposeColor(4278592262)

    /**
     * borderWarning and colorSlot25 hold this same base warning literal.
     */
    val bgWarning: ComposeColor = ComposeColor(4292896774)

    /**
     * Enabled and Press are equal in the warning group as well. colorSlot29, innerBorder24 and
     * innerBorder26 repeat this literal.
     */
    val bgWarningStrongerEnabled: ComposeColor = ComposeColor(4294938419)

    val bgWarningStrongerDisabled: ComposeColor = ComposeColor(4282400832)

    val bgWarningStrongerPress: ComposeColor = ComposeColor(4294938419)

    val bgWarningWeakerStatic: ComposeColor = ComposeColor(4281538304)

    /**
     * borderError and colorSlot31 hold this same base error literal.
     */
    val bgError: ComposeColor = ComposeColor(4292618254)

    /**
     * Enabled and Press are equal in the error group too. colorSlot36, innerBorder27 and
     * innerBorder29 repeat this literal.
     */
    val bgErrorStrongerEnabled: ComposeColor = ComposeColor(4293676342)

    val bgErrorStrongerDisabled: ComposeColor = ComposeColor(4282400832)

    val bgErrorStrongerPress: ComposeColor = ComposeColor(4293676342)

    val bgErrorWeakerStatic: ComposeColor = ComposeColor(4281337859)

    /**
     * Same value as bgTertiary and as every Disabled background state above.
     */
    val bgDisabled: ComposeColor = ComposeColor(4282400832)

    val bgActive: ComposeColor = ComposeColor(4289351590)

    /**
     * Equal to bgQuartenary and to bgInteractionStrongerEnabled.
     */
    val bgInactive: ComposeColor = ComposeColor(4287401100)

    /**
     * Shared with bgLiveStrongerStatic, bgLiveStrongerEnabled, borderDirect, colorSlot57 and
     * innerBorder30.
     */
    val bgDirect: ComposeColor = ComposeColor(4291822107)

    /**
     * This literal is used by the three bgArtShowWeaker states, not by any other SerieFiction
     * token. The SerieFiction weaker states take bgSeriesFictions' literal instead.
     */
    val bgSerieFictionStrongStatic: ComposeColor = ComposeColor(4281931780)

    /**
     * bgSerieFictionWeakerStatic, Enabled and Press repeat this literal.
     */
    val bgSeriesFictions: ComposeColor = ComposeColor(4281340439)

    /**
     * bgDocumentaryWeakerStatic, Enabled and Press repeat this literal.
     */
    val bgDocumentaire: ComposeColor = ComposeColor(4280230152)

    /**
     * bgCinema and its three Weaker states share one literal. Only the Strong state on the next
     * line differs.
     */
    val bgCinema: ComposeColor = ComposeColor(4281929232)

    /**
     * borderCinema and innerBorder40 to innerBorder42 share this literal.
     */
    val bgCinemaStrongEnabled: ComposeColor = ComposeColor(4287505449)

    val bgCinemaWeakerStatic: ComposeColor = ComposeColor(4281929232)

    val bgCinemaWeakerEnabled: ComposeColor = ComposeColor(4281929232)

    val bgCinemaWeakerPress: ComposeColor = ComposeColor(4281929232)

    /**
     * Same layout as the Cinema group: the base and Weaker states are equal, and StrongEnabled
     * differs. borderInfo and innerBorder49 to innerBorder51 repeat the StrongEnabled literal.
     */
    val bgInfo: ComposeColor = ComposeColor(4280032284)

    val bgInfoStrongEnabled: ComposeColor = ComposeColor(4283387727)

    val bgInfoWeakerStatic: ComposeColor = ComposeColor(4280032284)

    val bgInfoWeakerEnabled: ComposeColor = ComposeColor(4280032284)

    val bgInfoWeakerPress: ComposeColor = ComposeColor(4280032284)

    /**
     * The three bgEntertainmentWeaker states repeat this literal. bgEntertainmentStrongEnabled's
     * literal is shared by borderDivertissement.
     */
    val bgDivertissement: ComposeColor = ComposeColor(4281469730)

    /**
     * The base and Weaker sport states are equal. StrongEnabled matches borderSport and
     * innerBorder58 to innerBorder60.
     */
    val bgSport: ComposeColor = ComposeColor(4278648873)

    val bgSportStrongEnabled: ComposeColor = ComposeColor(4278921654)

    val bgSportWeakerStatic: ComposeColor = ComposeColor(4278648873)

    val bgSportWeakerEnabled: ComposeColor = ComposeColor(4278648873)

    val bgSportWeakerPress: ComposeColor = ComposeColor(4278648873)

    /**
     * The three bgKidWeaker states repeat this literal. bgKidStrongEnabled equals borderEnfant and
     * innerBorder61 to innerBorder63.
     */
    val bgEnfant: ComposeColor = ComposeColor(4280814907)

    /**
     * The three bgSocietyWeaker states repeat this literal. bgSocietyStrongEnabled equals
     * borderSociete and innerBorder52 to innerBorder54.
     */
    val bgSociete: ComposeColor = ComposeColor(4280819224)

    val bgMessageBoxSuccess: ComposeColor = ComposeColor(4278592262)

    val bgMessageBoxWarning: ComposeColor = ComposeColor(4281538304)

    val bgMessageBoxError: ComposeColor = ComposeColor(4281337859)

    /**
     * Equal to bgAccentWeakerEnabled and bgAccentWeakerStatic.
     */
    val bgCarrouselAccent: ComposeColor = ComposeColor(4281144620)

    /**
     * The neutral groups reuse base literals. The Stronger states use bgSubtleStrong's, the Strong
     * states use bgTertiary's, and the Weak states use bgSecondary's. The Weaker Static, Enabled
     * and Activated states use bgPrimary's.
     */
    val bgNeutralStrongerStatic: ComposeColor = ComposeColor(4284045657)

    val bgNeutralStrongerEnabled: ComposeColor = ComposeColor(4284045657)

    val bgNeutralStrongerActivated: ComposeColor = ComposeColor(4284045657)

    val bgNeutralStrongStatic: ComposeColor = ComposeColor(4282400832)

    val bgNeutralStrongEnabled: ComposeColor = ComposeColor(4282400832)

    val bgNeutralStrongActivated: ComposeColor = ComposeColor(4282400832)

    val bgNeutralStrongPress: ComposeColor = ComposeColor(4282400832)

    val bgNeutralWeakStatic: ComposeColor = ComposeColor(4280690214)

    val bgNeutralWeakEnabled: ComposeColor = ComposeColor(4280690214)

    val bgNeutralWeakFocus: ComposeColor = ComposeColor(4280690214)

    val bgNeutralWeakActivated: ComposeColor = ComposeColor(4280690214)

    val bgNeutralWeakPress: ComposeColor = ComposeColor(4280690214)

    /**
     * Focus, unlike the other Weaker states that follow, takes the Weak states' literal, so
     * bgNeutralWeakerFocus == bgNeutralWeakFocus.
     */
    val bgNeutralWeakerFocus: ComposeColor = ComposeColor(4280690214)

    val bgNeutralWeakerStatic: ComposeColor = ComposeColor(4279045389)

    val bgNeutralWeakerEnabled: ComposeColor = ComposeColor(4279045389)

    val bgNeutralWeakerActivated: ComposeColor = ComposeColor(4279045389)

    /**
     * Holds bgPrimaryReverse's literal.
     */
    val bgAccentNeutralStrongestStatic: ComposeColor = ComposeColor(4294967295)

    /**
     * Both Live Stronger states equal bgDirect.
     */
    val bgLiveStrongerStatic: ComposeColor = ComposeColor(4291822107)

    val bgLiveStrongerEnabled: ComposeColor = ComposeColor(4291822107)

    /**
     * No other token in this file shares this literal. Changing it affects only this token and its
     * two list entries.
     */
    val bgLiveWeakerEnabled: ComposeColor = ComposeColor(4281469709)

    /**
     * borderArtSpectacle and innerBorder31 to innerBorder33 share this literal.
     */
    val bgArtShowStrongEnabled: ComposeColor = ComposeColor(4288823819)

    /**
     * The ArtShow weaker states take bgSerieFictionStrongStatic's literal rather than a value of
     * their own.
     */
    val bgArtShowWeakerStatic: ComposeColor = ComposeColor(4281931780)

    val bgArtShowWeakerEnabled: ComposeColor = ComposeColor(4281931780)

    val bgArtShowWeakerPress: ComposeColor = ComposeColor(4281931780)

    /**
     * borderSeriesFictions and innerBorder34 to innerBorder36 share this literal.
     */
    val bgSerieFictionStrongEnabled: ComposeColor = ComposeColor(4285806914)

    val bgSerieFictionWeakerStatic: ComposeColor = ComposeColor(4281340439)

    val bgSerieFictionWeakerEnabled: ComposeColor = ComposeColor(4281340439)

    val bgSerieFictionWeakerPress: ComposeColor = ComposeColor(4281340439)

    /**
     * borderDocumentaire and innerBorder37 to innerBorder39 share this literal.
     */
    val bgDocumentaryStrongEnabled: ComposeColor = ComposeColor(4284573725)

    val bgDocumentaryWeakerStatic: ComposeColor = ComposeColor(4280230152)

    val bgDocumentaryWeakerEnabled: ComposeColor = ComposeColor(4280230152)

    val bgDocumentaryWeakerPress: ComposeColor = ComposeColor(4280230152)

    /**
     * borderDivertissement and innerBorder55 to innerBorder57 share this literal.
     */
    val bgEntertainmentStrongEnabled: ComposeColor = ComposeColor(4287176794)

    val bgEntertainmentWeakerStatic: ComposeColor = ComposeColor(4281469730)

    val bgEntertainmentWeakerEnabled: ComposeColor = ComposeColor(4281469730)

    val bgEntertainmentWeakerPress: ComposeColor = ComposeColor(4281469730)

    val bgKidStrongEnabled: ComposeColor = ComposeColor(4285802155)

    val bgKidWeakerStatic: ComposeColor = ComposeColor(4280814907)

    val bgKidWeakerEnabled: ComposeColor = ComposeColor(4280814907)

    val bgKidWeakerPress: ComposeColor = ComposeColor(4280814907)

    val bgSocietyStrongEnabled: ComposeColor = ComposeColor(4284697925)

    val bgSocietyWeakerStatic: ComposeColor = ComposeColor(4280819224)

    val bgSocietyWeakerEnabled: ComposeColor = ComposeColor(4280819224)

    val bgSocietyWeakerPress: ComposeColor = ComposeColor(4280819224)

    /**
     * Enabled and Press hold the same literal. illustrationRegionStrong* and innerBorder64 and
     * innerBorder65 share a different one.
     */
    val bgRegionWeakEnabled: ComposeColor = ComposeColor(4278198845)

    val bgRegionWeakPress: ComposeColor = ComposeColor(4278198845)

    /**
     * Enabled and Press are equal. illustrationOverseasStrong* and innerBorder66 and innerBorder67
     * share a different literal.
     */
    val bgOverseasWeakEnabled: ComposeColor = ComposeColor(4281608196)

    val bgOverseasWeakPress: ComposeColor = ComposeColor(4281608196)

    /**
     * Both StrongEnabled tokens hold one literal and all the Weaker states hold another. This
     * applies to the MultiCategory and NoCategory groups alike, so the two groups compare equal
     * state for state.
     */
    val bgMultiCategoryStrongEnabled: ComposeColor = ComposeColor(4281485394)

    val bgMultiCategoryWeakerEnabled: ComposeColor = ComposeColor(4279705636)

    val bgMultiCategoryWeakerStatic: ComposeColor = ComposeColor(4279705636)

    val bgMultiCategoryWeakerPress: ComposeColor = ComposeColor(4279705636)

    /**
     * NoCategory has no WeakerStatic state, so it adds one token fewer to bgEntries than
     * MultiCategory does.
     */
    val bgNoCategoryStrongEnabled: ComposeColor = ComposeColor(4281485394)

    val bgNoCategoryWeakerEnabled: ComposeColor = ComposeColor(4279705636)

    val bgNoCategoryWeakerPress: ComposeColor = ComposeColor(4279705636)

    /**
     * Five blending tokens are built from 0 and so compare equal to each other. Only the two Press
     * states differ: they take bgTertiary's literal and bgSubtleStronger's literal.
     */
    val bgBlendingWeakerEnabled: ComposeColor = ComposeColor(0)

    val bgBlendingWeakerActivated: ComposeColor = ComposeColor(0)

    val bgBlendingWeakerDisabled: ComposeColor = ComposeColor(0)

    val bgBlendingWeakerPress: ComposeColor = ComposeColor(4282400832)

    val bgBlendingStrongEnabled: ComposeColor = ComposeColor(0)

    val bgBlendingStrongActivated: ComposeColor = ComposeColor(0)

    val bgBlendingStrongPress: ComposeColor = ComposeColor(4285756275)

    /**
     * Enabled matches bgQuartenary, Disabled matches bgTertiary and Activated matches
     * bgPrimaryReverse.
     */
    val bgInteractionStrongerEnabled: ComposeColor = ComposeColor(4287401100)

    val bgInteractionStrongerDisabled: ComposeColor = ComposeColor(4282400832)

    val bgInteractionStrongerActivated: ComposeColor = ComposeColor(4294967295)

    /**
     * Its literal appears nowhere else in the file. As the last background token it sits at index
     * 133 of both bgEntries and allEntries.
     */
    val bgBackdropStrongStatic: ComposeColor = ComposeColor(3003121664)

    /** Every background token, in declaration order. */
    val bgEntries: List<ComposeColor> = listOf(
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
        bgSerieFictionStrongStatic,
        bgSeriesFictions,
        bgDocumentaire,
        bgCinema,
        bgCinemaStrongEnabled,
        bgCinemaWeakerStatic,
        bgCinemaWeakerEnabled,
        bgCinemaWeakerPress,
        bgInfo,
        bgInfoStrongEnabled,
        bgInfoWeakerStatic,
        bgInfoWeakerEnabled,
        bgInfoWeakerPress,
        bgDivertissement,
        bgSport,
        bgSportStrongEnabled,
        bgSportWeakerStatic,
        bgSportWeakerEnabled,
        bgSportWeakerPress,
        bgEnfant,
        bgSociete,
        bgMessageBoxSuccess,
        bgMessageBoxWarning,
        bgMessageBoxError,
        bgCarrouselAccent,
        bgNeutralStrongerStatic,
        bgNeutralStrongerEnabled,
        bgNeutralStrongerActivated,
        bgNeutralStrongStatic,
        bgNeutralStrongEnabled,
        bgNeutralStrongActivated,
        bgNeutralStrongPress,
        bgNeutralWeakStatic,
        bgNeutralWeakEnabled,
        bgNeutralWeakFocus,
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
        bgKidStrongEnabled,
        bgKidWeakerStatic,
        bgKidWeakerEnabled,
        bgKidWeakerPress,
        bgSocietyStrongEnabled,
        bgSocietyWeakerStatic,
        bgSocietyWeakerEnabled,
        bgSocietyWeakerPress,
        bgRegionWeakEnabled,
        bgRegionWeakPress,
        bgOverseasWeakEnabled,
        bgOverseasWeakPress,
        bgMultiCategoryStrongEnabled,
        bgMultiCategoryWeakerEnabled,
        bgMultiCategoryWeakerStatic,
        bgMultiCategoryWeakerPress,
        bgNoCategoryStrongEnabled,
        bgNoCategoryWeakerEnabled,
        bgNoCategoryWeakerPress,
        bgBlendingWeakerEnabled,
        bgBlendingWeakerActivated,
        bgBlendingWeakerDisabled,
        bgBlendingWeakerPress,
        bgBlendingStrongEnabled,
        bgBlendingStrongActivated,
        bgBlendingStrongPress,
        bgInteractionStrongerEnabled,
        bgInteractionStrongerDisabled,
        bgInteractionStrongerActivated,
        bgBackdropStrongStatic,
    )

    // endregion

    // region Border

    val borderPrimary: ComposeColor = ComposeColor(4294967295)

    /**
     * Border tokens begin at allEntries index 134, right after the 134 background entries.
     * borderSecondary is therefore at 135 there and at 1 in borderEntries.
     */
    val borderSecondary: ComposeColor = ComposeColor(4292598747)

    val borderTertiary: ComposeColor = ComposeColor(4289769648)

    val borderSelected: ComposeColor = ComposeColor(4289351590)

    val borderAccent: ComposeColor = ComposeColor(4289351590)

    /**
     * borderFocuser, borderFocusers, borderFocused and outerBorder0 all hold this literal.
     */
    val borderFocuser: ComposeColor = ComposeColor(4286225643)

    val borderFocusers: ComposeColor = ComposeColor(4286225643)

    val borderInactive: ComposeColor = ComposeColor(4291085508)

    val borderActive: ComposeColor = ComposeColor(4289351590)

    /**
     * The three status borders take the base bgSuccess, bgWarning and bgError literals, not their
     * stronger states.
     */
    val borderSuccess: ComposeColor = ComposeColor(4281175853)

    val borderWarning: ComposeColor = ComposeColor(4292896774)

    val borderError: ComposeColor = ComposeColor(4292618254)

    /**
     * borderHover, innerBorder70 and outerBorder1 share this literal.
     */
    val borderHover: ComposeColor = ComposeColor(4294944865)

    val borderFocused: ComposeColor = ComposeColor(4286225643)

    val borderDisabled: ComposeColor = ComposeColor(4282400832)

    /**
     * Equal to bgDirect and the two bgLiveStronger states.
     */
    val borderDirect: ComposeColor = ComposeColor(4291822107)

    /**
     * From here to borderEnfant, each category border equals its background StrongEnabled token.
     * For example, borderArtSpectacle == bgArtShowStrongEnabled and borderCinema ==
     * bgCinemaStrongEnabled.
     */
    val borderArtSpectacle: ComposeColor = ComposeColor(4288823819)

    val borderSeriesFictions: ComposeColor = ComposeColor(4285806914)

    val borderDocumentaire: ComposeColor = ComposeColor(4284573725)

    val borderCinema: ComposeColor = ComposeColor(4287505449)

    val borderInfo: ComposeColor = ComposeColor(4283387727)

    val borderSociete: ComposeColor = ComposeColor(4284697925)

    val borderDivertissement: ComposeColor = ComposeColor(4287176794)

    val borderSport: ComposeColor = ComposeColor(4278921654)

    val borderEnfant: ComposeColor = ComposeColor(4285802155)

    /**
     * borderProminent* and borderSubtle* repeat bgProminent* and bgSubtle* literal for literal, in
     * the same order.
     */
    val borderProminentStronger: ComposeColor = ComposeColor(4294967295)

    val borderProminentStrong: ComposeColor = ComposeColor(4293651435)

    val borderProminentBase: ComposeColor = ComposeColor(4292598747)

    val borderProminentWeak: ComposeColor = ComposeColor(4291085508)

    val borderProminentWeaker: ComposeColor = ComposeColor(4289769648)

    val borderSubtleWeaker: ComposeColor = ComposeColor(4279045389)

    val borderSubtleWeak: ComposeColor = ComposeColor(4280690214)

    val borderSubtleBase: ComposeColor = ComposeColor(4282400832)

    val borderSubtleStrong: ComposeColor = ComposeColor(4284045657)

    val borderSubtleStronger: ComposeColor = ComposeColor(4285756275)

    /**
     * Equal to innerBorder0.
     */
    val borderDialogAccent: ComposeColor = ComposeColor(4282785860)

    /** Every border token, in declaration order. */
    val borderEntries: List<ComposeColor> = listOf(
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

    // endregion

    // region Color slot
    // Slots are numbered by their position in [colorSlot].

    val colorSlot0: ComposeColor = ComposeColor(4294967295)

    /**
     * colorSlot[n] gives colorSlotN only while the declarations and the list stay in step. Valid
     * indices run from 0 to 98, and colorSlot[99] throws IndexOutOfBoundsException. In allEntries
     * the slots fill indices 170 to 268, so this token is allEntries[171].
     */
    val colorSlot1: ComposeColor = ComposeColor(4280690214)

    val colorSlot2: ComposeColor = ComposeColor(4292598747)

    /**
     * colorSlot3 differs from text3. Yet colorSlot4 to colorSlot14 equal text3 to text13, so the
     * text palette follows the slots shifted by one.
     */
    val colorSlot3: ComposeColor = ComposeColor(4291085508)

    /**
     * Slots 4 to 13 equal bgProminentStronger through bgSubtleStronger in declaration order.
     */
    val colorSlot4: ComposeColor = ComposeColor(4294967295)

    val colorSlot5: ComposeColor = ComposeColor(4293651435)

    val colorSlot6: ComposeColor = ComposeColor(4292598747)

    val colorSlot7: ComposeColor = ComposeColor(4291085508)

    val colorSlot8: ComposeColor = ComposeColor(4289769648)

    val colorSlot9: ComposeColor = ComposeColor(4279045389)

    val colorSlot10: ComposeColor = ComposeColor(4280690214)

    val colorSlot11: ComposeColor = ComposeColor(4282400832)

    val colorSlot12: ComposeColor = ComposeColor(4284045657)

    val colorSlot13: ComposeColor = ComposeColor(4285756275)

    /**
     * Equal to bgSelected and bgAccent.
     */
    val colorSlot14: ComposeColor = ComposeColor(4289351590)

    /**
     * Equal to text14 and bgSubtleStrong.
     */
    val colorSlot15: ComposeColor = ComposeColor(4284045657)

    /**
     * Slots 16, 17 and 18 all hold bgPrimary's literal, so each equals bgPrimary.
     */
    val colorSlot16: ComposeColor = ComposeColor(4279045389)

    val colorSlot17: ComposeColor = ComposeColor(4279045389)

    val colorSlot18: ComposeColor = ComposeColor(4279045389)

    /**
     * Slots 19, 25 and 31 take the base bgSuccess, bgWarning and bgError literals. Slots 23, 29
     * and 36 take the matching StrongerEnabled literals.
     */
    val colorSlot19: ComposeColor = ComposeColor(4281175853)

    /**
     * Slots 20, 26, 32 and 37 repeat bgSubtleStrong's literal between the status values.
     */
    val colorSlot20: ComposeColor = ComposeColor(4284045657)

    val colorSlot21: ComposeColor = ComposeColor(4279045389)

    val colorSlot22: ComposeColor = ComposeColor(4279045389)

    val colorSlot23: ComposeColor = ComposeColor(4284268117)

    val colorSlot24: ComposeColor = ComposeColor(4294967295)

    val colorSlot25: ComposeColor = ComposeColor(4292896774)

    val colorSlot26: ComposeColor = ComposeColor(4284045657)

    val colorSlot27: ComposeColor = ComposeColor(4279045389)

    val colorSlot28: ComposeColor = ComposeColor(4279045389)

    val colorSlot29: ComposeColor = ComposeColor(4294938419)

    val colorSlot30: ComposeColor = ComposeColor(4294967295)

    val colorSlot31: ComposeColor = ComposeColor(4292618254)

    val colorSlot32: ComposeColor = ComposeColor(4284045657)

    val colorSlot33: ComposeColor = ComposeColor(4279045389)

    val colorSlot34: ComposeColor = ComposeColor(4279045389)

    val colorSlot35: ComposeColor = ComposeColor(4279045389)

    val colorSlot36: ComposeColor = ComposeColor(4293676342)

    val colorSlot37: ComposeColor = ComposeColor(4284045657)

    val colorSlot38: ComposeColor = ComposeColor(4291085508)

    val colorSlot39: ComposeColor = ComposeColor(4294967295)

    val colorSlot40: ComposeColor = ComposeColor(4292598747)

    val colorSlot41: ComposeColor = ComposeColor(4292598747)

    val colorSlot42: ComposeColor = ComposeColor(4292598747)

    val colorSlot43: ComposeColor = ComposeColor(4292598747)

    val colorSlot44: ComposeColor = ComposeColor(4291085508)

    val colorSlot45: ComposeColor = ComposeColor(4294967295)

    val colorSlot46: ComposeColor = ComposeColor(4291085508)

    val colorSlot47: ComposeColor = ComposeColor(4291085508)

    val colorSlot48: ComposeColor = ComposeColor(4291085508)

    val colorSlot49: ComposeColor = ComposeColor(4284045657)

    /**
     * Of the 49 slots from 50 to 98, 44 hold bgPrimaryReverse's literal. The rest are colorSlot55,
     * colorSlot57, colorSlot89, colorSlot92 and colorSlot94.
     */
    val colorSlot50: ComposeColor = ComposeColor(4294967295)

    val colorSlot51: ComposeColor = ComposeColor(4294967295)

    val colorSlot52: ComposeColor = ComposeColor(4294967295)

    val colorSlot53: ComposeColor = ComposeColor(4294967295)

    val colorSlot54: ComposeColor = ComposeColor(4294967295)

    val colorSlot55: ComposeColor = ComposeColor(4280690214)

    val colorSlot56: ComposeColor = ComposeColor(4294967295)

    /**
     * Equal to bgDirect.
     */
    val colorSlot57: ComposeColor = ComposeColor(4291822107)

    val colorSlot58: ComposeColor = ComposeColor(4294967295)

    val colorSlot59: ComposeColor = ComposeColor(4294967295)

    val colorSlot60: ComposeColor = ComposeColor(4294967295)

    val colorSlot61: ComposeColor = ComposeColor(4294967295)

    val colorSlot62: ComposeColor = ComposeColor(4294967295)

    val colorSlot63: ComposeColor = ComposeColor(4294967295)

    val colorSlot64: ComposeColor = ComposeColor(4294967295)

    val colorSlot65: ComposeColor = ComposeColor(4294967295)

    val colorSlot66: ComposeColor = ComposeColor(4294967295)

    val colorSlot67: ComposeColor = ComposeColor(4294967295)

    val colorSlot68: ComposeColor = ComposeColor(4294967295)

    val colorSlot69: ComposeColor = ComposeColor(4294967295)

    val colorSlot70: ComposeColor = ComposeColor(4294967295)

    val colorSlot71: ComposeColor = ComposeColor(4294967295)

    val colorSlot72: ComposeColor = ComposeColor(4294967295)

    val colorSlot73: ComposeColor = ComposeColor(4294967295)

    val colorSlot74: ComposeColor = ComposeColor(4294967295)

    val colorSlot75: ComposeColor = ComposeColor(4294967295)

    val colorSlot76: ComposeColor = ComposeColor(4294967295)

    val colorSlot77: ComposeColor = ComposeColor(4294967295)

    val colorSlot78: ComposeColor = ComposeColor(4294967295)

    val colorSlot79: ComposeColor = ComposeColor(4294967295)

    val colorSlot80: ComposeColor = ComposeColor(4294967295)

    val colorSlot81: ComposeColor = ComposeColor(4294967295)

    val colorSlot82: ComposeColor = ComposeColor(4294967295)

    val colorSlot83: ComposeColor = ComposeColor(4294967295)

    val colorSlot84: ComposeColor = ComposeColor(4294967295)

    val colorSlot85: ComposeColor = ComposeColor(4294967295)

    val colorSlot86: ComposeColor = ComposeColor(4294967295)

    val colorSlot87: ComposeColor = ComposeColor(4294967295)

    val colorSlot88: ComposeColor = ComposeColor(4294967295)

    /**
     * Equal to bgProminentWeak, as is colorSlot92.
     */
    val colorSlot89: ComposeColor = ComposeColor(4291085508)

    val colorSlot90: ComposeColor = ComposeColor(4294967295)

    val colorSlot91: ComposeColor = ComposeColor(4294967295)

    val colorSlot92: ComposeColor = ComposeColor(4291085508)

    val colorSlot93: ComposeColor = ComposeColor(4294967295)

    /**
     * Equal to bgSubtleStrong.
     */
    val colorSlot94: ComposeColor = ComposeColor(4284045657)

    val colorSlot95: ComposeColor = ComposeColor(4294967295)

    val colorSlot96: ComposeColor = ComposeColor(4294967295)

    val colorSlot97: ComposeColor = ComposeColor(4294967295)

    /**
     * Last slot, at colorSlot index 98 and allEntries index 268.
     */
    val colorSlot98: ComposeColor = ComposeColor(4294967295)

    /** Every colour slot token, in declaration order. */
    val colorSlot: List<ComposeColor> = listOf(
        colorSlot0,
        colorSlot1,
        colorSlot2,
        colorSlot3,
        colorSlot4,
        colorSlot5,
        colorSlot6,
        colorSlot7,
        colorSlot8,
        colorSlot9,
        colorSlot10,
        colorSlot11,
        colorSlot12,
        colorSlot13,
        colorSlot14,
        colorSlot15,
        colorSlot16,
        colorSlot17,
        colorSlot18,
        colorSlot19,
        colorSlot20,
        colorSlot21,
        colorSlot22,
        colorSlot23,
        colorSlot24,
        colorSlot25,
        colorSlot26,
        colorSlot27,
        colorSlot28,
        colorSlot29,
        colorSlot30,
        colorSlot31,
        colorSlot32,
        colorSlot33,
        colorSlot34,
        colorSlot35,
        colorSlot36,
        colorSlot37,
        colorSlot38,
        colorSlot39,
        colorSlot40,
        colorSlot41,
        colorSlot42,
        colorSlot43,
        colorSlot44,
        colorSlot45,
        colorSlot46,
        colorSlot47,
        colorSlot48,
        colorSlot49,
        colorSlot50,
        colorSlot51,
        colorSlot52,
        colorSlot53,
        colorSlot54,
        colorSlot55,
        colorSlot56,
        colorSlot57,
        colorSlot58,
        colorSlot59,
        colorSlot60,
        colorSlot61,
        colorSlot62,
        colorSlot63,
        colorSlot64,
        colorSlot65,
        colorSlot66,
        colorSlot67,
        colorSlot68,
        colorSlot69,
        colorSlot70,
        colorSlot71,
        colorSlot72,
        colorSlot73,
        colorSlot74,
        colorSlot75,
        colorSlot76,
        colorSlot77,
        colorSlot78,
        colorSlot79,
        colorSlot80,
        colorSlot81,
        colorSlot82,
        colorSlot83,
        colorSlot84,
        colorSlot85,
        colorSlot86,
        colorSlot87,
        colorSlot88,
        colorSlot89,
        colorSlot90,
        colorSlot91,
        colorSlot92,
        colorSlot93,
        colorSlot94,
        colorSlot95,
        colorSlot96,
        colorSlot97,
        colorSlot98,
    )

    // endregion

    // region Text

    val text0: ComposeColor = ComposeColor(4294967295)

    /**
     * text0 to text2 equal colorSlot0 to colorSlot2. text3 to text14 equal colorSlot4 to
     * colorSlot15.
     */
    val text1: ComposeColor = ComposeColor(4280690214)

    val text2: ComposeColor = ComposeColor(4292598747)

    /**
     * The ten-step prominent and subtle sequence runs from here to text12.
     */
    val text3: ComposeColor = ComposeColor(4294967295)

    val text4: ComposeColor = ComposeColor(4293651435)

    val text5: ComposeColor = ComposeColor(4292598747)

    val text6: ComposeColor = ComposeColor(4291085508)

    val text7: ComposeColor = ComposeColor(4289769648)

    val text8: ComposeColor = ComposeColor(4279045389)

    val text9: ComposeColor = ComposeColor(4280690214)

    val text10: ComposeColor = ComposeColor(4282400832)

    val text11: ComposeColor = ComposeColor(4284045657)

    val text12: ComposeColor = ComposeColor(4285756275)

    /**
     * Equal to bgSelected and colorSlot14.
     */
    val text13: ComposeColor = ComposeColor(4289351590)

    val text14: ComposeColor = ComposeColor(4284045657)

    /**
     * Holds bgPrimaryReverse's literal, whereas colorSlot16 holds bgPrimary's. The one-step shift
     * between the text and slot palettes ends here.
     */
    val text15: ComposeColor = ComposeColor(4294967295)

    /**
     * Last text token, at textEntries index 16 and allEntries index 285.
     */
    val text16: ComposeColor = ComposeColor(4291085508)

    /** Every text token, in declaration order. */
    val textEntries: List<ComposeColor> = listOf(
        text0,
        text1,
        text2,
        text3,
        text4,
        text5,
        text6,
        text7,
        text8,
        text9,
        text10,
        text11,
        text12,
        text13,
        text14,
        text15,
        text16,
    )

    // endregion

    // region Inner border

    val innerBorder0: ComposeColor = ComposeColor(4282785860)

    /**
     * innerBorder0 equals borderDialogAccent. innerBorder1's literal appears nowhere else in the
     * file.
     */
    val innerBorder1: ComposeColor = ComposeColor(4284821331)

    val innerBorder2: ComposeColor = ComposeColor(4292598747)

    val innerBorder3: ComposeColor = ComposeColor(4292598747)

    val innerBorder4: ComposeColor = ComposeColor(4284045657)

    /**
     * Holds bgPrimaryReverse's literal, as do innerBorder16 to innerBorder18, innerBorder20,
     * innerBorder68 and innerBorder69.
     */
    val innerBorder5: ComposeColor = ComposeColor(4294967295)

    val innerBorder6: ComposeColor = ComposeColor(4289769648)

    val innerBorder7: ComposeColor = ComposeColor(4289769648)

    val innerBorder8: ComposeColor = ComposeColor(4284045657)

    val innerBorder9: ComposeColor = ComposeColor(4289769648)

    /**
     * innerBorder10 to innerBorder12 equal bgSubtleStronger.
     */
    val innerBorder10: ComposeColor = ComposeColor(4285756275)

    val innerBorder11: ComposeColor = ComposeColor(4285756275)

    val innerBorder12: ComposeColor = ComposeColor(4285756275)

    val innerBorder13: ComposeColor = ComposeColor(4284045657)

    val innerBorder14: ComposeColor = ComposeColor(4284045657)

    /**
     * Equal to bgTertiary.
     */
    val innerBorder15: ComposeColor = ComposeColor(4282400832)

    val innerBorder16: ComposeColor = ComposeColor(4294967295)

    val innerBorder17: ComposeColor = ComposeColor(4294967295)

    val innerBorder18: ComposeColor = ComposeColor(4294967295)

    val innerBorder19: ComposeColor = ComposeColor(4284045657)

    val innerBorder20: ComposeColor = ComposeColor(4294967295)

    /**
     * Tokens 21 to 29 form three triples for success, warning and error. Each triple is the
     * StrongerEnabled literal, then bgSubtleStrong's, then the StrongerEnabled literal again.
     */
    val innerBorder21: ComposeColor = ComposeColor(4284268117)

    val innerBorder22: ComposeColor = ComposeColor(4284045657)

    val innerBorder23: ComposeColor = ComposeColor(4284268117)

    val innerBorder24: ComposeColor = ComposeColor(4294938419)

    val innerBorder25: ComposeColor = ComposeColor(4284045657)

    val innerBorder26: ComposeColor = ComposeColor(4294938419)

    val innerBorder27: ComposeColor = ComposeColor(4293676342)

    val innerBorder28: ComposeColor = ComposeColor(4284045657)

    val innerBorder29: ComposeColor = ComposeColor(4293676342)

    /**
     * Equal to bgDirect.
     */
    val innerBorder30: ComposeColor = ComposeColor(4291822107)

    /**
     * From here to innerBorder63 the tokens come in runs that equal the category borders. For
     * example, innerBorder31 to innerBorder33 all equal borderArtSpectacle.
     */
    val innerBorder31: ComposeColor = ComposeColor(4288823819)

    val innerBorder32: ComposeColor = ComposeColor(4288823819)

    val innerBorder33: ComposeColor = ComposeColor(4288823819)

    val innerBorder34: ComposeColor = ComposeColor(4285806914)

    val innerBorder35: ComposeColor = ComposeColor(4285806914)

    val innerBorder36: ComposeColor = ComposeColor(4285806914)

    val innerBorder37: ComposeColor = ComposeColor(4284573725)

    val innerBorder38: ComposeColor = ComposeColor(4284573725)

    val innerBorder39: ComposeColor = ComposeColor(4284573725)

    val innerBorder40: ComposeColor = ComposeColor(4287505449)

    val innerBorder41: ComposeColor = ComposeColor(4287505449)

    val innerBorder42: ComposeColor = ComposeColor(4287505449)

    /**
     * innerBorder43 to innerBorder48 share the literal of bgMultiCategoryStrongEnabled and
     * bgNoCategoryStrongEnabled.
     */
    val innerBorder43: ComposeColor = ComposeColor(4281485394)

    val innerBorder44: ComposeColor = ComposeColor(4281485394)

    val innerBorder45: ComposeColor = ComposeColor(4281485394)

    val innerBorder46: ComposeColor = ComposeColor(4281485394)

    val innerBorder47: ComposeColor = ComposeColor(4281485394)

    val innerBorder48: ComposeColor = ComposeColor(4281485394)

    val innerBorder49: ComposeColor = ComposeColor(4283387727)

    val innerBorder50: ComposeColor = ComposeColor(4283387727)

    val innerBorder51: ComposeColor = ComposeColor(4283387727)

    val innerBorder52: ComposeColor = ComposeColor(4284697925)

    val innerBorder53: ComposeColor = ComposeColor(4284697925)

    val innerBorder54: ComposeColor = ComposeColor(4284697925)

    val innerBorder55: ComposeColor = ComposeColor(4287176794)

    val innerBorder56: ComposeColor = ComposeColor(4287176794)

    val innerBorder57: ComposeColor = ComposeColor(4287176794)

    val innerBorder58: ComposeColor = ComposeColor(4278921654)

    val innerBorder59: ComposeColor = ComposeColor(4278921654)

    val innerBorder60: ComposeColor = ComposeColor(4278921654)

    val innerBorder61: ComposeColor = ComposeColor(4285802155)

    val innerBorder62: ComposeColor = ComposeColor(4285802155)

    val innerBorder63: ComposeColor = ComposeColor(4285802155)

    /**
     * innerBorder64 and innerBorder65 equal the illustrationRegionStrong tokens.
     */
    val innerBorder64: ComposeColor = ComposeColor(4278207349)

    val innerBorder65: ComposeColor = ComposeColor(4278207349)

    /**
     * innerBorder66 and innerBorder67 equal the illustrationOverseasStrong tokens.
     */
    val innerBorder66: ComposeColor = ComposeColor(4286275082)

    val innerBorder67: ComposeColor = ComposeColor(4286275082)

    val innerBorder68: ComposeColor = ComposeColor(4294967295)

    val innerBorder69: ComposeColor = ComposeColor(4294967295)

    /**
     * Equal to borderHover. As the last inner border it sits at innerBorderEntries index 70 and
     * allEntries index 356.
     */
    val innerBorder70: ComposeColor = ComposeColor(4294944865)

    /** Every inner border token, in declaration order. */
    val innerBorderEntries: List<ComposeColor> = listOf(
        innerBorder0,
        innerBorder1,
        innerBorder2,
        innerBorder3,
        innerBorder4,
        innerBorder5,
        innerBorder6,
        innerBorder7,
        innerBorder8,
        innerBorder9,
        innerBorder10,
        innerBorder11,
        innerBorder12,
        innerBorder13,
        innerBorder14,
        innerBorder15,
        innerBorder16,
        innerBorder17,
        innerBorder18,
        innerBorder19,
        innerBorder20,
        innerBorder21,
        innerBorder22,
        innerBorder23,
        innerBorder24,
        innerBorder25,
        innerBorder26,
        innerBorder27,
        innerBorder28,
        innerBorder29,
        innerBorder30,
        innerBorder31,
        innerBorder32,
        innerBorder33,
        innerBorder34,
        innerBorder35,
        innerBorder36,
        innerBorder37,
        innerBorder38,
        innerBorder39,
        innerBorder40,
        innerBorder41,
        innerBorder42,
        innerBorder43,
        innerBorder44,
        innerBorder45,
        innerBorder46,
        innerBorder47,
        innerBorder48,
        innerBorder49,
        innerBorder50,
        innerBorder51,
        innerBorder52,
        innerBorder53,
        innerBorder54,
        innerBorder55,
        innerBorder56,
        innerBorder57,
        innerBorder58,
        innerBorder59,
        innerBorder60,
        innerBorder61,
        innerBorder62,
        innerBorder63,
        innerBorder64,
        innerBorder65,
        innerBorder66,
        innerBorder67,
        innerBorder68,
        innerBorder69,
        innerBorder70,
    )

    // endregion

    // region Illustration

    val illustrationRegionStrongEnabled: ComposeColor = ComposeColor(4278207349)

    /**
     * Illustration tokens fill allEntries indices 357 to 360. Press equals Enabled for both the
     * region and the overseas pair.
     */
    val illustrationRegionStrongPress: ComposeColor = ComposeColor(4278207349)

    /**
     * Same literal as bgOverseasWeakEnabled's sibling innerBorder66, not bgOverseasWeakEnabled
     * itself.
     */
    val illustrationOverseasStrongEnabled: ComposeColor = ComposeColor(4286275082)

    val illustrationOverseasStrongPress: ComposeColor = ComposeColor(4286275082)

    /** Every illustration token, in declaration order. */
    val illustrationEntries: List<ComposeColor> = listOf(
        illustrationRegionStrongEnabled,
        illustrationRegionStrongPress,
        illustrationOverseasStrongEnabled,
        illustrationOverseasStrongPress,
    )

    // endregion

    // region Outer border

    val outerBorder0: ComposeColor = ComposeColor(4286225643)

    /**
     * Equal to borderHover.
     */
    val outerBorder1: ComposeColor = ComposeColor(4294944865)

    /**
     * outerBorder2 and outerBorder3 both equal bgSelected.
     */
    val outerBorder2: ComposeColor = ComposeColor(4289351590)

    /**
     * Last token of allEntries, at index 364. A palette declared after this one must also be
     * appended to allEntries, or that list no longer holds every token.
     */
    val outerBorder3: ComposeColor = ComposeColor(4289351590)

    /** Every outer border token, in declaration order. */
    val outerBorderEntries: List<ComposeColor> = listOf(
        outerBorder0,
        outerBorder1,
        outerBorder2,
        outerBorder3,
    )

    // endregion

    /** Every token of every palette above, palette by palette, in declaration order. */
    val allEntries: List<ComposeColor> = listOf(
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
        bgSerieFictionStrongStatic,
        bgSeriesFictions,
        bgDocumentaire,
        bgCinema,
        bgCinemaStrongEnabled,
        bgCinemaWeakerStatic,
        bgCinemaWeakerEnabled,
        bgCinemaWeakerPress,
        bgInfo,
        bgInfoStrongEnabled,
        bgInfoWeakerStatic,
        bgInfoWeakerEnabled,
        bgInfoWeakerPress,
        bgDivertissement,
        bgSport,
        bgSportStrongEnabled,
        bgSportWeakerStatic,
        bgSportWeakerEnabled,
        bgSportWeakerPress,
        bgEnfant,
        bgSociete,
        bgMessageBoxSuccess,
        bgMessageBoxWarning,
        bgMessageBoxError,
        bgCarrouselAccent,
        bgNeutralStrongerStatic,
        bgNeutralStrongerEnabled,
        bgNeutralStrongerActivated,
        bgNeutralStrongStatic,
        bgNeutralStrongEnabled,
        bgNeutralStrongActivated,
        bgNeutralStrongPress,
        bgNeutralWeakStatic,
        bgNeutralWeakEnabled,
        bgNeutralWeakFocus,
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
        bgKidStrongEnabled,
        bgKidWeakerStatic,
        bgKidWeakerEnabled,
        bgKidWeakerPress,
        bgSocietyStrongEnabled,
        bgSocietyWeakerStatic,
        bgSocietyWeakerEnabled,
        bgSocietyWeakerPress,
        bgRegionWeakEnabled,
        bgRegionWeakPress,
        bgOverseasWeakEnabled,
        bgOverseasWeakPress,
        bgMultiCategoryStrongEnabled,
        bgMultiCategoryWeakerEnabled,
        bgMultiCategoryWeakerStatic,
        bgMultiCategoryWeakerPress,
        bgNoCategoryStrongEnabled,
        bgNoCategoryWeakerEnabled,
        bgNoCategoryWeakerPress,
        bgBlendingWeakerEnabled,
        bgBlendingWeakerActivated,
        bgBlendingWeakerDisabled,
        bgBlendingWeakerPress,
        bgBlendingStrongEnabled,
        bgBlendingStrongActivated,
        bgBlendingStrongPress,
        bgInteractionStrongerEnabled,
        bgInteractionStrongerDisabled,
        bgInteractionStrongerActivated,
        bgBackdropStrongStatic,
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
        colorSlot0,
        colorSlot1,
        colorSlot2,
        colorSlot3,
        colorSlot4,
        colorSlot5,
        colorSlot6,
        colorSlot7,
        colorSlot8,
        colorSlot9,
        colorSlot10,
        colorSlot11,
        colorSlot12,
        colorSlot13,
        colorSlot14,
        colorSlot15,
        colorSlot16,
        colorSlot17,
        colorSlot18,
        colorSlot19,
        colorSlot20,
        colorSlot21,
        colorSlot22,
        colorSlot23,
        colorSlot24,
        colorSlot25,
        colorSlot26,
        colorSlot27,
        colorSlot28,
        colorSlot29,
        colorSlot30,
        colorSlot31,
        colorSlot32,
        colorSlot33,
        colorSlot34,
        colorSlot35,
        colorSlot36,
        colorSlot37,
        colorSlot38,
        colorSlot39,
        colorSlot40,
        colorSlot41,
        colorSlot42,
        colorSlot43,
        colorSlot44,
        colorSlot45,
        colorSlot46,
        colorSlot47,
        colorSlot48,
        colorSlot49,
        colorSlot50,
        colorSlot51,
        colorSlot52,
        colorSlot53,
        colorSlot54,
        colorSlot55,
        colorSlot56,
        colorSlot57,
        colorSlot58,
        colorSlot59,
        colorSlot60,
        colorSlot61,
        colorSlot62,
        colorSlot63,
        colorSlot64,
        colorSlot65,
        colorSlot66,
        colorSlot67,
        colorSlot68,
        colorSlot69,
        colorSlot70,
        colorSlot71,
        colorSlot72,
        colorSlot73,
        colorSlot74,
        colorSlot75,
        colorSlot76,
        colorSlot77,
        colorSlot78,
        colorSlot79,
        colorSlot80,
        colorSlot81,
        colorSlot82,
        colorSlot83,
        colorSlot84,
        colorSlot85,
        colorSlot86,
        colorSlot87,
        colorSlot88,
        colorSlot89,
        colorSlot90,
        colorSlot91,
        colorSlot92,
        colorSlot93,
        colorSlot94,
        colorSlot95,
        colorSlot96,
        colorSlot97,
        colorSlot98,
        text0,
        text1,
        text2,
        text3,
        text4,
        text5,
        text6,
        text7,
        text8,
        text9,
        text10,
        text11,
        text12,
        text13,
        text14,
        text15,
        text16,
        innerBorder0,
        innerBorder1,
        innerBorder2,
        innerBorder3,
        innerBorder4,
        innerBorder5,
        innerBorder6,
        innerBorder7,
        innerBorder8,
        innerBorder9,
        innerBorder10,
        innerBorder11,
        innerBorder12,
        innerBorder13,
        innerBorder14,
        innerBorder15,
        innerBorder16,
        innerBorder17,
        innerBorder18,
        innerBorder19,
        innerBorder20,
        innerBorder21,
        innerBorder22,
        innerBorder23,
        innerBorder24,
        innerBorder25,
        innerBorder26,
        innerBorder27,
        innerBorder28,
        innerBorder29,
        innerBorder30,
        innerBorder31,
        innerBorder32,
        innerBorder33,
        innerBorder34,
        innerBorder35,
        innerBorder36,
        innerBorder37,
        innerBorder38,
        innerBorder39,
        innerBorder40,
        innerBorder41,
        innerBorder42,
        innerBorder43,
        innerBorder44,
        innerBorder45,
        innerBorder46,
        innerBorder47,
        innerBorder48,
        innerBorder49,
        innerBorder50,
        innerBorder51,
        innerBorder52,
        innerBorder53,
        innerBorder54,
        innerBorder55,
        innerBorder56,
        innerBorder57,
        innerBorder58,
        innerBorder59,
        innerBorder60,
        innerBorder61,
        innerBorder62,
        innerBorder63,
        innerBorder64,
        innerBorder65,
        innerBorder66,
        innerBorder67,
        innerBorder68,
        innerBorder69,
        innerBorder70,
        illustrationRegionStrongEnabled,
        illustrationRegionStrongPress,
        illustrationOverseasStrongEnabled,
        illustrationOverseasStrongPress,
        outerBorder0,
        outerBorder1,
        outerBorder2,
        outerBorder3,
    )
}
