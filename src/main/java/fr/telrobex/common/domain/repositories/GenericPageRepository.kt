/*
 * Returns the nullable list of sections making up a generic page at a path.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Section

interface GenericPageRepository {
    suspend fun getGenericPage(path: String): List<Section>?
}
