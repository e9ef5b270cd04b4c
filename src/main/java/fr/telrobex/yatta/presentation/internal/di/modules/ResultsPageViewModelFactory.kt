/*
 * Builds a ResultsPageViewModel from seven dependencies held since construction: sports results,
 * event fetching, analytics, an event marker cache, an item transformer, articles and a
 * dispatcher.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.article.usecase.AllArticlesUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.presentation.presenter.result.ResultsPageViewModel
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import kotlinx.coroutines.CoroutineDispatcher

class ResultsPageViewModelFactory(
    private val sportsResultsUseCase: SportsResultsUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val sendEventUseCase: SendEventUseCase,
    private val repository: EventMarkerCacheRepository,
    private val fetchEventUseCase: FetchEventUseCase,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val articlesUseCase: AllArticlesUseCase
) : ViewModelProvider.Factory {
    /**
     * Every call returns a new ResultsPageViewModel cast to T regardless of modelClass, so the
     * factory must only serve requests for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Named arguments tie each field to its parameter, so the differing order and the renamed
        // ones (repository to markerCacheRepository, proxyItemTransformer to itemTransformer)
        // cannot be mixed up.
        return ResultsPageViewModel(
            sportsResultsUseCase = sportsResultsUseCase,
            fetchEventUseCase = fetchEventUseCase,
            dispatcher = dispatcher,
            sendEventUseCase = sendEventUseCase,
            itemTransformer = proxyItemTransformer,
            markerCacheRepository = repository,
            articlesUseCase = articlesUseCase
        ) as T
    }
}
