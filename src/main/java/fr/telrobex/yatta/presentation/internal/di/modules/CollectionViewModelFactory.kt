/*
 * Creates the collection page view model for a lifecycle ViewModelProvider. Every dependency,
 * including the collection id and the optional deep link, is fixed when the factory is built and
 * is passed straight through.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.CollectionPageRepository
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.collection.CollectionPageViewModel

import kotlinx.coroutines.CoroutineDispatcher

class CollectionViewModelFactory(
    private val collectionId: String,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val collectionPageRepository: CollectionPageRepository,
    private val transformer: ProxyContentTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val deepLinkUrl: String?,
    private val dispatcher: CoroutineDispatcher,
    private val interstitialScreenTracker: InterstitialScreenTracker
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. The result is always a CollectionPageViewModel with an unchecked cast
     * to T, so the factory fits only that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are positional, so this order must match the CollectionPageViewModel
        // constructor. Reordering the fields above does not change this call.
        return CollectionPageViewModel(
            collectionId,
            proxySectionTransformer,
            collectionPageRepository,
            transformer,
            sendEventUseCase,
            deepLinkUrl,
            dispatcher,
            interstitialScreenTracker
        ) as T
    }

}
