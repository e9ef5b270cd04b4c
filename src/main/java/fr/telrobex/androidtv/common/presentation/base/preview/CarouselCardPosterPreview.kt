/*
 * Builds sample poster carousel states for previews: one with three filled cards, and one with a
 * chosen number of empty placeholder cards. Both wrap each card in a CarouselItem keyed by a fresh
 * random UUID, and the carousel gets its own random UUID too, so ids differ on every call and
 * nothing is shared between calls.
 */
package fr.telrobex.androidtv.common.presentation.base.preview

import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterType
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUi
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUiState
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * The three cards share the same title, age tag and channel icon. They differ in type (program
 * group, live, video) and in the editorial tag: the live card uses the live label instead of a
 * reverse label.
 */
fun carouselCardPoster() = CarouselUiState.Poster(
    uuid = UUID.randomUUID().toString(),
    title = "Carousel poster",
    originType = "playlist",
    items = listOf(
        CardPosterUiState(
            cardUi = CardPosterUi(
                contentTitle = "Titre de la video sur 2 lignes max",
                csa = TagType.Icon.Minus10,
                editorial = TagType.Label.Reverse(value = LabelValue(value = "Label")),
                channelIcon = ImageAccess.Res(R.drawable.ic_channel_2)
            ),
            type = CardPosterType.Group.Program
        ),
        CardPosterUiState(
            cardUi = CardPosterUi(
                contentTitle = "Titre de la video sur 2 lignes max",
                csa = TagType.Icon.Minus10,
                editorial = TagType.Label.Live,
                channelIcon = ImageAccess.Res(R.drawable.ic_channel_2)
            ),
            type = CardPosterType.Live
        ),
        CardPosterUiState(
            cardUi = CardPosterUi(
                contentTitle = "Titre de la video sur 2 lignes max",
                csa = TagType.Icon.Minus10,
                editorial = TagType.Label.Reverse(value = LabelValue(value = "Label")),
                channelIcon = ImageAccess.Res(R.drawable.ic_channel_2)
            ),
            type = CardPosterType.Video
        )
    ).map { CarouselItem(uuid = UUID.randomUUID().toString(), content = it) }.toImmutableList()
)

/**
 * Returns nb cards, 6 by default. An nb of 0 gives an empty list, and a negative nb makes List
 * throw.
 */
fun carouselCardPosterPlaceholder(
    nb: Int = 6,
    title: String? = null
) = CarouselUiState.Poster(
    uuid = UUID.randomUUID().toString(),
    title = title,
    originType = null,
    items = List(nb) {
        // Relies on the CardPosterUi defaults for every field, so only the placeholder type sets
        // these cards apart.
        CardPosterUiState(
            cardUi = CardPosterUi(),
            type = CardPosterType.Placeholder
        ).let {
            CarouselItem(uuid = UUID.randomUUID().toString(), content = it)
        }
    }.toImmutableList()
)
