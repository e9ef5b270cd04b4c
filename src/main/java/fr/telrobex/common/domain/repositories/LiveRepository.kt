/*
 * Live channel access over the StaticPage state from PageRepository: all lives, one live by
 * channel id, and a hub lives page for a key of any type.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page

interface LiveRepository : PageRepository<Page.StaticPage> {

    @AnyThread
    suspend fun getLives(): List<Item>?

    @AnyThread
    suspend fun getLive(channelId: String): Item?

    @AnyThread
    suspend fun getHubLivesPage(key: Any): Page.StaticPage?

}
