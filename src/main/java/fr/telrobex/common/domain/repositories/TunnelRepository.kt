/*
 * Suspending fetch of tunnel videos by id, returned as a nullable item list.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Item

interface TunnelRepository {
    suspend fun getTunnelVideos(id: String): List<Item>?
}
