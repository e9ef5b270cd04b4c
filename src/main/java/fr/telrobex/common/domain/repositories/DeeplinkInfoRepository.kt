/*
 * Resolves deep-link information for an id; the result is nullable.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.DeeplinkInfo

interface DeeplinkInfoRepository {

    suspend fun getDeepLinkInfo(id: String): DeeplinkInfo?
}
