/*
 * Suspending source of channel playlists, callable from any thread.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Section

interface ChannelsRepository {
    @AnyThread
    suspend fun getChannels(): List<Section.Playlist>?
}
