/*
 * Defines a fixed set of color schemes, one per content category plus a placeholder, as cases of a
 * sealed class. Each case carries four ViewState values, for text, background, inner border and
 * outer border, and each ViewState holds an enabled color and a focused color. Every category case
 * reads its colors from one token family in FtvTheme.colors, while all cases share the same outer
 * border pair. A caller picks a case and reads whichever of the four states it needs.
 */
package fr.telrobex.yatta.design.tv.model

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Each constructor argument is evaluated once, when the data object is first accessed, so the
 * colors are taken from FtvTheme.colors at that moment and later changes to it are not picked up.
 * Because the class is sealed, a when expression over CategoryType can omit an else branch but
 * must then list every case. Every case passes null as the enabled outer border color and
 * outerBorderInteractionStrongerFocus as the focused one, so the outer border never differs
 * between categories, only between states.
 */
sealed class CategoryType(
    val textColorState: ViewState<Color>,
    val backgroundColorState: ViewState<Color>,
    val innerBorderColorState: ViewState<Color>,
    val outerBorderColorState: ViewState<Color>
) {
    /**
     * Uses the ArtShow token family: the Strongest foreground for text, the Weaker background and
     * the Strong inner border, each with its own Enabled and Focus token. The other category cases
     * below follow this same six-token layout.
     */
    data object ArtShow : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgArtShowStrongestEnabled,
            focused = FtvTheme.colors.fgArtShowStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgArtShowWeakerEnabled,
            focused = FtvTheme.colors.bgArtShowWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderArtShowStrongEnabled,
            focused = FtvTheme.colors.innerBorderArtShowStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Same layout as ArtShow with the Entertainment family; to add a category, copy a block like
     * this one and swap the family name in all six color tokens.
     */
    data object Entertainment : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgEntertainmentStrongestEnabled,
            focused = FtvTheme.colors.fgEntertainmentStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgEntertainmentWeakerEnabled,
            focused = FtvTheme.colors.bgEntertainmentWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderEntertainmentStrongEnabled,
            focused = FtvTheme.colors.innerBorderEntertainmentStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * The object name is plural, but its tokens come from the singular Documentary family.
     */
    data object Documentaries : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgDocumentaryStrongestEnabled,
            focused = FtvTheme.colors.fgDocumentaryStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgDocumentaryWeakerEnabled,
            focused = FtvTheme.colors.bgDocumentaryWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderDocumentaryStrongEnabled,
            focused = FtvTheme.colors.innerBorderDocumentaryStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Kid family in the standard layout; as a data object it compares by identity and prints as
     * Kid.
     */
    data object Kid : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgKidStrongestEnabled,
            focused = FtvTheme.colors.fgKidStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgKidWeakerEnabled,
            focused = FtvTheme.colors.bgKidWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderKidStrongEnabled,
            focused = FtvTheme.colors.innerBorderKidStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Tokens come from the SerieFiction family, whose spelling differs from the object name, so
     * renaming one does not rename the other.
     */
    data object SeriesAndFictions : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgSerieFictionStrongestEnabled,
            focused = FtvTheme.colors.fgSerieFictionStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgSerieFictionWeakerEnabled,
            focused = FtvTheme.colors.bgSerieFictionWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderSerieFictionStrongEnabled,
            focused = FtvTheme.colors.innerBorderSerieFictionStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Society family; text, background and inner border each switch to their Focus token when
     * focused.
     */
    data object Society : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgSocietyStrongestEnabled,
            focused = FtvTheme.colors.fgSocietyStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgSocietyWeakerEnabled,
            focused = FtvTheme.colors.bgSocietyWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderSocietyStrongEnabled,
            focused = FtvTheme.colors.innerBorderSocietyStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Sport family in the standard six-token layout.
     */
    data object Sport : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgSportStrongestEnabled,
            focused = FtvTheme.colors.fgSportStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgSportWeakerEnabled,
            focused = FtvTheme.colors.bgSportWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderSportStrongEnabled,
            focused = FtvTheme.colors.innerBorderSportStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Cinema family in the standard six-token layout.
     */
    data object Cinema : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgCinemaStrongestEnabled,
            focused = FtvTheme.colors.fgCinemaStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgCinemaWeakerEnabled,
            focused = FtvTheme.colors.bgCinemaWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderCinemaStrongEnabled,
            focused = FtvTheme.colors.innerBorderCinemaStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Info family in the standard six-token layout.
     */
    data object Info : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgInfoStrongestEnabled,
            focused = FtvTheme.colors.fgInfoStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgInfoWeakerEnabled,
            focused = FtvTheme.colors.bgInfoWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderInfoStrongEnabled,
            focused = FtvTheme.colors.innerBorderInfoStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Uses the MultiCategory token family rather than one named after the object.
     */
    data object Multiple : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgMultiCategoryStrongestEnabled,
            focused = FtvTheme.colors.fgMultiCategoryStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgMultiCategoryWeakerEnabled,
            focused = FtvTheme.colors.bgMultiCategoryWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderMultiCategoryStrongEnabled,
            focused = FtvTheme.colors.innerBorderMultiCategoryStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * A themed scheme for content with no category, distinct from Placeholder: it has real
     * NoCategory colors for both enabled and focused.
     */
    data object NoCategory : CategoryType(
        textColorState = ViewState(
            enabled = FtvTheme.colors.fgNoCategoryStrongestEnabled,
            focused = FtvTheme.colors.fgNoCategoryStrongestFocus
        ),
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgNoCategoryWeakerEnabled,
            focused = FtvTheme.colors.bgNoCategoryWeakerFocus
        ),
        innerBorderColorState = ViewState(
            enabled = FtvTheme.colors.innerBorderNoCategoryStrongEnabled,
            focused = FtvTheme.colors.innerBorderNoCategoryStrongFocus
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )

    /**
     * Text, background and inner border set only a transparent enabled color and omit focused, so
     * their focused value is whatever ViewState defaults to; unlike every other case, nothing here
     * comes from a category token family. The outer border keeps the same null and shared-focus
     * pair as every other case.
     */
    data object Placeholder : CategoryType(
        textColorState = ViewState(
            enabled = Color.Transparent,
        ),
        backgroundColorState = ViewState(
            enabled = Color.Transparent,
        ),
        innerBorderColorState = ViewState(
            enabled = Color.Transparent,
        ),
        outerBorderColorState = ViewState(
            enabled = null,
            focused = FtvTheme.colors.outerBorderInteractionStrongerFocus
        )
    )
}
