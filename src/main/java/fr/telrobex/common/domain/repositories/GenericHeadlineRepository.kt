/*
 * Fetches one headline section either by its link or by its numeric id.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Section

interface GenericHeadlineRepository {
    suspend fun getHeadlineContentByLink(sectionLink: String): Section?
    suspend fun getHeadlineContentById(sectionId: Int): Section?
}
