package fr.telrobex.androidtv.common.data.models

import fr.telrobex.androidtv.common.presentation.DisplayableContent
import fr.telrobex.common.domain.PlaylistType

/**
 * Holds one page of displayable content for the playlist at a given index, with its type and
 * optional label.
 */
data class PagingItem(
    val page: Int,
    val playlistIndex: Int,
    val type: PlaylistType,
    val label: String?,
    val content: List<DisplayableContent>,
)
