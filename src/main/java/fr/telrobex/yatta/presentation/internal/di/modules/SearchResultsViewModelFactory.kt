/*
 * Builds SearchResultsViewModel instances for ViewModelProvider from four dependencies captured at
 * construction. create ignores the requested class and always returns a new SearchResultsViewModel
 * cast to T.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.SearchResultsRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.search.SearchResultsViewModel

import kotlinx.coroutines.CoroutineDispatcher

class SearchResultsViewModelFactory(private val searchResultsRepository: SearchResultsRepository,
                                    private val proxySectionTransformer: ProxySectionTransformer,
                                    private val sendEventUseCase: SendEventUseCase,
                                    private val dispatcher: CoroutineDispatcher) : ViewModelProvider.Factory {

    /**
     * Arguments go in a different order than this constructor takes them: sendEventUseCase comes
     * before proxySectionTransformer, so check the order whenever either signature changes.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            SearchResultsViewModel(searchResultsRepository, sendEventUseCase, proxySectionTransformer, dispatcher) as T
}
