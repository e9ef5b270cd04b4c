/*
 * Turns a Section.Link into a carousel UI state filled with placeholder entries, choosing the
 * carousel kind from the link type. Interests become a category carousel, the other known types
 * become a regular card carousel, and UNKNOWN gives null. Both builders create placeholderCount
 * entries. They give the carousel the supplied id or a random UUID, and each entry gets its own
 * random UUID.
 */
package fr.telrobex.androidtv.home.presentation

import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

class CarouselsPlaceholderMapper {

    companion object {
        /**
         * Number of placeholder entries in every carousel, so each one shows four cards or
         * category chips.
         */
        const val placeholderCount = 4
    }

    fun map(
        item: Section.Link,
        id: String? = null
    ): CarouselUiState<*>? {
        // The when has no else branch, so a new LinkType value will not compile until it is mapped
        // here.
        return when (item.type) {
            LinkType.RESUMABLE_VIDEOS -> regularPlaceholder(id, item.label, item.originType)
            LinkType.RECOMMENDATIONS -> regularPlaceholder(id, item.label, item.originType)
            LinkType.BOOKMARK_VIDEOS -> regularPlaceholder(id, item.label, item.originType)
            LinkType.BOOKMARK_PROGRAMS -> regularPlaceholder(id, item.label, item.originType)
            LinkType.BOOKMARKS -> regularPlaceholder(id, item.label, item.originType)
            // INTERESTS is the only type mapped to category placeholders.
            LinkType.INTERESTS -> categoryPlaceholder(id, item.label, item.originType)
            LinkType.SIMILAR_TO_LAST_WATCHED -> regularPlaceholder(id, item.label, item.originType)
            LinkType.UNKNOWN -> null
        }
    }

    /**
     * When id is null, every call generates a fresh UUID. Two calls for the same link then give
     * carousels with different uuids.
     */
    fun regularPlaceholder(
        id: String?,
        title: String?,
        originType: String?,
    ) = CarouselUiState.Regular(
        uuid = id ?: UUID.randomUUID().toString(),
        title = title,
        originType = originType,
        items = buildList {
            // The loop index is unused; it only repeats the add placeholderCount times. Each card
            // has only a Placeholder type and no data.
            for (i in 0 until placeholderCount) {
                add(
                    CarouselItem<CarouselCardRegularItem>(
                        uuid = UUID.randomUUID().toString(),
                        content = CarouselCardRegularItem.ItemCard(
                            content = CardRegularUiState(
                                type = CardRegularType.Placeholder,
                            ),
                        ),
                    ),
                )
            }
        }.toImmutableList(),
    )

    fun categoryPlaceholder(
        id: String?,
        title: String?,
        originType: String?,
    ) = CarouselUiState.Category(
        uuid = id ?: UUID.randomUUID().toString(),
        title = title,
        originType = originType,
        items = buildList {
            // Same pattern as the regular carousel, but each entry is a category chip of type
            // Placeholder instead of a card.
            for (i in 0 until placeholderCount) {
                add(
                    CarouselItem(
                        uuid = UUID.randomUUID().toString(),
                        content = CategoryUiState(
                            type = CategoryType.Placeholder,
                            text = "",
                        ),
                    )
                )
            }
        }.toImmutableList(),
    )
}
