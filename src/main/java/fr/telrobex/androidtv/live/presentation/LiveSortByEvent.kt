/*
 * Builds live playlists from a flat item list, grouping by event. Items without a diffusion are
 * grouped under "<event label> en direct", or under LIVE_LABEL when they have no event label.
 * Groups are ordered by descending size, then by label. getDisplayablePlaylistsSortByEvent turns
 * each non-empty group into a DisplayablePlaylist and puts the generic group last.
 * getSectionPlaylistSortByEvent flattens everything into one Section.Playlist with diffusion items
 * first. Both methods share the filters and comparators and keep no mutable state.
 */
package fr.telrobex.androidtv.live.presentation

import fr.telrobex.androidtv.common.presentation.DisplayablePlaylist
import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import kotlinx.serialization.SerialName

class LiveSortByEvent(
    private val transformer: ItemTransformer,
) {
    // Comparators réutilisables
    private val descendingSizeComparator: Comparator<Pair<String?, List<Item>>> =
        compareByDescending { it.second.size }

    /**
     * Groups of equal size are ordered by label, ascending; for example, sizes 3, 3 and 1 labelled
     * "B", "A" and "C" come out as A, B, C.
     */
    private val sizeThenLabelComparator: Comparator<Pair<String?, List<Item>>> =
        descendingSizeComparator.thenBy { it.first }

    // Filtres selon la présence d'une diffusion
    private fun List<Item>.filterWithDiffusion(): List<Item> =
        filter { item ->
            when (item) {
                is Item.Integral -> item.diffusion != null
                is Item.Unitaire -> item.diffusion != null
                else -> false
            }
        }

    /**
     * Both filters drop any item that is neither Integral nor Unitaire, so only those two types
     * ever reach the grouping step.
     */
    private fun List<Item>.filterWithoutDiffusion(): List<Item> =
        filter { item ->
            when (item) {
                is Item.Integral -> item.diffusion == null
                is Item.Unitaire -> item.diffusion == null
                else -> false
            }
        }

    private fun List<Item>.groupByEventLabel(): Map<String?, List<Item>> =
        this.groupBy {
            // An event label "Tennis" gives the key "Tennis en direct". A missing event or label
            // falls into the generic LIVE_LABEL group.
            when (it) {
                is Item.Integral -> it.event?.label?.let { eventLabel -> "$eventLabel en direct" }
                    ?: LIVE_LABEL

                is Item.Unitaire -> it.event?.label?.let { eventLabel -> "$eventLabel en direct" }
                    ?: LIVE_LABEL

                else -> null
            }
        }

    fun getDisplayablePlaylistsSortByEvent(items: List<Item>): List<DisplayablePlaylist> {
        val displayablePlaylists = mutableListOf<DisplayablePlaylist>()
        items
            .filterWithoutDiffusion()
            .groupByEventLabel()
            .toList()
            .sortedWith(sizeThenLabelComparator)
            .toMutableList()
            .apply {
                // The generic live group is moved to the end
                indexOfFirst { it.first.equals(LIVE_LABEL) }
                    .takeIf { it != -1 }
                    ?.let {
                        // The generic group goes last whatever its size. With the generic group at
                        // 5 items and "Foot en direct" at 2, Foot comes first.
                        val liveGroup = get(it)
                        removeAt(it)
                        add(liveGroup)
                    }
            }.forEach { pair ->
                val displayableItems = pair.second.mapNotNull {
                    // mapNotNull drops items the transformer rejects. originType is read by
                    // reflection from the SerialName annotation on the LIVE constant, and the !!
                    // throws if that annotation is absent.
                    transformer.toDisplayable(
                        item = it,
                        playlistType = PlaylistType.LIVE,
                        playlistLabel = pair.first,
                        originType =
                            JsonPlaylistType::class.java.getField(JsonPlaylistType.LIVE.name)
                                .getAnnotation(SerialName::class.java)!!.value,
                    )
                }

                // A group whose items all fail transformation yields no playlist.
                if (displayableItems.isNotEmpty()) {
                    displayablePlaylists.add(
                        DisplayablePlaylist(
                            label = pair.first,
                            contents = displayableItems,
                            type = PlaylistType.LIVE,
                            originType =
                                JsonPlaylistType::class.java.getField(JsonPlaylistType.LIVE.name)
                                    .getAnnotation(SerialName::class.java)!!.value,
                        ),
                    )
                }
            }
        return displayablePlaylists
    }

    fun getSectionPlaylistSortByEvent(items: List<Item>): Section.Playlist {
        // Inside this initializer, items still refers to the parameter, because the local val is
        // not in scope until it is assigned. Diffusion items keep their input order.
        val items = mutableListOf<Item>().apply {
            // items with diff
            addAll(items.filterWithDiffusion())

            // Sort groups by number of items, then by event label, and extract items
            items
                .filterWithoutDiffusion()
                .groupByEventLabel()
                .toList()
                .sortedWith(sizeThenLabelComparator)
                .forEach { addAll(it.second) }
        }

        // Unlike the displayable variant, the generic group here is not moved to the end; it keeps
        // its sorted position.
        return Section.Playlist(
            label = LIVE_LABEL,
            type = PlaylistType.LIVE,
            originType =
                JsonPlaylistType::class.java.getField(JsonPlaylistType.LIVE.name)
                    .getAnnotation(SerialName::class.java)!!.value,
            items = items,
        )
    }

    companion object {
        const val LIVE_LABEL = "En direct"
        const val LIVE_LABEL_LOWER = "en direct"
    }
}
