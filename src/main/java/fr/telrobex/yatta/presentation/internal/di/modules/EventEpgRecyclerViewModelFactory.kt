/*
 * Builds an EpgViewModel for the event EPG list from the injected transformer, repository,
 * dispatcher and analytics use case, passing the same arguments as EpgViewModelFactory does.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.EpgRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer

import kotlinx.coroutines.CoroutineDispatcher

@Suppress("UNCHECKED_CAST")
class EventEpgRecyclerViewModelFactory (
    private val proxyItemTransformer: ProxyItemTransformer,
    private val epgRepository: EpgRepository,
    private val dispatcher: CoroutineDispatcher,
    private val sendEventUseCase: SendEventUseCase
    ): ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so the unchecked cast to T only holds when EpgViewModel was
     * requested; each call constructs its own DisplayableVideoTransformer.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EpgViewModel(
            DisplayableVideoTransformer(),
            proxyItemTransformer, epgRepository, dispatcher,
            sendEventUseCase
        ) as T
    }
}
