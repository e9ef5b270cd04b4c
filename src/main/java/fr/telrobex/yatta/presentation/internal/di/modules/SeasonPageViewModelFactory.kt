/*
 * Lets a ViewModelProvider build a SeasonPageViewModel for one season, storing everything the
 * model needs at construction and passing it through when the provider asks.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.SeasonPageRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.season.SeasonPageViewModel

import kotlinx.coroutines.CoroutineDispatcher

class SeasonPageViewModelFactory(private val seasonId: String,
                                 private val seasonPageRepository: SeasonPageRepository,
                                 private val transformer: ProxyContentTransformer,
                                 private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
                                 private val sendEventUseCase: SendEventUseCase,
                                 private val dispatcher: CoroutineDispatcher) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional, so their order must match SeasonPageViewModel's parameter
        // order; the requested modelClass is not checked before the unchecked cast.
        return SeasonPageViewModel(seasonId, seasonPageRepository, transformer, playbackLocalVideoRepository, sendEventUseCase, dispatcher) as T
    }
}
