/*
 * Builds the event page ViewModel from the event id, the optional deeplink URL and the event,
 * analytics, button, discipline, tracking, Olympics, sports results, marker cache and offline
 * video dependencies it holds. eventId and deepLinkUrl are fixed for each factory instance, so
 * every ViewModel it creates targets the same event.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.EventTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesRepository
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper
import fr.telrobex.yatta.presentation.presenter.event.EventPageViewModel
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.event.OlympicsUseCase

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("UNCHECKED_CAST")
class EventPageViewModelFactory(
    private val eventId: String,
    private val deepLinkUrl: String?,
    private val eventRepository: EventRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val eventButtonHelper: EventButtonHelper,
    private val dispatcher: CoroutineDispatcher,
    private val eventTransformer: EventTransformer,
    private val disciplinesRepository: DisciplinesRepository,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    private val olympicsUseCase: OlympicsUseCase,
    private val sportsResultsUseCase: SportsResultsUseCase,
    private val repository: EventMarkerCacheRepository,
    private val videoOfflineRepository: VideoOfflineRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted and the result is always an EventPageViewModel, so the unchecked
     * cast to T only holds when that class is requested, as EventPageModule does.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional, and their order differs from this factory's constructor:
        // sendEventUseCase and eventButtonHelper come before proxySectionTransformer. Any
        // reordering must keep each argument matched to the ViewModel's own parameter list.
        return EventPageViewModel(
            eventId, deepLinkUrl, eventRepository, sendEventUseCase, eventButtonHelper,
            proxySectionTransformer, dispatcher, eventTransformer, disciplinesRepository, interstitialScreenTracker,
            olympicsUseCase, sportsResultsUseCase, repository, videoOfflineRepository
        ) as T
    }
}
