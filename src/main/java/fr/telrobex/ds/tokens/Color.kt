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
    private val bgPrimary: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Reversed primary background color */
    private val bgPrimaryReverse: ComposeColor = ComposeColor(0xFF070707)

    /** Secondary background color */
    private val bgSecondary: ComposeColor = ComposeColor(0xFFF9F9F9)

    /** Tertiary background color */
    private val bgTertiary: ComposeColor = ComposeColor(0xFFF2F2F2)

    /** Quartenary background color */
    private val bgQuartenary: ComposeColor = ComposeColor(0xFFE5E5E5)

    /** Background selected */
    private val bgSelected: ComposeColor = ComposeColor(0xFF2C2C2C)

    /** Neutral background prominent colors for high emphasis */
    private val bgProminentStronger: ComposeColor = ComposeColor(0xFF070707)
    /**
     * This ramp runs from darkest Stronger (0x070707) to lightest Weaker (0x686868). The border
     * and text prominent ramps repeat these five values as separate properties, so a change here
     * does not carry over to them.
     */
    private val bgProminentStrong: ComposeColor = ComposeColor(0xFF161616)
    /**
     * bgProminentBase holds the same value as bgSelected (0x2C2C2C). The two are independent
     * properties.
     */
    private val bgProminentBase: ComposeColor = ComposeColor(0xFF2C2C2C)
    private val bgProminentWeak: ComposeColor = ComposeColor(0xFF535353)
    private val bgProminentWeaker: ComposeColor = ComposeColor(0xFF686868)

    /** Neutral background subtle colors for low emphasis */
    private val bgSubtleWeaker: ComposeColor = ComposeColor(0xFFE5E5E5)
    /**
     * The subtle ramp runs the other way, from lightest Weaker (0xE5E5E5) to darkest Stronger
     * (0x6D6D6D). bgSubtleWeaker holds the same value as bgQuartenary.
     */
    private val bgSubtleWeak: ComposeColor = ComposeColor(0xFFD3D3D3)
    private val bgSubtleBase: ComposeColor = ComposeColor(0xFFBFBFBF)
    private val bgSubtleStrong: ComposeColor = ComposeColor(0xFF8C8C8C)
    private val bgSubtleStronger: ComposeColor = ComposeColor(0xFF6D6D6D)

    /** Accent (primary brand) background colors */
    private val bgAccent: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * Enabled is darker than bgAccent. Static repeats bgAccent's value 0x38D8FF, as do
     * bgAccentNeutralStrongestStatic and outerBorderInteractionStrongerHover.
     */
    private val bgAccentStrongerEnabled: ComposeColor = ComposeColor(0xFF0096CF)
    private val bgAccentStrongerStatic: ComposeColor = ComposeColor(0xFF38D8FF)
    private val bgAccentStrongerActivated: ComposeColor = ComposeColor(0xFF17A2B8)
    /**
     * Disabled uses 0xBFBFBF, the value of bgSubtleBase. The success, warning and error Disabled
     * tokens use it too.
     */
    private val bgAccentStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    /**
     * Press (0x9FE6F0) is lighter than Enabled. The same value is used by
     * outerBorderInteractionStrongerPress.
     */
    private val bgAccentStrongerPress: ComposeColor = ComposeColor(0xFF9FE6F0)
    private val bgAccentWeakerEnabled: ComposeColor = ComposeColor(0xFFB2F3FF)
    private val bgAccentWeakerStatic: ComposeColor = ComposeColor(0xFFE5FCFF)

    /** Success background colors */
    private val bgSuccess: ComposeColor = ComposeColor(0xFF00A591)
    /**
     * bgSuccessStrongerEnabled repeats bgSuccess. They are separate properties, so editing one
     * leaves the other unchanged. The Warning and Error groups follow the same pattern.
     */
    private val bgSuccessStrongerEnabled: ComposeColor = ComposeColor(0xFF00A591)
    private val bgSuccessStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    /**
     * Press is lighter than Enabled here, as it is for warning and error.
     * innerBorderSuccessStrongerPress holds the same value.
     */
    private val bgSuccessStrongerPress: ComposeColor = ComposeColor(0xFF7FD9CF)
    private val bgSuccessWeakerStatic: ComposeColor = ComposeColor(0xFFCCF5F1)

    /** Warning background colors */
    private val bgWarning: ComposeColor = ComposeColor(0xFFFF5A28)
    private val bgWarningStrongerEnabled: ComposeColor = ComposeColor(0xFFFF5A28)
    private val bgWarningStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    private val bgWarningStrongerPress: ComposeColor = ComposeColor(0xFFFFC7B3)
    private val bgWarningWeakerStatic: ComposeColor = ComposeColor(0xFFFFEEE8)

    /** Error background colors */
    private val bgError: ComposeColor = ComposeColor(0xFFEB125E)
    private val bgErrorStrongerEnabled: ComposeColor = ComposeColor(0xFFEB125E)
    private val bgErrorStrongerDisabled: ComposeColor = ComposeColor(0xFFBFBFBF)
    private val bgErrorStrongerPress: ComposeColor = ComposeColor(0xFFF7A7C8)
    private val bgErrorWeakerStatic: ComposeColor = ComposeColor(0xFFFCE6EF)

    /** Disabled */
    private val bgDisabled: ComposeColor = ComposeColor(0xFF999999)

    /** Active */
    private val bgActive: ComposeColor = ComposeColor(0xFFD60849)

    /** Inactive */
    private val bgInactive: ComposeColor = ComposeColor(0xFFC7CBCF)

    /** Direct category colors */
    private val bgDirect: ComposeColor = ComposeColor(0xFFE60644)
    private val bgDirectStronger: ComposeColor = ComposeColor(0xFF9E0432)

    /** Serie fictions category colors */
    private val bgSeriesFictions: ComposeColor = ComposeColor(0xFF8E1555)

    /** Documentaire category colors */
    private val bgDocumentaire: ComposeColor = ComposeColor(0xFF825B3E)

    /** Cinema category colors */
    private val bgCinema: ComposeColor = ComposeColor(0xFFFF7F30)
    private val bgCinemaStrongEnabled: ComposeColor = ComposeColor(0xFFD63E04)
    /**
     * Weaker tokens darken from Static to Enabled to Press (0xFFE7D7, 0xFFC5A1, 0xFEB387). The
     * Info, ArtShow, SerieFiction, Documentary and Entertainment Weaker groups follow the same
     * order.
     */
    private val bgCinemaWeakerStatic: ComposeColor = ComposeColor(0xFFFFE7D7)
    private val bgCinemaWeakerEnabled: ComposeColor = ComposeColor(0xFFFFC5A1)
    private val bgCinemaWeakerPress: ComposeColor = ComposeColor(0xFFFEB387)

    /** Info category colors */
    private val bgInfo: ComposeColor = ComposeColor(0xFF0050D6)
    private val bgInfoStrongEnabled: ComposeColor = ComposeColor(0xFF0050D6)
    /**
     * Kid tokens are interleaved with Info tokens, and bgEntries keeps that alternation. bgInfo is
     * at index 51, bgInfoStrongEnabled at 52 and this one at 53. Moving a line here without moving
     * its list entry breaks the match between declaration order and list position.
     */
    private val bgKidStrongEnabled: ComposeColor = ComposeColor(0xFF00863F)
    private val bgInfoWeakerStatic: ComposeColor = ComposeColor(0xFFD7EDFF)
    private val bgKidWeakerStatic: ComposeColor = ComposeColor(0xFFD0FCDE)
    private val bgInfoWeakerEnabled: ComposeColor = ComposeColor(0xFFA6CEFF)
    private val bgKidWeakerEnabled: ComposeColor = ComposeColor(0xFFA4F4BB)
    private val bgInfoWeakerPress: ComposeColor = ComposeColor(0xFF8EC3FF)
    private val bgKidWeakerPress: ComposeColor = ComposeColor(0xFF7AE7A1)

    /** Divertissement category colors */
    private val bgDivertissement: ComposeColor = ComposeColor(0xFFD7109D)
    /**
     * bgDivertissement is at index 60 and this Society token at 61. The remaining Society tokens
     * are spread through the Sport group below.
     */
    private val bgSocietyStrongEnabled: ComposeColor = ComposeColor(0xFF8D0963)

    /** Sport category colors */
    private val bgSport: ComposeColor = ComposeColor(0xFF008EA9)
    /**
     * Society, Sport and Region tokens alternate under the Sport heading (indexes 63–71 in
     * bgEntries), and the list repeats the same alternation.
     */
    private val bgSocietyWeakerStatic: ComposeColor = ComposeColor(0xFFFFE5F7)
    private val bgSportStrongEnabled: ComposeColor = ComposeColor(0xFF007182)
    private val bgSocietyWeakerEnabled: ComposeColor = ComposeColor(0xFFFFC9F0)
    private val bgSportWeakerStatic: ComposeColor = ComposeColor(0xFFC8F6FF)
    private val bgSocietyWeakerPress: ComposeColor = ComposeColor(0xFFFFADEA)
    private val bgSportWeakerEnabled: ComposeColor = ComposeColor(0xFF81ECFF)
    private val bgRegionWeakEnabled: ComposeColor = ComposeColor(0xFF78C334)
    private val bgSportWeakerPress: ComposeColor = ComposeColor(0xFF59DEFF)
    private val bgRegionWeakPress: ComposeColor = ComposeColor(0xFFBDDFA3)

    /** Enfant category colors */
    private val bgEnfant: ComposeColor = ComposeColor(0xFF00A13C)

    /** Overseas category colors */
    private val bgOverseasWeakEnabled: ComposeColor = ComposeColor(0xFFEE92B3)
    /**
     * bgSociete sits between the two Overseas tokens, at index 74, and holds the same value as
     * borderSociete.
     */
    private val bgSociete: ComposeColor = ComposeColor(0xFFC40C94)
    private val bgOverseasWeakPress: ComposeColor = ComposeColor(0xFFF79EBB)

    /** Utility background colors */
    private val bgMessageBoxSuccess: ComposeColor = ComposeColor(0xFFE0F9F7)
    /**
     * This group alternates pairs: MessageBox with MultiCategory, then Neutral with NoCategory,
     * then Neutral with Blending. It covers indexes 76 to 111 of bgEntries.
     */
    private val bgMultiCategoryStrongEnabled: ComposeColor = ComposeColor(0xFF827300)
    private val bgMessageBoxWarning: ComposeColor = ComposeColor(0xFFFFE4DB)
    private val bgMultiCategoryWeakerEnabled: ComposeColor = ComposeColor(0xFFFFEFA8)
    private val bgMessageBoxError: ComposeColor = ComposeColor(0xFFFAD0E2)
    private val bgMultiCategoryWeakerStatic: ComposeColor = ComposeColor(0xFFFFF9D7)
    /**
     * bgCarrouselAccent holds the same value as bgAccentWeakerEnabled, 0xB2F3FF.
     */
    private val bgCarrouselAccent: ComposeColor = ComposeColor(0xFFB2F3FF)
    private val bgMultiCategoryWeakerPress: ComposeColor = ComposeColor(0xFFFFE98A)
    /**
     * Both Static and Enabled of the Neutral Stronger pair are plain white. Only Activated
     * (0xE5E5E7) differs.
     */
    private val bgNeutralStrongerStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val bgNoCategoryStrongEnabled: ComposeColor = ComposeColor(0xFF2C2C2C)
    private val bgNeutralStrongerEnabled: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val bgNoCategoryWeakerEnabled: ComposeColor = ComposeColor(0xFF999999)
    private val bgNeutralStrongerActivated: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val bgNoCategoryWeakerPress: ComposeColor = ComposeColor(0xFFCCCCCC)
    private val bgNeutralStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val bgBlendingWeakerEnabled: ComposeColor = ComposeColor(0xFFD2C8FF)
    private val bgNeutralStrongEnabled: ComposeColor = ComposeColor(0xFFF5F5F6)
    private val bgBlendingWeakerActivated: ComposeColor = ComposeColor(0xFFBCB0FF)
    private val bgNeutralStrongActivated: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val bgBlendingWeakerDisabled: ComposeColor = ComposeColor(0xFFD9D9D9)
    private val bgNeutralStrongPress: ComposeColor = ComposeColor(0xFFD9D9DC)
    private val bgBlendingWeakerPress: ComposeColor = ComposeColor(0xFFAB9EFF)
    private val bgNeutralWeakStatic: ComposeColor = ComposeColor(0xFFF5F5F6)
    private val bgBlendingStrongEnabled: ComposeColor = ComposeColor(0xFF4E41D7)
    private val bgNeutralWeakEnabled: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val bgBlendingStrongActivated: ComposeColor = ComposeColor(0xFF271B98)
    private val bgNeutralWeakFocus: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val bgBlendingStrongPress: ComposeColor = ComposeColor(0xFF33299A)
    private val bgNeutralWeakActivated: ComposeColor = ComposeColor(0xFFD9D9DC)
    private val bgNeutralWeakPress: ComposeColor = ComposeColor(0xFFCCCCCF)
    private val bgNeutralWeakerFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val bgNeutralWeakerStatic: ComposeColor = ComposeColor(0xFFFCFCFC)
    private val bgNeutralWeakerEnabled: ComposeColor = ComposeColor(0xFFF7F7F8)
    private val bgNeutralWeakerActivated: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val bgAccentNeutralStrongestStatic: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * bgLiveStrongerStatic is declared above the Live heading and is the last entry of the utility
     * run, at index 111. The Live tokens under the heading follow at 112 and 113.
     */
    private val bgLiveStrongerStatic: ComposeColor = ComposeColor(0xFFE6DB00)

    /** Live category colors */
    private val bgLiveStrongerEnabled: ComposeColor = ComposeColor(0xFF827700)
    private val bgLiveWeakerEnabled: ComposeColor = ComposeColor(0xFFEDE8AF)

    /** Art show category colors */
    private val bgArtShowStrongEnabled: ComposeColor = ComposeColor(0xFF7B5F00)
    private val bgArtShowWeakerStatic: ComposeColor = ComposeColor(0xFFF8EECF)
    private val bgArtShowWeakerEnabled: ComposeColor = ComposeColor(0xFFF7E1A4)
    private val bgArtShowWeakerPress: ComposeColor = ComposeColor(0xFFF5D683)

    /** SerieFiction specific colors */
    private val bgSerieFictionStrongEnabled: ComposeColor = ComposeColor(0xFF76254D)
    private val bgSerieFictionWeakerStatic: ComposeColor = ComposeColor(0xFFF8DDEB)
    private val bgSerieFictionWeakerEnabled: ComposeColor = ComposeColor(0xFFF7B6D4)
    private val bgSerieFictionWeakerPress: ComposeColor = ComposeColor(0xFFF59FC8)

    /** Documentary specific colors */
    private val bgDocumentaryStrongEnabled: ComposeColor = ComposeColor(0xFF6D4F31)
    private val bgDocumentaryWeakerStatic: ComposeColor = ComposeColor(0xFFF8E6D9)
    private val bgDocumentaryWeakerEnabled: ComposeColor = ComposeColor(0xFFF7CEB0)
    private val bgDocumentaryWeakerPress: ComposeColor = ComposeColor(0xFFF5BA93)

    /** Show (Entertainment) specific colors */
    private val bgEntertainmentStrongEnabled: ComposeColor = ComposeColor(0xFF7D0B69)
    private val bgEntertainmentWeakerStatic: ComposeColor = ComposeColor(0xFFF8D6EF)
    private val bgEntertainmentWeakerEnabled: ComposeColor = ComposeColor(0xFFF7A5DE)
    private val bgEntertainmentWeakerPress: ComposeColor = ComposeColor(0xFFF589D2)

    /** Interaction colors */
    private val bgInteractionStrongerEnabled: ComposeColor = ComposeColor(0xFFC401A2)
    /**
     * Disabled holds the same value as bgInactive, 0xC7CBCF.
     */
    private val bgInteractionStrongerDisabled: ComposeColor = ComposeColor(0xFFC7CBCF)
    /**
     * Activated 0x7A0065 is the value of innerBorderInteractionStrongPress.
     */
    private val bgInteractionStrongerActivated: ComposeColor = ComposeColor(0xFF7A0065)
    /**
     * This is the last entry of bgEntries, at index 133 of 134, so the border group starts at
     * index 134 of allEntries. Every token must be declared above the list that names it, because
     * object properties initialize top to bottom. A list built earlier would read the property
     * before it is assigned.
     */
    private val bgBackdropStrongStatic: ComposeColor = ComposeColor(0xFF161616)

    /** Collection of all background color values for mass operations */
    private val bgEntries = listOf(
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

    // ============================================================
    // Border Colors
    // ============================================================

    /** Primary border color */
    private val borderPrimary: ComposeColor = ComposeColor(0xFF000000)

    /** Secondary border color */
    private val borderSecondary: ComposeColor = ComposeColor(0xFF666666)

    /** Tertiary border color */
    private val borderTertiary: ComposeColor = ComposeColor(0xFF2C2C2C)

    /** Border selected */
    private val borderSelected: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Accent border color */
    private val borderAccent: ComposeColor = ComposeColor(0xFFD60849)

    /** Focuser border color */
    private val borderFocuser: ComposeColor = ComposeColor(0xFF38F3FF)

    /** Focusers border color */
    private val borderFocusers: ComposeColor = ComposeColor(0xFF0096CF)

    /** Inactive border color */
    private val borderInactive: ComposeColor = ComposeColor(0xFFD8DCDE)

    /** Active border color */
    private val borderActive: ComposeColor = ComposeColor(0xFFD60849)

    /** Success border color */
    private val borderSuccess: ComposeColor = ComposeColor(0xFF38D8FF)

    /** Warning border color */
    private val borderWarning: ComposeColor = ComposeColor(0xFFFF5A28)

    /** Error border color */
    private val borderError: ComposeColor = ComposeColor(0xFFEB125E)

    /** Hover border color */
    private val borderHover: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Focused border color */
    private val borderFocused: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Disabled border color */
    private val borderDisabled: ComposeColor = ComposeColor(0x33000000)

    /** Direct border color */
    private val borderDirect: ComposeColor = ComposeColor(0xFFE60644)

    /** Art spectacle border color */
    private val borderArtSpectacle: ComposeColor = ComposeColor(0xFF7B5F00)

    /** Series fictions border color */
    private val borderSeriesFictions: ComposeColor = ComposeColor(0xFF8E1555)

    /** Documentaire border color */
    private val borderDocumentaire: ComposeColor = ComposeColor(0xFF825B3E)

    /** Cinema and info border colors */
    private val borderCinema: ComposeColor = ComposeColor(0xFFD63E04)
    /**
     * borderInfo holds the same value as bgInfo, 0x0050D6.
     */
    private val borderInfo: ComposeColor = ComposeColor(0xFF0050D6)

    /** Societe, divertissement and sport border colors */
    private val borderSociete: ComposeColor = ComposeColor(0xFFC40C94)
    /**
     * borderDivertissement repeats borderSociete's value 0xC40C94. Each keeps its own slot in
     * borderEntries, at 22 and 21.
     */
    private val borderDivertissement: ComposeColor = ComposeColor(0xFFC40C94)
    /**
     * borderSport uses 0x007182, the value of bgSportStrongEnabled rather than bgSport.
     */
    private val borderSport: ComposeColor = ComposeColor(0xFF007182)

    /** Enfant border color */
    private val borderEnfant: ComposeColor = ComposeColor(0xFF027334)

    /** Neutral border prominent colors for high emphasis */
    private val borderProminentStronger: ComposeColor = ComposeColor(0xFF070707)
    /**
     * These are the same five values as the background prominent ramp, declared separately. They
     * occupy indexes 25 to 29 of borderEntries.
     */
    private val borderProminentStrong: ComposeColor = ComposeColor(0xFF161616)
    private val borderProminentBase: ComposeColor = ComposeColor(0xFF2C2C2C)
    private val borderProminentWeak: ComposeColor = ComposeColor(0xFF535353)
    private val borderProminentWeaker: ComposeColor = ComposeColor(0xFF686868)

    /** Neutral border subtle colors for low emphasis */
    private val borderSubtleWeaker: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val borderSubtleWeak: ComposeColor = ComposeColor(0xFFD3D3D3)
    private val borderSubtleBase: ComposeColor = ComposeColor(0xFFE5E5E9)
    private val borderSubtleStrong: ComposeColor = ComposeColor(0xFF8C8C8C)
    private val borderSubtleStronger: ComposeColor = ComposeColor(0xFF6D6D6D)

    /** Accent border color for dialog */
    private val borderDialogAccent: ComposeColor = ComposeColor(0xFF38D8FF)

    /** Collection of all border color values for mass operations */
    private val borderEntries = listOf(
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
    private val paletteSlot1: ComposeColor = ComposeColor(0xFF00863F)
    /**
     * Each slot keeps its position by number. paletteSlot1 is at index 0 of accentPalette and
     * index 170 of allEntries, and this one is at 1 and 171.
     */
    private val paletteSlot2: ComposeColor = ComposeColor(0xFFD7109D)
    private val paletteSlot3: ComposeColor = ComposeColor(0xFF95193A)
    private val paletteSlot4: ComposeColor = ComposeColor(0xFF7B5F00)
    private val paletteSlot5: ComposeColor = ComposeColor(0xFF007182)
    private val paletteSlot6: ComposeColor = ComposeColor(0xFF0050D6)
    private val paletteSlot7: ComposeColor = ComposeColor(0xFFCC1100)
    private val paletteSlot8: ComposeColor = ComposeColor(0xFF00986E)
    private val paletteSlot9: ComposeColor = ComposeColor(0xFF006FA2)
    private val paletteSlot10: ComposeColor = ComposeColor(0xFF895213)
    private val paletteSlot11: ComposeColor = ComposeColor(0xFF8E1555)
    private val paletteSlot12: ComposeColor = ComposeColor(0xFF5A6D03)
    private val paletteSlot13: ComposeColor = ComposeColor(0xFF2084D0)
    private val paletteSlot14: ComposeColor = ComposeColor(0xFF008EA9)
    private val paletteSlot15: ComposeColor = ComposeColor(0xFFE6651B)
    private val paletteSlot16: ComposeColor = ComposeColor(0xFF7D0B69)
    /**
     * Slots 17 to 31 repeat slots 1 to 15 in the same order (slot17 = slot1 = 0xFF00863F, slot31 =
     * slot15 = 0xFFE6651B). The 48 slots therefore hold 33 distinct values. A lookup by value,
     * such as indexOf, always finds the lower slot, because Compose colors compare by value.
     */
    private val paletteSlot17: ComposeColor = ComposeColor(0xFF00863F)
    private val paletteSlot18: ComposeColor = ComposeColor(0xFFD7109D)
    private val paletteSlot19: ComposeColor = ComposeColor(0xFF95193A)
    private val paletteSlot20: ComposeColor = ComposeColor(0xFF7B5F00)
    private val paletteSlot21: ComposeColor = ComposeColor(0xFF007182)
    private val paletteSlot22: ComposeColor = ComposeColor(0xFF0050D6)
    private val paletteSlot23: ComposeColor = ComposeColor(0xFFCC1100)
    private val paletteSlot24: ComposeColor = ComposeColor(0xFF00986E)
    private val paletteSlot25: ComposeColor = ComposeColor(0xFF006FA2)
    private val paletteSlot26: ComposeColor = ComposeColor(0xFF895213)
    private val paletteSlot27: ComposeColor = ComposeColor(0xFF8E1555)
    private val paletteSlot28: ComposeColor = ComposeColor(0xFF5A6D03)
    private val paletteSlot29: ComposeColor = ComposeColor(0xFF2084D0)
    private val paletteSlot30: ComposeColor = ComposeColor(0xFF008EA9)
    private val paletteSlot31: ComposeColor = ComposeColor(0xFFE6651B)
    /**
     * Slots 32 to 48 repeat none of the earlier slots. Slot n sits at index n − 1 in accentPalette
     * and at 169 + n in allEntries, so slot48 is at 217.
     */
    private val paletteSlot32: ComposeColor = ComposeColor(0xFF15787C)
    private val paletteSlot33: ComposeColor = ComposeColor(0xFFC40C94)
    private val paletteSlot34: ComposeColor = ComposeColor(0xFFB32642)
    private val paletteSlot35: ComposeColor = ComposeColor(0xFF30902A)
    private val paletteSlot36: ComposeColor = ComposeColor(0xFF2284A9)
    private val paletteSlot37: ComposeColor = ComposeColor(0xFF7C18E5)
    private val paletteSlot38: ComposeColor = ComposeColor(0xFFF8431E)
    private val paletteSlot39: ComposeColor = ComposeColor(0xFF00A591)
    private val paletteSlot40: ComposeColor = ComposeColor(0xFF0096CF)
    private val paletteSlot41: ComposeColor = ComposeColor(0xFF704AC5)
    private val paletteSlot42: ComposeColor = ComposeColor(0xFF81C829)
    private val paletteSlot43: ComposeColor = ComposeColor(0xFF8E6EF3)
    private val paletteSlot44: ComposeColor = ComposeColor(0xFFFF0D60)
    private val paletteSlot45: ComposeColor = ComposeColor(0xFF174AE5)
    private val paletteSlot46: ComposeColor = ComposeColor(0xFFF36527)
    private val paletteSlot47: ComposeColor = ComposeColor(0xFF178F1A)
    private val paletteSlot48: ComposeColor = ComposeColor(0xFFAB1BC9)

    /** Foreground colors */
    private val fgNeutralWeakPress: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * Foreground tokens follow the 48 slots in accentPalette. fgNeutralWeakPress is at index 48
     * and this one at 49, which are 218 and 219 in allEntries. fgNeutralWeakPress holds the same
     * value as bgAccent.
     */
    private val fgNeutralStrongestDisabled: ComposeColor = ComposeColor(0xFF999999)
    /**
     * Static is white, while Enabled, Activated and Focus are black. Disabled and Press are greys.
     */
    private val fgNeutralStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgNeutralStrongestActivated: ComposeColor = ComposeColor(0xFF000000)
    private val fgNeutralStrongestEnabled: ComposeColor = ComposeColor(0xFF000000)
    private val fgNeutralStrongestFocus: ComposeColor = ComposeColor(0xFF000000)
    private val fgNeutralStrongestPress: ComposeColor = ComposeColor(0xFFD9D9D9)
    private val fgAccentNeutralStrongerStatic: ComposeColor = ComposeColor(0xFF161616)
    private val fgLiveStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgLiveStrongStatic: ComposeColor = ComposeColor(0xFFE6DB00)
    private val fgRegionStrongestEnabled: ComposeColor = ComposeColor(0xFF78C334)
    private val fgRegionStrongestPress: ComposeColor = ComposeColor(0xFF113C08)
    private val fgOverseasStrongestEnabled: ComposeColor = ComposeColor(0xFFEE92B3)
    private val fgOverseasStrongestPress: ComposeColor = ComposeColor(0xFF7F1132)
    private val fgSerieFictionStrongestEnabled: ComposeColor = ComposeColor(0xFF8E1555)
    private val fgSerieFictionStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgSerieFictionStrongestPress: ComposeColor = ComposeColor(0xFF320A21)
    private val fgDocumentaryStrongestEnabled: ComposeColor = ComposeColor(0xFF825B3E)
    private val fgDocumentaryStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgDocumentaryStrongestPress: ComposeColor = ComposeColor(0xFF4B3218)
    private val fgKidStrongestEnabled: ComposeColor = ComposeColor(0xFF00A13C)
    private val fgKidStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgKidStrongestPress: ComposeColor = ComposeColor(0xFF093E1F)
    private val fgEntertainmentStrongestEnabled: ComposeColor = ComposeColor(0xFF7D0B69)
    private val fgEntertainmentStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgEntertainmentStrongestPress: ComposeColor = ComposeColor(0xFF450F3F)
    private val fgCinemaStrongestEnabled: ComposeColor = ComposeColor(0xFFD63E04)
    private val fgCinemaStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgCinemaStrongestPress: ComposeColor = ComposeColor(0xFF511F06)
    private val fgInfoStrongestEnabled: ComposeColor = ComposeColor(0xFF0050D6)
    private val fgInfoStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgInfoStrongestPress: ComposeColor = ComposeColor(0xFF08326E)
    private val fgArtShowStrongestEnabled: ComposeColor = ComposeColor(0xFF7B5F00)
    private val fgArtShowStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgArtShowStrongestPress: ComposeColor = ComposeColor(0xFF35303C)
    private val fgSportStrongestEnabled: ComposeColor = ComposeColor(0xFF008EA9)
    private val fgSportStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgSportStrongestPress: ComposeColor = ComposeColor(0xFF435B07)
    private val fgSocietyStrongestEnabled: ComposeColor = ComposeColor(0xFFC40C94)
    private val fgSocietyStrongestStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val fgSocietyStrongestPress: ComposeColor = ComposeColor(0xFF310D37)
    private val fgBlendingWeakEnabled: ComposeColor = ComposeColor(0xFF7C18E5)
    private val fgBlendingWeakActivated: ComposeColor = ComposeColor(0xFF417313)
    private val fgBlendingWeakPress: ComposeColor = ComposeColor(0xFF47D7FF)
    private val fgInteractionWeakEnabled: ComposeColor = ComposeColor(0xFFC401A2)
    private val fgInteractionWeakActivated: ComposeColor = ComposeColor(0xFFC7CBCF)
    private val fgInteractionWeakDisabled: ComposeColor = ComposeColor(0xFFAB1BC9)
    private val fgMultiCategoryStrongestEnabled: ComposeColor = ComposeColor(0xFF827300)
    private val fgMultiCategoryStrongestPress: ComposeColor = ComposeColor(0xFF312900)
    private val fgNoCategoryStrongestEnabled: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * This is the last entry of accentPalette, at index 98 of 99. The text group that follows
     * starts at 269 in allEntries.
     */
    private val fgNoCategoryStrongestPress: ComposeColor = ComposeColor(0xFF15505E)

    /** Collection of all palette and foreground color values for mass operations */
    private val accentPalette = listOf(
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
    // Text Colors
    // ============================================================

    /** Primary text color */
    private val textPrimary: ComposeColor = ComposeColor(0xFF000000)

    /** Reversed primary text color */
    private val textPrimaryReverse: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Secondary text color */
    private val textSecondary: ComposeColor = ComposeColor(0xFF666666)

    /** Neutral text prominent colors for high emphasis */
    private val textProminentStronger: ComposeColor = ComposeColor(0xFF070707)
    /**
     * The text prominent ramp repeats the background values. textPrimary is at index 269 of
     * allEntries, so this entry is at 273.
     */
    private val textProminentStrong: ComposeColor = ComposeColor(0xFF161616)
    private val textProminentBase: ComposeColor = ComposeColor(0xFF2C2C2C)
    private val textProminentWeak: ComposeColor = ComposeColor(0xFF535353)
    private val textProminentWeaker: ComposeColor = ComposeColor(0xFF686868)

    /** Neutral text subtle colors for low emphasis */
    private val textSubtleWeaker: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val textSubtleWeak: ComposeColor = ComposeColor(0xFFD3D3D3)
    private val textSubtleBase: ComposeColor = ComposeColor(0xFFBFBFBF)
    private val textSubtleStrong: ComposeColor = ComposeColor(0xFF8C8C8C)
    private val textSubtleStronger: ComposeColor = ComposeColor(0xFF6D6D6D)

    /** Accent (primary brand) text color */
    private val textAccent: ComposeColor = ComposeColor(0xFF000000)

    /** Disabled text color */
    private val textDisabled: ComposeColor = ComposeColor(0x99000000)

    /** Active text color */
    private val textActive: ComposeColor = ComposeColor(0xFF8E6EF3)

    /** Inactive text color */
    private val textInactive: ComposeColor = ComposeColor(0x99000000)

    /** Collection of all text color values for mass operations */
    private val textEntries = listOf(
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
    private val innerBorderAccentWeakStatic: ComposeColor = ComposeColor(0xFF0096CF)
    /**
     * The inner border group starts at index 286 of allEntries with innerBorderAccentWeakStatic.
     * This entry is at 287.
     */
    private val innerBorderAccentStrongEnabled: ComposeColor = ComposeColor(0xFF38D8FF)

    /** Inner border colors */
    private val innerBorderNeutralStrongestStatic: ComposeColor = ComposeColor(0xFF161616)
    private val innerBorderNeutralStrongestEnabled: ComposeColor = ComposeColor(0xFF2C2C2C)
    /**
     * ComposeColor(Long) reads the literal as 0xAARRGGBB. Here alpha 0x99 = 153/255, about 60%
     * black, so the result depends on what is drawn beneath. It is the only translucent token in
     * this group.
     */
    private val innerBorderNeutralStrongestDisabled: ComposeColor = ComposeColor(0x99000000)
    private val innerBorderNeutralStrongestFocus: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Inner border prominent colors for high emphasis */
    private val innerBorderNeutralStrongerStatic: ComposeColor = ComposeColor(0xFF2C2C2C)
    private val innerBorderNeutralStrongerEnabled: ComposeColor = ComposeColor(0xFF535353)
    /**
     * Alpha 0x33 = 51/255, about 20% black, the same as borderDisabled. The other three tokens in
     * this group are opaque.
     */
    private val innerBorderNeutralStrongerDisabled: ComposeColor = ComposeColor(0x33000000)
    /**
     * Press is the darkest of the Stronger group, 0x070707, matching bgProminentStronger.
     */
    private val innerBorderNeutralStrongerPress: ComposeColor = ComposeColor(0xFF070707)

    /** Inner border subtle colors for low emphasis */
    private val innerBorderNeutralStrongStatic: ComposeColor = ComposeColor(0xFFF5F5F6)
    private val innerBorderNeutralStrongEnabled: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val innerBorderNeutralStrongPress: ComposeColor = ComposeColor(0xFFBFBFBF)
    private val innerBorderNeutralWeakStatic: ComposeColor = ComposeColor(0xFFE5E5E7)
    private val innerBorderNeutralWeakEnabled: ComposeColor = ComposeColor(0xFFE5E5E9)
    private val innerBorderNeutralWeakerStatic: ComposeColor = ComposeColor(0xFFE5E5E7)

    /** Inner border accent prominent colors for high emphasis */
    private val innerBorderAccentNeutralStrongestStatic: ComposeColor = ComposeColor(0xFF2C2C2C)
    private val innerBorderAccentNeutralStrongestEnabled: ComposeColor = ComposeColor(0xFF535353)
    private val innerBorderAccentNeutralStrongestActivated: ComposeColor = ComposeColor(0xFF38D8FF)
    private val innerBorderAccentNeutralStrongestDisabled: ComposeColor = ComposeColor(0xFF999999)
    private val innerBorderAccentNeutralStrongestPress: ComposeColor = ComposeColor(0xFFD4D4D4)

    /** Inner border success colors */
    private val innerBorderSuccessStrongerEnabled: ComposeColor = ComposeColor(0xFF319486)
    private val innerBorderSuccessStrongerDisabled: ComposeColor = ComposeColor(0xFFAFB6B7)
    private val innerBorderSuccessStrongerPress: ComposeColor = ComposeColor(0xFF7FD9CF)

    /** Inner border warning colors */
    private val innerBorderWarningStrongerEnabled: ComposeColor = ComposeColor(0xFFD74B21)
    private val innerBorderWarningStrongerDisabled: ComposeColor = ComposeColor(0xFFB6BABC)
    private val innerBorderWarningStrongerPress: ComposeColor = ComposeColor(0xFFFFC7B3)

    /** Inner border error colors */
    private val innerBorderErrorStrongerEnabled: ComposeColor = ComposeColor(0xFFD3105C)
    private val innerBorderErrorStrongerDisabled: ComposeColor = ComposeColor(0xFFB2B6B8)
    private val innerBorderErrorStrongerPress: ComposeColor = ComposeColor(0xFFF7A7C8)

    /** Inner border colors for Live category */
    private val innerBorderLiveStrongerStatic: ComposeColor = ComposeColor(0xFFFFFFFF)

    /** Inner border colors for Art Spectacle category */
    private val innerBorderArtShowStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * In each category group below, Static is white and Enabled and Press are darker shades. Here
     * Enabled is plain black.
     */
    private val innerBorderArtShowStrongEnabled: ComposeColor = ComposeColor(0xFF000000)
    private val innerBorderArtShowStrongPress: ComposeColor = ComposeColor(0xFF4B3218)

    /** SerieFiction specific border colors */
    private val innerBorderSerieFictionStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderSerieFictionStrongEnabled: ComposeColor = ComposeColor(0xFF4B0F31)
    private val innerBorderSerieFictionStrongPress: ComposeColor = ComposeColor(0xFF320A21)

    /** Documentary specific border colors */
    private val innerBorderDocumentaryStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderDocumentaryStrongEnabled: ComposeColor = ComposeColor(0xFF4B3218)
    private val innerBorderDocumentaryStrongPress: ComposeColor = ComposeColor(0xFF32210D)

    /** Cinema specific border colors */
    private val innerBorderCinemaStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderCinemaStrongEnabled: ComposeColor = ComposeColor(0xFF673107)
    private val innerBorderCinemaStrongPress: ComposeColor = ComposeColor(0xFF441A03)

    /** Multi-category specific border colors */
    private val innerBorderMultiCategoryStrongEnabled: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The MultiCategory tokens are declared Enabled, Static, Press, and innerBorderEntries keeps
     * that order.
     */
    private val innerBorderMultiCategoryStrongStatic: ComposeColor = ComposeColor(0xFF312900)
    private val innerBorderMultiCategoryStrongPress: ComposeColor = ComposeColor(0xFF201C02)

    /** Inner border accent colors */
    private val innerBorderAccentStrongStatic: ComposeColor = ComposeColor(0xFF0096CF)

    /** Inner border colors for Info category */
    private val innerBorderInfoStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderInfoStrongEnabled: ComposeColor = ComposeColor(0xFF002B71)
    private val innerBorderInfoStrongPress: ComposeColor = ComposeColor(0xFF051C44)

    /** Inner border colors for Society category */
    private val innerBorderSocietyStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderSocietyStrongEnabled: ComposeColor = ComposeColor(0xFF4B093D)
    private val innerBorderSocietyStrongPress: ComposeColor = ComposeColor(0xFF310D37)

    /** Inner border colors for Entertainment category */
    private val innerBorderEntertainmentStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderEntertainmentStrongEnabled: ComposeColor = ComposeColor(0xFF4B0940)
    private val innerBorderEntertainmentStrongPress: ComposeColor = ComposeColor(0xFF2C0827)

    /** Inner border colors for Sport category */
    private val innerBorderSportStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderSportStrongEnabled: ComposeColor = ComposeColor(0xFF00414D)
    private val innerBorderSportStrongPress: ComposeColor = ComposeColor(0xFF003038)

    /** Inner border colors for Kid category */
    private val innerBorderKidStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderKidStrongEnabled: ComposeColor = ComposeColor(0xFF135F22)
    private val innerBorderKidStrongPress: ComposeColor = ComposeColor(0xFF093E15)

    /** Inner border colors for Region category */
    private val innerBorderRegionStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderRegionStrongEnabled: ComposeColor = ComposeColor(0xFF6A9334)
    private val innerBorderRegionStrongPress: ComposeColor = ComposeColor(0xFF375A15)

    /** Inner border colors for Overseas category */
    private val innerBorderOverseasStrongStatic: ComposeColor = ComposeColor(0xFFFFFFFF)
    private val innerBorderOverseasStrongEnabled: ComposeColor = ComposeColor(0xFFD74B77)
    private val innerBorderOverseasStrongPress: ComposeColor = ComposeColor(0xFF7F2347)

    /** Inner border interaction colors */
    private val innerBorderInteractionStrongActivated: ComposeColor = ComposeColor(0xFFC401A2)
    private val innerBorderInteractionStrongPress: ComposeColor = ComposeColor(0xFF7A0065)
    /**
     * This is the last inner border entry, at index 70 of innerBorderEntries and 356 of
     * allEntries.
     */
    private val innerBorderInteractionStrongerHover: ComposeColor = ComposeColor(0xFF47D7FF)

    /** Collection of all inner border color values for mass operations */
    private val innerBorderEntries = listOf(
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

    // ============================================================
    // Illustration Colors
    // ============================================================

    /** Region specific colors */
    private val illustrationRegionStrongEnabled: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * Illustration starts at index 357 of allEntries. Press repeats
     * innerBorderRegionStrongEnabled, 0x6A9334.
     */
    private val illustrationRegionStrongPress: ComposeColor = ComposeColor(0xFF6A9334)

    /** Overseas specific colors */
    private val illustrationOverseasStrongEnabled: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * Press holds the same value as bgOverseasWeakEnabled and fgOverseasStrongestEnabled,
     * 0xEE92B3.
     */
    private val illustrationOverseasStrongPress: ComposeColor = ComposeColor(0xFFEE92B3)

    /** Collection of all illustration color values for mass operations */
    private val illustrationEntries = listOf(
        illustrationRegionStrongEnabled,
        illustrationRegionStrongPress,
        illustrationOverseasStrongEnabled,
        illustrationOverseasStrongPress,
    )

    // ============================================================
    // Outer Border Colors
    // ============================================================

    /** Interaction colors */
    private val outerBorderInteractionStrongerFocus: ComposeColor = ComposeColor(0xFFFFFFFF)
    /**
     * The outer border group starts at index 361 of allEntries with the Focus token, which is
     * white.
     */
    private val outerBorderInteractionStrongerHover: ComposeColor = ComposeColor(0xFF38D8FF)
    /**
     * Press 0x9FE6F0 is the value of bgAccentStrongerPress. StrongPress below repeats
     * fgBlendingWeakPress.
     */
    private val outerBorderInteractionStrongerPress: ComposeColor = ComposeColor(0xFF9FE6F0)
    /**
     * This is the last entry of allEntries, at index 364 of 365. The groups are joined in a fixed
     * order: background 0–133, border 134–169, accentPalette 170–268, text 269–285, inner border
     * 286–356, illustration 357–360, outer border 361–364. Reordering the groups shifts every
     * later index.
     */
    private val outerBorderInteractionStrongPress: ComposeColor = ComposeColor(0xFF47D7FF)

    /** Collection of all outer border color values for mass operations */
    private val outerBorderEntries = listOf(
        outerBorderInteractionStrongerFocus,
        outerBorderInteractionStrongerHover,
        outerBorderInteractionStrongerPress,
        outerBorderInteractionStrongPress,
    )

    /** Collection of all color values of every group */
    private val allEntries =
        bgEntries +
            borderEntries +
            accentPalette +
            textEntries +
            innerBorderEntries +
            illustrationEntries +
            outerBorderEntries
}
