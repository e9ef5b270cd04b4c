/*
 * Builds top-ten carousel states for previews, with one item per TopTenType entry in declaration
 * order. A first map turns each entry into a TopTenUiState holding a poster card. A second map
 * wraps that state in a CarouselItem with a random UUID, and the result is frozen as an immutable
 * list.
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
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.TopTenUiState
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.TopTenType
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * Card titles come from the entry's index, so the first entry gets "Title 0" and the second "Title
 * 1". Every card shares the same rating tag, editorial label and drawable background. Each call
 * draws new UUIDs.
 */
fun carouselTopTen(): CarouselUiState.TopTen {
    return CarouselUiState.TopTen(
        uuid = UUID.randomUUID().toString(),
        title = "Carousel top ten",
        originType = "playList",
        items = TopTenType.entries.mapIndexed { index, topTenType ->
            TopTenUiState(
                cardUiState = CardPosterUiState(
                    CardPosterUi(
                        contentTitle = "Title $index",
                        csa = TagType.Icon.Minus10,
                        editorial = TagType.Label.Reverse(LabelValue(value = "label")),
                        background = ImageAccess.Res(R.drawable.ic_channel_2),
                    ),
                ),
                type = topTenType,
            )
        }.map { topTenState ->
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = topTenState
            )
        }.toImmutableList()
    )
}

/**
 * This sets isPlaceholder and gives each poster default CardPosterUi content with the Placeholder
 * card type. It has the same item count as carouselTopTen, since both iterate over all TopTenType
 * entries.
 */
fun carouselTopTenPlaceholder(title: String? = null): CarouselUiState.TopTen {
    return CarouselUiState.TopTen(
        uuid = UUID.randomUUID().toString(),
        title = title,
        originType = null,
        isPlaceholder = true,
        items = TopTenType.entries.map { topTenType ->
            TopTenUiState(
                cardUiState = CardPosterUiState(
                    cardUi = CardPosterUi(),
                    type = CardPosterType.Placeholder,
                ),
                type = topTenType,
            )
        }.map { topTenState ->
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = topTenState
            )
        }.toImmutableList()
    )
}
