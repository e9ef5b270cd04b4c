/*
 * Builds an EpgViewModel for ViewModelProvider from the injected transformer, repository,
 * dispatcher and analytics use case, together with a DisplayableVideoTransformer made here.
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
class EpgViewModelFactory(
    private val proxyItemTransformer: ProxyItemTransformer,
    private val epgRepository: EpgRepository,
    private val dispatcher: CoroutineDispatcher,
    private val sendEventUseCase: SendEventUseCase
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, so the unchecked cast to T only holds when EpgViewModel is
     * requested; each ViewModel built gets its own new DisplayableVideoTransformer.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EpgViewModel(
            DisplayableVideoTransformer(),
            proxyItemTransformer, epgRepository, dispatcher, sendEventUseCase
        ) as T
    }
}
