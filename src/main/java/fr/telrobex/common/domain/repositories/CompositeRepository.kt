/*
 * Fetches a dynamic page for a composite id, with a nullable result.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface CompositeRepository {

    suspend fun getCompositePage(compositeId: String): Page.DynamicPage?

}
