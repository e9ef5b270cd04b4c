/*
 * Creates the home tab's favorite programs view model, the one FavoriteProgramsInHomeTabModule
 * requests from ViewModelProvider. The five dependencies given at construction are stored and
 * forwarded unchanged on each create call.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsInHomeTabViewModel

import kotlinx.coroutines.CoroutineDispatcher

class FavoriteProgramsViewModelFactory(
    private val userRepository: UserInfoRepository,
    private val playlistRepository: PlaylistRepository,
    private val transformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher
) :
    ViewModelProvider.Factory {

    /**
     * modelClass is not checked, so this factory fits only FavoriteProgramsInHomeTabViewModel; the
     * cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FavoriteProgramsInHomeTabViewModel(
            userRepository,
            playlistRepository,
            transformer,
            sendEventUseCase,
            dispatcher
        ) as T
    }
}
