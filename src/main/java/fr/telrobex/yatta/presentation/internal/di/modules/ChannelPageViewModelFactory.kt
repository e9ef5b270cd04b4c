/*
 * A ViewModelProvider factory for channel pages: it holds the channel id, an optional deep-link
 * URL, resources, the channel and category repositories, and the tracking and dispatching
 * dependencies, then forwards them to a new ChannelPageViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.channel.ChannelPageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class ChannelPageViewModelFactory(private val channelId: String,
                                  private val deepLinkUrl: String?,
                                  private val resources: Resources,
                                  private val channelRepository: ChannelRepository,
                                  private val categoryRepository: CategoryRepository,
                                  private val proxySectionTransformer: ProxySectionTransformer,
                                  private val sendEventUseCase: SendEventUseCase,
                                  private val dispatcher: CoroutineDispatcher) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, so the factory always returns a ChannelPageViewModel cast
     * unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The send-event use case is passed before the section transformer, the reverse of the
        // constructor order, so keep these positions aligned with ChannelPageViewModel's
        // parameters.
        return ChannelPageViewModel(
                channelId,
                deepLinkUrl,
                resources,
                channelRepository,
                categoryRepository,
                sendEventUseCase,
                proxySectionTransformer,
                dispatcher
        ) as T
    }
}
