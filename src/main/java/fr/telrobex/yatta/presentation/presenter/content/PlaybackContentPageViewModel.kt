/*
 * Supplies a ContentViewModel with content pages tied to the signed-in user. The base class
 * receives the transformer, dispatcher, playback repository and event use case, and this subclass
 * only answers getContent by looking pages up with the user's uid.
 */
package fr.telrobex.yatta.presentation.presenter.content

import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.repositories.ContentPageRepository
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.ContentViewModel
import kotlinx.coroutines.CoroutineDispatcher

class PlaybackContentPageViewModel(
    private val userRepository: UserInfoRepository,
    private val contentPageRepository: ContentPageRepository,
    transformer: ProxyContentTransformer,
    playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    sendEventUseCase: SendEventUseCase,
    dispatcher: CoroutineDispatcher,
) : ContentViewModel(
    transformer,
    dispatcher, "", playbackLocalVideoRepository, sendEventUseCase) {

    override val path = ""

    /**
     * Returns null when there is no user, the user has no uid, or any step throws, so callers see
     * a missing page rather than an error.
     */
    override suspend fun getContent(page: Int): Contents? {
        return try {
            val user = userRepository.getUserInfo()
            user?.uid?.let {
                contentPageRepository.getContentPage(it, page)
            }
        } catch (e: Exception) {
            null
        }
    }
}
