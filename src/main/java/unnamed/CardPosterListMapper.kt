/*
 * Turns tracked items into ranked top-ten poster items. The injected mapper builds the base poster
 * states, and each one is paired with the Rank entry at its position.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class CardPosterListMapper(
    private val cardPosterUiStateMapper: EpisodeStore,
) {
    fun mapItems(
        items: List<TrackedItem>,
        handler: (ContentAction) -> Unit,
        section: BannerSection,
    ): ImmutableList<PosterItem<TopTenUiState.TopTen>> {
        val data = cardPosterUiStateMapper.map(items, section, handler)
        return data.mapIndexed { index, item ->
            val index = Rank.entries.getOrNull(index)
            if (index != null) {
                PosterItem(
                    id = item.id,
                    state = TopTenUiState.TopTen(item.state, index),
                    contentAction = item.contentAction,
                )
            } else {
                null
            }
        }.filterNotNull()
            .toImmutableList()
    }
}
