/*
 * Supplies a single season's content to the shared ContentViewModel by asking the repository for
 * one page at a time. The season id is fixed at construction, and no deeplink URL is passed to the
 * base class.
 */
package fr.telrobex.yatta.presentation.presenter.season

import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.repositories.SeasonPageRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.ContentViewModel

import kotlinx.coroutines.CoroutineDispatcher

class SeasonPageViewModel(
    private val seasonId: String,
    private val repository: SeasonPageRepository,
    transformer: ProxyContentTransformer,
    playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    sendEventUseCase: SendEventUseCase,
    dispatcher: CoroutineDispatcher,
) : ContentViewModel(
    transformer = transformer,
    dispatcher = dispatcher,
    deeplinkUrl = null,
    playbackLocalVideoRepository = playbackLocalVideoRepository,
    sendEventUseCase = sendEventUseCase
) {

    override val path: String = ""

    override suspend fun getContent(page: Int): Contents? {
        // A null result from the repository is returned unchanged for the requested page number.
        return repository.getSeasonPage(seasonId, page)
    }

    companion object
}
