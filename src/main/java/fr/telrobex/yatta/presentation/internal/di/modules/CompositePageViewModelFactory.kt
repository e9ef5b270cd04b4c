/*
 * Creates the composite page view model for a lifecycle ViewModelProvider from values fixed at
 * construction, including the composite id and an optional deep link.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.CompositeRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.composite.CompositePageViewModel
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper

import kotlinx.coroutines.CoroutineDispatcher

class CompositePageViewModelFactory(
    private val compositeId: String,
    private val deepLinkUrl: String?,
    private val compositeRepository: CompositeRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val sendCompositeUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val eventButtonHelper: EventButtonHelper
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the CompositePageViewModel is cast to T without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This positional order differs from the field order: the event use case and the button
        // helper come before the section transformer and the dispatcher. Keep it aligned with the
        // view model constructor.
        return CompositePageViewModel(
            compositeId,
            deepLinkUrl,
            compositeRepository,
            sendCompositeUseCase,
            eventButtonHelper,
            proxySectionTransformer,
            dispatcher
        ) as T
    }

}
