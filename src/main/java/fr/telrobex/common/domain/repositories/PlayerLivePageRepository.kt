/*
 * Suspending, nullable lookup of a live video's dynamic player page.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface PlayerLivePageRepository {
    suspend fun getPlayerLivePage(idVideo: String, filterSectionLink: Boolean = false): Page.DynamicPage?
}
