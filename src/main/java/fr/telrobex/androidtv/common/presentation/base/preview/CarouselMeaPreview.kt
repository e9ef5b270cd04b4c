/*
 * Builds sample carousel states of CardMeaUiState cards for previews: a filled one with five
 * cards, each pairing a different CardMeaType with a category, and a placeholder one with a chosen
 * number of cards. Items are wrapped in a CarouselItem with fresh random UUIDs, and the carousel
 * gets its own, so ids change on every call.
 */
package fr.telrobex.androidtv.common.presentation.base.preview

import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMeaType
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMeaUiState
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * The live and video cards carry a legal tag. The video, program group and article cards carry a
 * top-start label. All cards except the collection card show the same diffusion logo, and the
 * collection card keeps its constructor defaults.
 */
fun carouselMea() = CarouselUiState.Mea(
    uuid = UUID.randomUUID().toString(),
    title = "Carousel mea",
    originType = "playList",
    items = listOf(
        CardMeaUiState(
            type = CardMeaType.Live(
                bottomEndLegal = TagType.Icon.Minus10,
                topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.long)
            ),
            category = CategoryType.SeriesAndFictions
        ),
        CardMeaUiState(
            type = CardMeaType.Collection(),
            category = CategoryType.Documentaries
        ),
        CardMeaUiState(
            type = CardMeaType.Video(
                topStartLabel = "label",
                bottomEndLegal = TagType.Icon.Minus10,
                topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.long)
            ),
            category = CategoryType.Society
        ),
        CardMeaUiState(
            type = CardMeaType.Group.Program(
                topStartLabel = "label",
                topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.long)
            ),
            category = CategoryType.Entertainment
        ),
        CardMeaUiState(
            type = CardMeaType.Article(
                topStartLabel = "label",
                topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.long)
            ),
            category = CategoryType.Kid
        )
    ).map { CarouselItem(uuid = UUID.randomUUID().toString(), content = it) }.toImmutableList()

)

/**
 * The parameters come as title then nb, as in the category builder. nb (6 by default) sets the
 * count, and a negative value makes List throw.
 */
fun carouselMeaPlaceholder(
    title: String? = null,
    nb: Int = 6
) = CarouselUiState.Mea(
    uuid = UUID.randomUUID().toString(),
    isPlaceholder = true,
    title = title,
    originType = null,
    items = List(nb) {
        // Both the card type and the category are placeholders. The CarouselItem wrapping happens
        // in a separate map after the list is built.
        CardMeaUiState(
            type = CardMeaType.Placeholder,
            category = CategoryType.Placeholder
        )
    }.map { CarouselItem(uuid = UUID.randomUUID().toString(), content = it) }.toImmutableList()
)
