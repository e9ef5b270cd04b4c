/*
 * Channel data over the DynamicPage state from PageRepository: diffusions with or without
 * partners, the channel and event EPG, one channel page, and a predicate search over diffusions.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Epg
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page

interface ChannelRepository : PageRepository<Page.DynamicPage> {

    @AnyThread
    suspend fun getDiffusions(withPartners: Boolean): List<Item.Diffusion>?

    @AnyThread
    suspend fun getChannelsAndEvents(): Epg?

    @AnyThread
    suspend fun getChannelPage(channel: String): Page.DynamicPage?

    @AnyThread
    suspend fun findBy(block: (Item.Diffusion) -> Boolean): Item.Diffusion?
}
