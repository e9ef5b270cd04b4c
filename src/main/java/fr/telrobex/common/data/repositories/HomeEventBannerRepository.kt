/*
 * Declares a suspending lookup of the home event banner, which may be null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.domain.EventBanner

interface HomeEventBannerRepository {
    suspend fun getHomeEventBanner(): EventBanner?
}
