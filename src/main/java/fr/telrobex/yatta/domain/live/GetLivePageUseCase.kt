/*
 * Picks the repository that loads the live player page. A non-empty channelId takes priority over
 * videoId. With neither, null is returned and no repository is called. The page the repository
 * returns is passed through unchanged.
 */
package fr.telrobex.yatta.domain.live

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository

class GetLivePageUseCase(
	private val playerChannelPageRepository: PlayerChannelPageRepository,
	private val playerLivePageRepository: PlayerLivePageRepository
) {
	suspend operator fun invoke(channelId: String?, videoId: String?): Page.DynamicPage? {
		return when {
			!channelId.isNullOrEmpty() -> fetchChannelLivePage(channelId)
			!videoId.isNullOrEmpty() -> fetchPlayerLivePage(videoId)
			else -> null
		}
	}

	private suspend fun fetchChannelLivePage(channelId: String?): Page.DynamicPage? =
		channelId?.let { playerChannelPageRepository.getPlayerChannelPage(it) }

	private suspend fun fetchPlayerLivePage(videoId: String?): Page.DynamicPage? =
		videoId?.let { playerLivePageRepository.getPlayerLivePage(it) }
}
