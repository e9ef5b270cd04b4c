/*
 * Passes a channel path straight to the repository and returns its dynamic page, or null when the
 * repository has none.
 */
package fr.telrobex.androidtv.channel.domain

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.ChannelRepository

class GetChannelUseCase(private val repository: ChannelRepository) {
    @AnyThread
    suspend fun getPageFromPath(path: String): Page.DynamicPage? =
        repository.getChannelPage(path)
}
