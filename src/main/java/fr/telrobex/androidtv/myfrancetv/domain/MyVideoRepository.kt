/*
 * Declares suspending lookups of a user's video sections, where either call may return null.
 */
package fr.telrobex.androidtv.myfrancetv.domain

import fr.telrobex.common.domain.Section

interface MyVideoRepository {
    suspend fun getMyVideoPlaylist(userId: String, filterSectionLink: Boolean = false): List<Section>?

    suspend fun getMyVideoPlaylistWithLinks(userId: String): List<Section.Playlist>?
}
