package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel

import kotlinx.coroutines.CoroutineDispatcher

class ChannelsTabViewModelFactory(
    private val repository: ChannelRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val remoteConfig: RemoteConfig,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted. This factory always returns a ChannelsTabViewModel, so the
     * unchecked cast only holds when that class is the one requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChannelsTabViewModel(
            channelRepository = repository,
            sendEventUseCase = sendEventUseCase,
            dispatcher = dispatcher,
            remoteConfig = remoteConfig,
        ) as T
}
