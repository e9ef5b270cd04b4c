/*
 * Fetches an event-tag page for a tag path, with a nullable result.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface EventTagRepository {

    suspend fun getEventTagPage(tagPath: String): Page.EventTagPage?

}
