/*
 * Declares a suspending source that loads one event banner.
 */
package unnamed

import fr.telrobex.common.domain.EventBanner

interface ContentLoader {
    suspend fun loadContent(): EventBanner
}
