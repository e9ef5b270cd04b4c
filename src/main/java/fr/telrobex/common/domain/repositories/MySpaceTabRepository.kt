/*
 * Fetches a user's my-space page; the defaults turn filterSectionLink off and removeEmptySection
 * on.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface MySpaceTabRepository {
    suspend fun getMySpaceTab(
        userId: String, filterSectionLink: Boolean = false, removeEmptySection: Boolean = true
    ): Page?
}
