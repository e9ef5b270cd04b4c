/*
 * Builds the view model of one extra program page from dependencies fixed at construction,
 * including the program URL it is meant for. Every create call passes the same six stored values,
 * unchanged and in field order, to the ExtraProgramPageViewModel constructor.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.GetExtraProgramUseCase
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.program.ExtraProgramPageViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ExtraProgramPageViewModelFactory(
    private val programUrl : String,
    private val getExtraProgramUseCase : GetExtraProgramUseCase,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val videoOfflineRepository : VideoOfflineRepository,
    private val dispatcher: CoroutineDispatcher
) :ViewModelProvider.Factory {
    /**
     * modelClass is never read, so callers must only request ExtraProgramPageViewModel; the cast
     * to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExtraProgramPageViewModel(
            programUrl,
            getExtraProgramUseCase,
            proxySectionTransformer,
            sendEventUseCase,
            videoOfflineRepository,
            dispatcher
        ) as T
    }
}
