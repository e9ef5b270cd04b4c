/*
 * Partner page lookup by name over the keyed PartnerPage state from PageRepository.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Page

interface PartnerRepository : PageRepository<Page.PartnerPage> {

    @AnyThread
    suspend fun getPartnerPage(partner: String): Page.PartnerPage?

}
