/*
 * Holds the design-system palette as one Kotlin object of read-only Jetpack Compose Color values,
 * each built from a packed ARGB hex literal with its RGB repeated in a trailing comment. Names
 * combine a layer prefix (bg, fg, border), a family, an intensity and often an interaction state
 * such as Enabled, Press, Static, Disabled, Activated or Focus. No property is derived from
 * another, so tokens that share a color are separate literals and must each be edited on their
 * own. The object holds no mutable state, and its vals are initialized once, when the object is
 * first accessed.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Compose's Color is imported under the alias ComposeColor because this object is itself named
 * Color. Inside its body a bare Color would name this object, so every constructor call must use
 * the alias, and callers that import both must alias one of them.
 */
object Color {
    /**
     * Each literal is read as 0xAARRGGBB: for 0xFFEC4249, alpha 0xFF = 255 (fully opaque), red
     * 0xEC = 236, green 0x42 = 66 and blue 0x49 = 73. Every value here starts with FF, so all
     * tokens are opaque. That top byte also puts the literal above Int.MAX_VALUE, so Kotlin types
     * it as Long and the Color(Long) overload is chosen. The same EC4249 reappears in
     * bgAccentStrongerEnabled, bgInteractionStrongerEnabled, borderAccent and
     * bgLiveStrongerEnabled.
     */
    val bgAccent = ComposeColor(0xFFEC4249) // #EC4249
    val bgActive = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgInactive = ComposeColor(0xFFC5C5D9) // #C5C5D9
    /**
     * bgDisabled shares CCCCD0 with bgProminentWeaker and borderDisabled. The state-specific
     * Disabled tokens further down use 4B4B62 instead, which is the same value as bgActive.
     */
    val bgDisabled = ComposeColor(0xFFCCCCD0) // #CCCCD0
    /**
     * The Prominent scale steps from darkest (Stronger, 464655) to lightest (Weaker, CCCCD0). The
     * borderProminent tokens repeat these five values in the same order.
     */
    val bgProminentStronger = ComposeColor(0xFF464655) // #464655
    val bgProminentStrong = ComposeColor(0xFF636371) // #636371
    val bgProminentBase = ComposeColor(0xFF7E7E8B) // #7E7E8B
    val bgProminentWeak = ComposeColor(0xFFA5A5AD) // #A5A5AD
    val bgProminentWeaker = ComposeColor(0xFFCCCCD0) // #CCCCD0
    /**
     * The Subtle scale runs from ECECF2 to the near-white FCFCFC, and the borderSubtle tokens
     * mirror it value for value.
     */
    val bgSubtleStronger = ComposeColor(0xFFECECF2) // #ECECF2
    val bgSubtleStrong = ComposeColor(0xFFF0F0F4) // #F0F0F4
    val bgSubtleBase = ComposeColor(0xFFF5F5F7) // #F5F5F7
    val bgSubtleWeak = ComposeColor(0xFFFAFAFB) // #FAFAFB
    val bgSubtleWeaker = ComposeColor(0xFFFCFCFC) // #FCFCFC
    
    /**
     * bgSecondary matches bgSubtleBase (F5F5F7), but bgTertiary (F0F0F5) differs from
     * bgSubtleStrong (F0F0F4) by one in the blue channel, so the two groups are not
     * interchangeable.
     */
    val bgPrimary = ComposeColor(0xFFFFFFFF) // #FFFFFF
    val bgPrimaryReverse = ComposeColor(0xFF1E1E29) // #1E1E29
    val bgSecondary = ComposeColor(0xFFF5F5F7) // #F5F5F7
    val bgTertiary = ComposeColor(0xFFF0F0F5) // #F0F0F5
    val bgQuartenary = ComposeColor(0xFFE8E8EC) // #E8E8EC

    /**
     * Press and Static share 735822, while Enabled uses 947028, the same value as
     * bgArtShowStrongEnabled.
     */
    val fgArtShowStrongestEnabled = ComposeColor(0xFF947028) // #947028
    val fgArtShowStrongestPress = ComposeColor(0xFF735822) // #735822
    val fgArtShowStrongestStatic = ComposeColor(0xFF735822) // #735822

    /**
     * The Stronger groups for accent, success, warning, error and interaction follow one pattern:
     * an Enabled base, a darker Press or Activated color, and a shared Disabled value of 4B4B62.
     * bgAccentStrongerPress, Static and Activated and bgInteractionStrongerActivated all hold
     * D8343C.
     */
    val bgAccentStrongerEnabled = ComposeColor(0xFFEC4249) // #EC4249
    val bgAccentStrongerPress = ComposeColor(0xFFD8343C) // #D8343C
    val bgAccentStrongerStatic = ComposeColor(0xFFD8343C) // #D8343C
    val bgAccentStrongerDisabled = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgAccentWeakerEnabled = ComposeColor(0xFFFDE9E8) // #FDE9E8
    val bgAccentWeakerStatic = ComposeColor(0xFFFFF4F3) // #FFF4F3
    val bgSuccessStrongerEnabled = ComposeColor(0xFF07A65E) // #07A65E
    val bgSuccessStrongerPress = ComposeColor(0xFF069950) // #069950
    val bgSuccessStrongerDisabled = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgWarningStrongerEnabled = ComposeColor(0xFFDF7013) // #DF7013
    val bgWarningStrongerPress = ComposeColor(0xFFC96411) // #C96411
    val bgWarningStrongerDisabled = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgErrorStrongerEnabled = ComposeColor(0xFFDB0061) // #DB0061
    val bgErrorStrongerPress = ComposeColor(0xFFC40057) // #C40057
    val bgErrorStrongerDisabled = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgInteractionStrongerEnabled = ComposeColor(0xFFEC4249) // #EC4249
    val bgInteractionStrongerActivated = ComposeColor(0xFFD8343C) // #D8343C
    val bgInteractionStrongerDisabled = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgAccentStrongerActivated = ComposeColor(0xFFD8343C) // #D8343C
    val fgAccentNeutralStrongerStatic = ComposeColor(0xFF4B4B62) // #4B4B62
    /**
     * The plain bgSuccess, bgWarning, bgError and bgInfo tokens are pale fills, and each Weaker
     * Static variant is lighter still. For example, bgError is F8C9DA and bgErrorWeakerStatic is
     * FCE4EC.
     */
    val bgSuccess = ComposeColor(0xFFCBF9D6) // #CBF9D6
    val fgBlendingWeakActivated = ComposeColor(0xFF00AC5D) // #00AC5D

    val bgSuccessWeakerStatic = ComposeColor(0xFFEAFEE9) // #EAFEE9
    val bgWarning = ComposeColor(0xFFFFE0C4) // #FFE0C4
    val bgWarningWeakerStatic = ComposeColor(0xFFFFEEE6) // #FFEEE6
    val bgError = ComposeColor(0xFFF8C9DA) // #F8C9DA
    val bgErrorWeakerStatic = ComposeColor(0xFFFCE4EC) // #FCE4EC
    val bgInfo = ComposeColor(0xFFDCF6FF) // #DCF6FF
    val bgInfoWeakerEnabled = ComposeColor(0xFFF2FBFF) // #F2FBFF
    val bgInfoWeakerPress = ComposeColor(0xFFCFEEFB) // #CFEEFB
    val bgInfoWeakerStatic = ComposeColor(0xFFEFFAFF) // #EFFAFF

    val bgSelected = ComposeColor(0xFFECECF2) // #ECECF2

    val bgAccentNeutralStrongestStatic = ComposeColor(0xFF464655) // #464655

    /**
     * The status borders reuse the strong fills exactly. borderSuccess 07A65E, borderWarning
     * DF7013 and borderError DB0061 match the matching Stronger Enabled backgrounds, and
     * borderInfo 009FDB matches bgInfoStrongEnabled.
     */
    val borderAccent = ComposeColor(0xFFEC4249) // #EC4249
    val borderFocused = ComposeColor(0xFF1146E5) // #1146E5
    val borderHover = ComposeColor(0xFF7E7E8B) // #7E7E8B
    val borderDisabled = ComposeColor(0xFFCCCCD0) // #CCCCD0
    val borderSuccess = ComposeColor(0xFF07A65E) // #07A65E
    val borderWarning = ComposeColor(0xFFDF7013) // #DF7013
    val borderError = ComposeColor(0xFFDB0061) // #DB0061
    val borderInfo = ComposeColor(0xFF009FDB) // #009FDB

    val borderActive = ComposeColor(0xFF4B4B62) // #4B4B62
    val borderInactive = ComposeColor(0xFFC5C5D9) // #C5C5D9

    val borderSubtleStronger = ComposeColor(0xFFECECF2) // #ECECF2
    val borderSubtleStrong = ComposeColor(0xFFF0F0F4) // #F0F0F4
    val borderSubtleBase = ComposeColor(0xFFF5F5F7) // #F5F5F7
    val borderSubtleWeak = ComposeColor(0xFFFAFAFB) // #FAFAFB
    val borderSubtleWeaker = ComposeColor(0xFFFCFCFC) // #FCFCFC
    val borderProminentStronger = ComposeColor(0xFF464655) // #464655
    val borderProminentStrong = ComposeColor(0xFF636371) // #636371
    val borderProminentBase = ComposeColor(0xFF7E7E8B) // #7E7E8B
    val borderProminentWeak = ComposeColor(0xFFA5A5AD) // #A5A5AD
    val borderProminentWeaker = ComposeColor(0xFFCCCCD0) // #CCCCD0

    val borderPrimary = ComposeColor(0xFFFFFFFF) // #FFFFFF
    val borderSecondary = ComposeColor(0xFFF5F5F7) // #F5F5F7
    val borderTertiary = ComposeColor(0xFFF0F0F5) // #F0F0F5
    val borderSelected = ComposeColor(0xFFECECF2) // #ECECF2



    val borderDialogAccent = ComposeColor(0xFFD8343C) // #D8343C

    /**
     * borderFocusers and borderFocuser are distinct tokens despite their near-identical names. The
     * first holds the same 1146E5 as borderFocused; the second holds the pale ECECF2 shared with
     * borderSelected and bgSelected.
     */
    val borderFocusers = ComposeColor(0xFF1146E5) // #1146E5
    val borderFocuser = ComposeColor(0xFFECECF2) // #ECECF2



    val bgCarrouselAccent = ComposeColor(0xFFD8343C) // #D8343C

    val borderArtSpectacle = ComposeColor(0xFF634A16) // #634A16
    val bgArtShowWeakerEnabled = ComposeColor(0xFFF7F3E6) // #F7F3E6
    val bgArtShowWeakerPress = ComposeColor(0xFFF2ECD6) // #F2ECD6
    val bgArtShowWeakerStatic = ComposeColor(0xFFFDFBF7) // #FDFBF7
    val bgArtShowStrongEnabled = ComposeColor(0xFF947028) // #947028

    /**
     * Most category families pair a bg token and a border token with equal values (here 810056),
     * add a StrongEnabled fill, and have three light Weaker states in which Press is the darkest
     * and Static the lightest. For cinema these are FBDCEC, FDE6F4 and FEF9FC.
     */
    val bgCinema = ComposeColor(0xFF810056) // #810056
    val borderCinema = ComposeColor(0xFF810056) // #810056
    val bgCinemaStrongEnabled = ComposeColor(0xFFB0007A) // #B0007A
    val bgCinemaWeakerEnabled = ComposeColor(0xFFFDE6F4) // #FDE6F4
    val bgCinemaWeakerPress = ComposeColor(0xFFFBDCEC) // #FBDCEC
    val bgCinemaWeakerStatic = ComposeColor(0xFFFEF9FC) // #FEF9FC

    val bgDirect = ComposeColor(0xFF214080) // #214080
    val borderDirect = ComposeColor(0xFF214080) // #214080

    val bgDivertissement = ComposeColor(0xFF875000) // #875000
    val borderDivertissement = ComposeColor(0xFF875000) // #875000
    val bgEntertainmentWeakerEnabled = ComposeColor(0xFFFFF2E0) // #FFF2E0
    val bgEntertainmentWeakerPress = ComposeColor(0xFFFFEBD0) // #FFEBD0
    val bgEntertainmentWeakerStatic = ComposeColor(0xFFFFFBF5) // #FFFBF5

    val bgDocumentaire = ComposeColor(0xFF005A11) // #005A11
    val borderDocumentaire = ComposeColor(0xFF005A11) // #005A11
    val bgDocumentaryWeakerEnabled = ComposeColor(0xFFE2F2D0) // #E2F2D0
    val bgDocumentaryWeakerPress = ComposeColor(0xFFCAEBB6) // #CAEBB6
    val bgDocumentaryWeakerStatic = ComposeColor(0xFFF1F9E7) // #F1F9E7

    val bgEnfant = ComposeColor(0xFF2A3299) // #2A3299
    val borderEnfant = ComposeColor(0xFF2A3299) // #2A3299
    val bgKidWeakerEnabled = ComposeColor(0xFFDDDFFF) // #DDDFFF
    val bgKidWeakerPress = ComposeColor(0xFFC4C7FF) // #C4C7FF
    val bgKidWeakerStatic = ComposeColor(0xFFEFF0FF) // #EFF0FF

    val bgSerieFictionWeakerEnabled = ComposeColor(0xFFF3DDF6) // #F3DDF6
    val bgSerieFictionWeakerPress = ComposeColor(0xFFEBC6F0) // #EBC6F0
    val bgSerieFictionWeakerStatic = ComposeColor(0xFFF8EEFA) // #F8EEFA

    val bgSocietyWeakerEnabled = ComposeColor(0xFFFAE2CA) // #FAE2CA
    val bgSocietyWeakerPress = ComposeColor(0xFFF7D4B4) // #F7D4B4
    val bgSocietyWeakerStatic = ComposeColor(0xFFFDF0E4) // #FDF0E4

    val bgSport = ComposeColor(0xFF165D4E) // #165D4E
    val borderSport = ComposeColor(0xFF165D4E) // #165D4E
    val bgSportWeakerEnabled = ComposeColor(0xFFCCF6E2) // #CCF6E2
    val bgSportWeakerPress = ComposeColor(0xFFB3F2D6) // #B3F2D6
    val bgSportWeakerStatic = ComposeColor(0xFFE6FAF0) // #E6FAF0

    /**
     * The Blending Weaker Enabled and Press values equal bgSportWeakerEnabled (CCF6E2) and
     * bgSportWeakerPress (B3F2D6). The Strong Activated and Press tokens share 009650, and
     * bgBlendingStrongEnabled 00AC5D also equals fgBlendingWeakActivated.
     */
    val bgBlendingWeakerActivated = ComposeColor(0xFF8EECCB) // #8EECCB
    val bgBlendingWeakerPress = ComposeColor(0xFFB3F2D6) // #B3F2D6
    val bgBlendingWeakerEnabled = ComposeColor(0xFFCCF6E2) // #CCF6E2
    val bgBlendingWeakerDisabled = ComposeColor(0xFF464655) // #464655
    val bgBlendingStrongEnabled = ComposeColor(0xFF00AC5D) // #00AC5D
    val bgBlendingStrongActivated = ComposeColor(0xFF009650) // #009650
    val bgBlendingStrongPress = ComposeColor(0xFF009650) // #009650

    /**
     * bgEntertainmentStrongEnabled keeps the same 875000 as bgDivertissement. The documentary,
     * sport, kid, series and society Strong Enabled fills differ from their family's plain bg
     * value.
     */
    val bgEntertainmentStrongEnabled = ComposeColor(0xFF875000) // #875000

    val bgDocumentaryStrongEnabled = ComposeColor(0xFF00780A) // #00780A
    val bgSportStrongEnabled = ComposeColor(0xFF1EA88A) // #1EA88A
    val bgKidStrongEnabled = ComposeColor(0xFF3C44D3) // #3C44D3
    val bgSeriesFictions = ComposeColor(0xFF7A0082) // #7A0082
    val borderSeriesFictions = ComposeColor(0xFF7A0082) // #7A0082
    val bgSerieFictionStrongEnabled = ComposeColor(0xFF954B9B) // #954B9B
    val bgSociete = ComposeColor(0xFF8C4300) // #8C4300
    val borderSociete = ComposeColor(0xFF8C4300) // #8C4300
    val bgSocietyStrongEnabled = ComposeColor(0xFFC26B00) // #C26B00
    val bgLiveStrongerStatic = ComposeColor(0xFF464655) // #464655
    val bgLiveStrongerEnabled = ComposeColor(0xFFEC4249) // #EC4249
    val bgLiveWeakerEnabled = ComposeColor(0xFFFDE9E8) // #FDE9E8

    /**
     * The message box fills reuse the success, warning and error Stronger Enabled values, so
     * changing one of those colors means editing both places.
     */
    val bgMessageBoxSuccess = ComposeColor(0xFF07A65E) // #07A65E
    val bgMessageBoxWarning = ComposeColor(0xFFDF7013) // #DF7013
    val bgMessageBoxError = ComposeColor(0xFFDB0061) // #DB0061

    val bgOverseasWeakPress = ComposeColor(0xFFFFDACA) // #FFDACA

    val bgOverseasWeakEnabled = ComposeColor(0xFFFFE9DC) // #FFE9DC
    val bgRegionWeakEnabled = ComposeColor(0xFFCBECFF) // #CBECFF
    val bgRegionWeakPress = ComposeColor(0xFFB3E7FF) // #B3E7FF
    val bgNoCategoryStrongEnabled = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgNoCategoryWeakerPress = ComposeColor(0xFFEAEAF1) // #EAEAF1
    val bgNoCategoryWeakerEnabled = ComposeColor(0xFFF2F2F5) // #F2F2F5
    /**
     * bgNeutralStrongActivated and every bgNeutralStronger state hold 4B4B62, the same as bgActive
     * and the Disabled tokens. The other Strong states use 1E1E29 (Enabled, Static) and 2D2D3A
     * (Press).
     */
    val bgNeutralStrongActivated = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgNeutralWeakerEnabled = ComposeColor(0xFFECECF3) // #ECECF3
    val bgNeutralWeakerFocus = ComposeColor(0xFF2D2D3A) // #2D2D3A
    val bgNeutralWeakerActivated = ComposeColor(0xFFE4E4EC) // #E4E4EC
    val bgNeutralWeakerStatic = ComposeColor(0xFFEFF0F6) // #EFF0F6
    val bgNeutralStrongerStatic = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgNeutralStrongerEnabled = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgNeutralStrongerActivated = ComposeColor(0xFF4B4B62) // #4B4B62
    val bgMultiCategoryStrongEnabled = ComposeColor(0xFF004B61) // #004B61
    val bgMultiCategoryWeakerEnabled = ComposeColor(0xFFEAF8FF) // #EAF8FF
    val bgMultiCategoryWeakerStatic = ComposeColor(0xFFF2FBFF) // #F2FBFF
    val bgNeutralStrongEnabled = ComposeColor(0xFF1E1E29) // #1E1E29
    val bgNeutralStrongStatic = ComposeColor(0xFF1E1E29) // #1E1E29
    val bgNeutralStrongPress = ComposeColor(0xFF2D2D3A) // #2D2D3A
    /**
     * bgBackdropStrongStatic is the only pure black token. Its alpha byte is FF as everywhere
     * else, so it draws fully opaque.
     */
    val bgBackdropStrongStatic = ComposeColor(0xFF000000) // #000000
    val bgMultiCategoryWeakerPress = ComposeColor(0xFFE0F5FF) // #E0F5FF
    val bgInfoStrongEnabled = ComposeColor(0xFF009FDB) // #009FDB

    /**
     * The Weak and Weaker neutral tokens share their Static (EFF0F6), Enabled (ECECF3) and
     * Activated (E4E4EC) values. Focus differs: bgNeutralWeakFocus is 9BBAFA, while
     * bgNeutralWeakerFocus is 2D2D3A, equal to bgNeutralStrongPress.
     */
    val bgNeutralWeakStatic = ComposeColor(0xFFEFF0F6) // #EFF0F6
    val bgNeutralWeakEnabled = ComposeColor(0xFFECECF3) // #ECECF3
    val bgNeutralWeakPress = ComposeColor(0xFFE5E5ED) // #E5E5ED
    val bgNeutralWeakFocus = ComposeColor(0xFF9BBAFA) // #9BBAFA
    val bgNeutralWeakActivated = ComposeColor(0xFFE4E4EC) // #E4E4EC

    val allEntries = emptyList<ComposeColor>()
    val bgEntries = emptyList<ComposeColor>()
    val borderEntries = emptyList<ComposeColor>()
}
