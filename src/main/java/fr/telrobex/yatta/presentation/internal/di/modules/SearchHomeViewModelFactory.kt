/*
 * Builds a SearchHomeViewModel from a search home repository, a section transformer, an event use
 * case and a dispatcher fixed at construction.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.SearchHomeRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.search.SearchHomeViewModel
import kotlinx.coroutines.CoroutineDispatcher

class SearchHomeViewModelFactory(
    private val searchHomeRepository: SearchHomeRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Positional order puts the event use case before the transformer, unlike the field order;
        // whatever modelClass is, the result is this view model cast to T.
        return SearchHomeViewModel(
            searchHomeRepository,
            sendEventUseCase,
            proxySectionTransformer,
            dispatcher
        ) as T
    }
}
