/*
 * Turns content into ranked top-ten cards by reusing CardPosterUiStateMapper and pairing each
 * poster, in order, with the TopTenType entry at the same position.
 */
package fr.telrobex.yatta.presentation.common.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.TopTenUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.newdesign.TopTenType
import fr.telrobex.yatta.presentation.common.ItemEvents
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class TopTenCardUiStateMapper(
    private val cardPosterUiStateMapper: CardPosterUiStateMapper
) {

    fun map(
        items: List<Content>,
        handler: (ItemEvents) -> Unit,
        section: Section
    ): ImmutableList<CarouselItem<TopTenUiState>> {
        val posters = cardPosterUiStateMapper.map(items, section, handler)

        // Here index counts only posters that survived mapping, unlike the poster's own index.
        // Posters beyond the number of TopTenType entries get no rank and are dropped. Only the
        // click action is carried over, so the download and delete callbacks are discarded.
        return posters.mapIndexed { index, item ->
            CarouselItem(
                id = item.id,
                content = TopTenUiState(
                    cardUiState = item.content,
                    type = TopTenType.entries.getOrNull(index)
                        ?: return@mapIndexed null
                ),
                action = item.action
            )
        }.filterNotNull().toImmutableList()
    }
}
