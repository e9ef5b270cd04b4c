/*
 * Suspending lookup of a partner page by path, with a nullable result.
 */
package fr.telrobex.common.domain.partner

import fr.telrobex.common.domain.Page

interface PartnerPageRepository {
    suspend fun getPartnerPage(partnerPath: String): Page.PartnerPage?
}
