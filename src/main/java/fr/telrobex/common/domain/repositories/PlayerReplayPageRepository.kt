/*
 * Suspending, nullable lookup of a replay video's dynamic player page by id.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface PlayerReplayPageRepository {
    suspend fun getPlayerReplayPage(idVideo: String, filterSectionLink: Boolean = false): Page.DynamicPage?
}
