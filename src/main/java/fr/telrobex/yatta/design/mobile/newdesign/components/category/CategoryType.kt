/*
 * Maps each content category to its theme colours, a nullable link and a string resource for its
 * display name. Each of the eleven data subclasses passes its own url straight up as urlComplete
 * and supplies paired colour values for text, background, inner border and outer border, plus a
 * three-colour decoration triple; the base class only stores them. Callers choose a subclass, read
 * its colour pairs and link, and call textResIdForCategory for the label, which depends on nothing
 * but the subclass type.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.category

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Sealed root, so the full set of categories is fixed at compile time. Its properties are set only
 * through the constructor and never change afterwards. In every subclass, each ViewState is built
 * with an Enabled-named token first and a Press-named token second, so code reading these
 * properties can rely on that slot order. The decoration triple holds plain colours with no such
 * pairing.
 */
sealed class CategoryType(
    val urlComplete: String?,
    val textColorState: ViewState<Color>,
    val backgroundColorState: ViewState<Color>,
    val innerBorderColorState: ViewState<Color>,
    val outerBorderColorState: ViewState<Color>,
    val decorationColorState: Triple<Color, Color, Color>,
) {

    /**
     * Neutral palette. Unlike the other categories, its background uses the Weak tokens rather
     * than Weaker ones. Its decoration triple has the same three values as the one in Multiple,
     * but they are written separately, so editing one leaves the other unchanged. As a data class,
     * equality and hashing depend only on url: two Podcast values with the same url are equal, and
     * a null url is allowed.
     */
    data class Podcast(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgNeutralStrongestEnabled,
            FtvTheme.colors.fgNeutralStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgNeutralWeakEnabled,
            FtvTheme.colors.bgNeutralWeakPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderNeutralStrongEnabled,
            FtvTheme.colors.innerBorderNeutralStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF1D262B),
            Color(0xFF263238),
            Color(0xFF303F46)
        )
    )

    /**
     * Cinema palette. FtvTheme.colors is read when the instance is constructed, because superclass
     * constructor arguments are evaluated at that point. The stored colours therefore hold
     * whatever the theme returned at creation, and later reads of the properties do not query the
     * theme again.
     */
    data class Cinema(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgCinemaStrongestEnabled,
            FtvTheme.colors.fgCinemaStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgCinemaWeakerEnabled,
            FtvTheme.colors.bgCinemaWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderCinemaStrongEnabled,
            FtvTheme.colors.innerBorderCinemaStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF310C0E),
            Color(0xFF411113),
            Color(0xFF62191C)
        )
    )

    /**
     * Documentary palette. It follows the same strength layout as the other non-neutral
     * subclasses: text from Strongest tokens, background from Weaker tokens and inner border from
     * Strong tokens.
     */
    data class Documentaries(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgDocumentaryStrongestEnabled,
            FtvTheme.colors.fgDocumentaryStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgDocumentaryWeakerEnabled,
            FtvTheme.colors.bgDocumentaryWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderDocumentaryStrongEnabled,
            FtvTheme.colors.innerBorderDocumentaryStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF1B1D08),
            Color(0xFF2C300E),
            Color(0xFF464B15)
        )
    )

    /**
     * Uses the SerieFiction token family and is matched to the category_series_fiction label in
     * textResIdForCategory, so renaming either side means updating both.
     */
    data class SeriesAndFictions(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgSerieFictionStrongestEnabled,
            FtvTheme.colors.fgSerieFictionStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgSerieFictionWeakerEnabled,
            FtvTheme.colors.bgSerieFictionWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderSerieFictionStrongEnabled,
            FtvTheme.colors.innerBorderSerieFictionStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF31151A),
            Color(0xFF471F25),
            Color(0xFF632C35)
        )
    )

    /**
     * Entertainment palette. In every subclass, the outer border's first slot is Color.Transparent
     * and its second slot is the shared outerBorderInteractionStrongerPress token. As a result, no
     * outer border shows in the first state, and in the second state the outer border is the same
     * for every category.
     */
    data class Entertainment(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgEntertainmentStrongestEnabled,
            FtvTheme.colors.fgEntertainmentStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgEntertainmentWeakerEnabled,
            FtvTheme.colors.bgEntertainmentWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderEntertainmentStrongEnabled,
            FtvTheme.colors.innerBorderEntertainmentStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF320B21),
            Color(0xFF531337),
            Color(0xFF701A4A)
        )
    )

    /**
     * Info palette, labelled with category_info. Like every subclass, it accepts a null url and
     * passes it on unchanged as urlComplete, so callers must handle a missing link themselves.
     */
    data class Info(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgInfoStrongestEnabled,
            FtvTheme.colors.fgInfoStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgInfoWeakerEnabled,
            FtvTheme.colors.bgInfoWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderInfoStrongEnabled,
            FtvTheme.colors.innerBorderInfoStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF1A1A1A),
            Color(0xFF272727),
            Color(0xFF343434)
        )
    )

    /**
     * Society palette, built in the same slot order as the other categories and labelled with
     * category_society.
     */
    data class Society(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgSocietyStrongestEnabled,
            FtvTheme.colors.fgSocietyStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgSocietyWeakerEnabled,
            FtvTheme.colors.bgSocietyWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderSocietyStrongEnabled,
            FtvTheme.colors.innerBorderSocietyStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF2A2320),
            Color(0xFF3B312D),
            Color(0xFF51433E)
        )
    )

    /**
     * Kid palette. Its label resource is category_kids, whose name differs from the class name, so
     * a search by class name alone will miss it.
     */
    data class Kid(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgKidStrongestEnabled,
            FtvTheme.colors.fgKidStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgKidWeakerEnabled,
            FtvTheme.colors.bgKidWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderKidStrongEnabled,
            FtvTheme.colors.innerBorderKidStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF20023B),
            Color(0xFF310259),
            Color(0xFF410477)
        )
    )

    /**
     * ArtShow palette, mapped to the category_arts_shows label resource.
     */
    data class ArtShow(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgArtShowStrongestEnabled,
            FtvTheme.colors.fgArtShowStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgArtShowWeakerEnabled,
            FtvTheme.colors.bgArtShowWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderArtShowStrongEnabled,
            FtvTheme.colors.innerBorderArtShowStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF2A1103),
            Color(0xFF542206),
            Color(0xFF773008)
        )
    )

    /**
     * Sport palette, with its own three decoration colours. No other subclass repeats them.
     */
    data class Sport(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgSportStrongestEnabled,
            FtvTheme.colors.fgSportStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgSportWeakerEnabled,
            FtvTheme.colors.bgSportWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderSportStrongEnabled,
            FtvTheme.colors.innerBorderSportStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF000E3D),
            Color(0xFF00155C),
            Color(0xFF001E85)
        )
    )

    /**
     * Draws every token from the NoCategory family rather than a dedicated one. It reuses the same
     * decoration values as Podcast.
     */
    data class Multiple(
        val url: String?
    ) : CategoryType(
        urlComplete = url,
        textColorState = ViewState(
            FtvTheme.colors.fgNoCategoryStrongestEnabled,
            FtvTheme.colors.fgNoCategoryStrongestPress
        ),
        backgroundColorState = ViewState(
            FtvTheme.colors.bgNoCategoryWeakerEnabled,
            FtvTheme.colors.bgNoCategoryWeakerPress
        ),
        innerBorderColorState = ViewState(
            FtvTheme.colors.innerBorderNoCategoryStrongEnabled,
            FtvTheme.colors.innerBorderNoCategoryStrongPress
        ),
        outerBorderColorState = ViewState(
            Color.Transparent,
            FtvTheme.colors.outerBorderInteractionStrongerPress
        ),
        decorationColorState = Triple(
            Color(0xFF1D262B),
            Color(0xFF263238),
            Color(0xFF303F46)
        )
    )

    /**
     * Returns the Android string resource id of the category's label. The caller resolves it to
     * text, so the label follows the device's resource configuration rather than being fixed here.
     * The mapping looks only at the subclass, so url has no effect on the result.
     */
    fun textResIdForCategory(): Int {
        // The when needs no else branch because CategoryType is sealed and all eleven subclasses
        // are listed. If a new subclass is added without a branch here, compilation fails, which
        // ensures every category gets a label. Branch order does not matter, since each subclass
        // matches only its own check.
        return when (this) {
            is Info -> R.string.category_info
            is Entertainment -> R.string.category_entertainment
            is SeriesAndFictions -> R.string.category_series_fiction
            is Cinema -> R.string.category_cinema
            is Kid -> R.string.category_kids
            is Documentaries -> R.string.category_documentaries
            is Society -> R.string.category_society
            is ArtShow -> R.string.category_arts_shows
            is Sport -> R.string.category_sport
            is Multiple -> R.string.category_multiple
            is Podcast -> R.string.category_podcast
        }
    }
}
