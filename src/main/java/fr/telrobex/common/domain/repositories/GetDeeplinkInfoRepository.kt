/*
 * Contract for resolving an id into deeplink info, possibly returning null.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.DeeplinkInfo

interface GetDeeplinkInfoRepository {
    suspend fun getDeepLinkInfo(id: String): DeeplinkInfo?
}
