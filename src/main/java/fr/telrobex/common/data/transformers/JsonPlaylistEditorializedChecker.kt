/*
 * Decides whether a playlist counts as editorialized: sponsored playlists never do, and others
 * only when their type is one of the six listed types.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonPlaylistType

class JsonPlaylistEditorializedChecker {
    fun isEditorialized(type: JsonPlaylistType?, isSponsored: Boolean): Boolean {
        if (isSponsored) return false

        // A null type is not in the list, so it returns false.
        return TYPE_EDITORIALIZED.contains(type)
    }

    companion object {
        private val TYPE_EDITORIALIZED: List<JsonPlaylistType> = listOf(
                JsonPlaylistType.VIDEOS_AUTO,
                JsonPlaylistType.PROGRAMS,
                JsonPlaylistType.VIDEOS,
                JsonPlaylistType.COLLECTIONS,
                JsonPlaylistType.PROGRAMS_AUTO,
                JsonPlaylistType.MIXED
        )
    }
}
