/*
 * Builds the channels tab view model for a lifecycle ViewModelProvider. It combines the channel
 * repository passed in at construction with other collaborators that it looks up in the global
 * Koin container each time create runs.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel

import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.context.GlobalContext

class ChannelsTabViewModelFactory(
    private val repository: ChannelRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val remoteConfig: RemoteConfig,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked. The result is always a ChannelsTabViewModel, and its cast to T
     * is unchecked, so a mismatched request is not caught here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        // the built view model takes its EPG, mapping, tracking and navigation parts from Koin
        GlobalContext.get().let { koin ->
            ChannelsTabViewModel(
                repository = repository,
                getEpgVideoItems = koin.get(),
                mapper = koin.get(),
                tracker = koin.get(),
                navigator = koin.get(),
                timeProvider = koin.get(),
                deeplinkStore = koin.get(),
            )
        } as T
}
