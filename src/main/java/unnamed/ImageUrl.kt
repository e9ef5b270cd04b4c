/*
 * Maps each content category to an optional image URL plus the palette used to draw it, as a
 * sealed hierarchy of eleven data classes. Each subclass only forwards its url and fixed color
 * choices to the shared base constructor, so callers can read colors and the label through the
 * base type without knowing the subtype. Theme colors come from AppTheme.colors when an instance
 * is built, while the three decoration colors of each category are literal values. The base's
 * labelResId matches on the concrete subtype, so categories, their colors and their labels must be
 * kept in step.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

/**
 * Holds the nullable URL and five color sets per category: each ColorState pairs a normal and a
 * selected color, and the ColorTriple holds three decoration colors. These are constructor
 * properties of the sealed base, not of the data subclasses. As a result, equals, hashCode and
 * copy on a subclass consider only its url, so two Sport(null) instances are equal whatever their
 * colors.
 */
sealed class ImageUrl(
    val urlComplete: String?,
    val textColorState: ColorState<Color>,
    val backgroundColorState: ColorState<Color>,
    val innerBorderColorState: ColorState<Color>,
    val outerBorderColorState: ColorState<Color>,
    val decorationColorState: ColorTriple<Color, Color, Color>,
) {

    @get:StringRes
    val labelResId: Int
        get() = when (this) {
            is ArtShow -> Res.string.label_art_show
            is Cinema -> Res.string.label_cinema
            is Documentaries -> Res.string.label_documentaries
            is Entertainment -> Res.string.label_entertainment
            is Info -> Res.string.label_info
            is Kid -> Res.string.label_kid
            is Multiple -> Res.string.label_multiple
            is Podcast -> Res.string.label_podcast
            is SeriesAndFictions -> Res.string.label_series_and_fictions
            is Society -> Res.string.label_society
            is Sport -> Res.string.label_sport
        }

    /**
     * Every category picks theme colors by the same scheme seen here: text uses the 80 color
     * normally and the 30 color when selected, background 10 and 20, and inner border 90 and 50.
     */
    data class Entertainment(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Entertainment80,
            selected = AppTheme.colors.Entertainment30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Entertainment10,
            selected = AppTheme.colors.Entertainment20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Entertainment90,
            selected = AppTheme.colors.Entertainment50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF320B21),
            second = Color(0xFF531337),
            third = Color(0xFF701A4A),
        ),
    )

    /**
     * As in every category, the outer border is Color.Transparent when not selected and
     * AppTheme.colors.Primary when selected, so an outer border is visible only on the selected
     * state.
     */
    data class Cinema(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Cinema80,
            selected = AppTheme.colors.Cinema30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Cinema10,
            selected = AppTheme.colors.Cinema20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Cinema90,
            selected = AppTheme.colors.Cinema50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF310C0E),
            second = Color(0xFF411113),
            third = Color(0xFF62191C),
        ),
    )

    /**
     * The url may be null and is passed through unchanged as urlComplete, so readers of the base
     * type must handle a missing image themselves.
     */
    data class Documentaries(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Documentaries80,
            selected = AppTheme.colors.Documentaries30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Documentaries10,
            selected = AppTheme.colors.Documentaries20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Documentaries90,
            selected = AppTheme.colors.Documentaries50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF1B1D08),
            second = Color(0xFF2C300E),
            third = Color(0xFF464B15),
        ),
    )

    /**
     * The decoration colors are ARGB literals whose alpha byte is 0xFF, so all three are fully
     * opaque, and unlike the other sets they do not follow the theme.
     */
    data class SeriesAndFictions(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.SeriesAndFictions80,
            selected = AppTheme.colors.SeriesAndFictions30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.SeriesAndFictions10,
            selected = AppTheme.colors.SeriesAndFictions20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.SeriesAndFictions90,
            selected = AppTheme.colors.SeriesAndFictions50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF31151A),
            second = Color(0xFF471F25),
            third = Color(0xFF632C35),
        ),
    )

    /**
     * Changing a theme color such as Society80 affects only instances created afterwards, because
     * the values are read when the base constructor runs and are then held by the instance.
     */
    data class Society(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Society80,
            selected = AppTheme.colors.Society30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Society10,
            selected = AppTheme.colors.Society20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Society90,
            selected = AppTheme.colors.Society50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF2A2320),
            second = Color(0xFF3B312D),
            third = Color(0xFF51433E),
        ),
    )

    /**
     * Being a data class, Sport supports copy(url = ...) to point at another image while keeping
     * the same palette, because the palette depends only on the subtype.
     */
    data class Sport(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Sport80,
            selected = AppTheme.colors.Sport30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Sport10,
            selected = AppTheme.colors.Sport20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Sport90,
            selected = AppTheme.colors.Sport50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF000E3D),
            second = Color(0xFF00155C),
            third = Color(0xFF001E85),
        ),
    )

    /**
     * Selection changes four of the five sets (text, background, inner border, outer border). The
     * decoration triple has no selected variant and stays the same in both states.
     */
    data class Kid(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Kid80,
            selected = AppTheme.colors.Kid30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Kid10,
            selected = AppTheme.colors.Kid20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Kid90,
            selected = AppTheme.colors.Kid50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF20023B),
            second = Color(0xFF310259),
            third = Color(0xFF410477),
        ),
    )

    /**
     * Its labelResId is Res.string.label_art_show, so renaming or splitting this class requires
     * the matching branch in labelResId to change with it.
     */
    data class ArtShow(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.ArtShow80,
            selected = AppTheme.colors.ArtShow30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.ArtShow10,
            selected = AppTheme.colors.ArtShow20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.ArtShow90,
            selected = AppTheme.colors.ArtShow50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF2A1103),
            second = Color(0xFF542206),
            third = Color(0xFF773008),
        ),
    )

    /**
     * Its decoration triple is identical to Multiple's, so the two categories differ only in theme
     * colors and label. Changing one triple does not change the other.
     */
    data class Podcast(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Podcast80,
            selected = AppTheme.colors.Podcast30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Podcast10,
            selected = AppTheme.colors.Podcast20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Podcast90,
            selected = AppTheme.colors.Podcast50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF1D262B),
            second = Color(0xFF263238),
            third = Color(0xFF303F46),
        ),
    )

    /**
     * A fresh ColorState and ColorTriple are built for every Info instance, since the arguments
     * are created inside the superclass call rather than shared.
     */
    data class Info(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Info80,
            selected = AppTheme.colors.Info30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Info10,
            selected = AppTheme.colors.Info20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Info90,
            selected = AppTheme.colors.Info50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF1A1A1A),
            second = Color(0xFF272727),
            third = Color(0xFF343434),
        ),
    )

    /**
     * Like every subclass, Multiple gets toString, equals and hashCode from the data class, and
     * these use only url. So Multiple("a") and Podcast("a") still differ by type, and the colors
     * are never printed.
     */
    data class Multiple(val url: String?) : ImageUrl(
        urlComplete = url,
        textColorState = ColorState(
            normal = AppTheme.colors.Multiple80,
            selected = AppTheme.colors.Multiple30,
        ),
        backgroundColorState = ColorState(
            normal = AppTheme.colors.Multiple10,
            selected = AppTheme.colors.Multiple20,
        ),
        innerBorderColorState = ColorState(
            normal = AppTheme.colors.Multiple90,
            selected = AppTheme.colors.Multiple50,
        ),
        outerBorderColorState = ColorState(
            normal = Color.Transparent,
            selected = AppTheme.colors.Primary,
        ),
        decorationColorState = ColorTriple(
            first = Color(0xFF1D262B),
            second = Color(0xFF263238),
            third = Color(0xFF303F46),
        ),
    )
}
