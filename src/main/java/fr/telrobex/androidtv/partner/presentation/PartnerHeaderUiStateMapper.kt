package fr.telrobex.androidtv.partner.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.mapper.CardSquareImmersiveUiStateMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section

/**
 * Maps an item of a playlist to the partner header UI.
 *
 * @param backgroundItemMapper Maps items to their background image.
 * @param cardSquareImmersiveUiStateMapper Maps items to [fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CardSquareImmersiveUiState].
 */

class PartnerHeaderUiStateMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val cardSquareImmersiveUiStateMapper: CardSquareImmersiveUiStateMapper,
) {
    /**
     * Map an item of a playlist to the header UI, or null when the item has no immersive card.
     *
     * @param item The item to map.
     * @param handler Receives the playlist events of the header.
     * @param playlist The playlist that comes with the item.
     */
    fun map(
        item: fr.telrobex.common.domain.Item,
        handler: (PlayListEvent) -> Unit,
        playlist: Section.Playlist,
    ): PartnerHeaderUiState? {
        // The immersive card decides whether there is a header at all: when it maps to null, the
        // whole header is null and no background is mapped.
        val cardSquareImmersive= cardSquareImmersiveUiStateMapper.map(item)
        return cardSquareImmersive?.let {
            // Mapped only once a card exists, so items without an immersive card never reach the
            // background mapper.
            val backgroundImage = backgroundItemMapper.map(item)
            // Focus is forwarded to the handler as ItemFocused, and the click action is built from
            // both the item and its playlist.
            PartnerHeaderUiState(
                uuid = item.uuid(),
                state = cardSquareImmersive,
                background = backgroundImage,
                onFocusChanged = { focusedItem ->
                    handler(PlayListEvent.ItemFocused(focusedItem))
                },
                action = createItemInPlaylistClickAction(
                    item = item,
                    playlist = playlist,
                    handler = handler,
                ),
            )
        }
    }
}
