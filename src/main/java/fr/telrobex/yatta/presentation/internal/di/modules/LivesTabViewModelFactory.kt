/*
 * Builds the live tab view model from a mix of dependencies supplied at construction and values
 * looked up in the global Koin container at creation time.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel

import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.context.GlobalContext

class LivesTabViewModelFactory(
    private val repository: LiveRepository,
    private val transformer: ProxyItemTransformer,
    private val calculator: ProgressCalculator,
    private val timeWrapper: TimeProvider,
    private val refreshDelay: Long,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher
) :
    ViewModelProvider.Factory {

    /**
     * GlobalContext.get() throws if Koin has not been started, so create must run only after Koin
     * startup.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // the built view model takes the user, icon, navigation and resources parts from Koin
        val koin = GlobalContext.get()
        // Each bare koin.get() resolves by the constructor parameter type at that position, a
        // Context is fetched only to pass its resources, and every call builds its own
        // DefaultDispatcherProvider.
        return LivesTabViewModel(
            repository,
            transformer,
            calculator,
            timeWrapper,
            sendEventUseCase,
            koin.get(),
            koin.get(),
            koin.get(),
            koin.get<android.content.Context>().resources,
            DefaultDispatcherProvider()
        ) as T
    }

}
