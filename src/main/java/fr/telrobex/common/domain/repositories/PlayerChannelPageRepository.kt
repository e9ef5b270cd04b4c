/*
 * Suspending, nullable lookup of a channel's dynamic player page by channel id.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface PlayerChannelPageRepository {
    suspend fun getPlayerChannelPage(idChannel: String, filterSectionLink: Boolean = false): Page.DynamicPage?
}
