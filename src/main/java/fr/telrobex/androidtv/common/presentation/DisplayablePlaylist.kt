/*
 * Immutable display model of a playlist: nullable label with a visibility flag, playlist type,
 * optional origin tag, displayable contents and a sponsored flag defaulting to false.
 */
package fr.telrobex.androidtv.common.presentation

import fr.telrobex.common.domain.PlaylistType

data class DisplayablePlaylist(val label: String?,
                               val isLabelVisible: Boolean = true,
                               val type: PlaylistType,
                               val originType: String? = null,
                               val contents: List<DisplayableContent>,
                               val isSponsored: Boolean = false)
