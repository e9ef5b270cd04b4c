/*
 * Fetches a partner section Page by path, or null.
 */
package fr.telrobex.yatta.domain.channel.partner.section

import fr.telrobex.common.domain.Page

interface PartnerSectionRepository {
    suspend fun getPartnerSectionContent(partnerSectionPath: String): Page?
}
