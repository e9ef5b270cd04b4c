/*
 * Builds OverseasPageViewModel from six injected dependencies so that ViewModelProvider can
 * construct a ViewModel that takes arguments. The factory only forwards what it holds and keeps no
 * other state.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.PremiereChannelPageRepository
import fr.telrobex.common.domain.repositories.RegionRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.channel.OverseasPageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class OverseasPageViewModelFactory constructor(
    private val repository: RegionRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val proxySectionTransformer: ProxySectionTransformer,
	private val premiereChannelPageRepository: PremiereChannelPageRepository,
	private val regionTransformer: RegionTransformer,
) : ViewModelProvider.Factory {

	/**
	 * create never reads modelClass and returns an OverseasPageViewModel for any requested class.
	 * The cast to T cannot be checked at runtime because of type erasure, which is why the warning
	 * is suppressed. ViewModelProvider calls this only when its store has no instance for the key.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OverseasPageViewModel(
            repository,
            sendEventUseCase,
            dispatcher,
            proxySectionTransformer,
            premiereChannelPageRepository,
            regionTransformer,
        ) as T
	}
}
