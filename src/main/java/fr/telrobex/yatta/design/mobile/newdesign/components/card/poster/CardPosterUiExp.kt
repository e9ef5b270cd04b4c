/*
 * Holds fixed sample card data in French placeholder text, built once when the object is first
 * accessed and exposed as read-only lists. Private CardUi values covering different combinations
 * of optional fields feed example1. example2 pairs a title-only CardUi with a Collection category
 * of CardPosterType, and example3 pairs one with a TopTenType rank. The lists carry no rendering
 * logic; the consumer decides how each CardUi or pair is drawn.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.TopTenType

object CardPosterUiExp {

    /**
     * The only sample that fills every shown field, including subtitle, diffusion text, icon and
     * the France 2 long logo from DiffusionLogos.
     */
    private val ui = CardUi(
        contentTitle =  "Titre de la vidéo Collection sur de  sur 2 lignes max",
        contentSubTitle = "Sous-titre de la vidéo",
        contentDiffusion = "Diffusion",
        icon = Icon(R.drawable.ic_cta_cyclisme, "Icon bicycle"),
        editorial = TagType.Reverse("Label"),
        csa = TagType.Legal.Minus10,
        diffusionName = "France 2",
        diffusionResId = DiffusionLogos.FRANCE2.long
    )
    /**
     * Combines a Live editorial tag with a CSA rating and leaves the other fields unset.
     */
    private val ui1 = CardUi(
        contentTitle ="Titre de la vidéo",
        editorial = TagType.Live,
        csa = TagType.Legal.Minus10,
    )

    /**
     * Public so the same title can be reused by every entry of example3.
     */
    const val CONTENT_TITLE = "Titre de la video sur 2 lignes max"


    /**
     * Its title repeats a phrase several times, making it far longer than the other samples.
     */
    private val ui2 = CardUi(
            contentTitle = "Titre de la vidéo la vidéo Collection sur  la vidéo Collection sur  la vidéo Collection sur ",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.Minus10,
        )

    private val ui3 =
        CardUi(contentTitle = "Titre de la vidéo", editorial = TagType.Reverse("Label"), csa = TagType.Legal.Minus10)


    /**
     * Title only, with no editorial or CSA tag.
     */
    private val ui4 = CardUi(contentTitle = "Titre de la vidéo sur 2 lignes max 1")


    /**
     * Eight cards ordered roughly from most to fewest filled fields: the first five are the
     * private samples, followed by Live with Minus16, Minus18 with no editorial tag, and a title
     * alone.
     */
    val example1 = listOf(
         ui,
        ui1,
        ui2,
        ui3,
        ui4,
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max 2",
            editorial = TagType.Live,
            csa = TagType.Legal.Minus16,

            ),
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max 3",
            csa = TagType.Legal.Minus18,
        ),
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max 4",
        ),

        )

    /**
     * Covers nine of the ten Collection categories, each paired with a title naming it; Multiple
     * is the one not listed.
     */
    val example2 = listOf(
        CardUi(
            contentTitle = "Titre de la collection Cinema sur 2 lignes max",
        ) to  CardPosterType.Collection.Cinema,
        CardUi(
            contentTitle = "Titre de la Documentary sur 2 lignes max",
        ) to  CardPosterType.Collection.Documentary,
        CardUi(
            contentTitle = "Titre de la SeriesFiction sur 2 lignes max",
        ) to  CardPosterType.Collection.SeriesFiction,
        CardUi(
            contentTitle = "Titre de la Society sur 2 lignes max",
        ) to  CardPosterType.Collection.Society,
        CardUi(
            contentTitle = "Titre de la Info sur 2 lignes max",
        ) to  CardPosterType.Collection.Info,
        CardUi(
            contentTitle = "Titre de la ArtsShows sur 2 lignes max",
        ) to  CardPosterType.Collection.ArtsShows,
        CardUi(
            contentTitle = "Titre de la Sport sur 2 lignes max",
        ) to  CardPosterType.Collection.Sport,
        CardUi(
            contentTitle = "Titre de la Entertainment sur 2 lignes max",
        ) to  CardPosterType.Collection.Entertainment,
        CardUi(
            contentTitle = "Titre de la Kids sur 2 lignes max",
        ) to  CardPosterType.Collection.Kids,
    )
    /**
     * Ten entries that differ only in their TopTenType, from One to Ten, all sharing CONTENT_TITLE
     * so that only the rank varies.
     */
    val example3 = listOf(
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.One,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Two,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Three,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Four,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Five,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Six,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Seven,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Eight,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Nine,
        CardUi(
            contentTitle = CONTENT_TITLE,
        ) to TopTenType.Ten
    )
}
