/*
 * Models the three outcomes of loading a channel page: a filled page, a failed fetch, or a page
 * with no collections.
 */
package fr.telrobex.androidtv.channel.domain

import fr.telrobex.common.domain.Page

sealed class ChannelPageResponse {
    data class Success(val page: Page.DynamicPage) : ChannelPageResponse()
    data object Error : ChannelPageResponse()
    data object Empty : ChannelPageResponse()
}
