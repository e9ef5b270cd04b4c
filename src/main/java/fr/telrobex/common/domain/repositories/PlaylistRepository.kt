/*
 * Suspending playlist fetches by URL, callable from any thread; only getInterests takes an
 * optional auth token.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Section

interface PlaylistRepository {
    @AnyThread
    suspend fun getPlaylist(url: String, removeEmptyPlaylist: Boolean = false): Section.Playlist?

    @AnyThread
    suspend fun getInterests(url: String, authToken: String? = null, removeEmptyPlaylist: Boolean = false): Section.Playlist?
}
