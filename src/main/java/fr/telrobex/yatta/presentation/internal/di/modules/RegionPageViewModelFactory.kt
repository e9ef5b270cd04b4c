/*
 * Builds a RegionPageViewModel for one region, carrying the region id, location and optional deep
 * link alongside the repositories and dispatcher it was constructed with.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.region.RegionPageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class RegionPageViewModelFactory(
    private val regionId: String,
    private val location: String,
    private val deepLinkUrl: String?,
    private val regionRepository: RegionRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional; the event use case precedes the transformer, unlike this
        // class's field order.
        return RegionPageViewModel(
            regionId,
            location,
            deepLinkUrl,
            regionRepository,
            sendEventUseCase,
            proxySectionTransformer,
            dispatcher
        ) as T
    }
}
