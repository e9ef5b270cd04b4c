/*
 * Builds a RecommendationViewModel from five dependencies held since construction, for use by a
 * ViewModelProvider; the provider decides when create runs and keeps the result.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.yatta.domain.recommendation.RecommendationRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.presenter.video.RecommendationViewModel
import kotlinx.coroutines.CoroutineDispatcher

class RecommendationViewModelFactory(
    private val userRepository: UserRepository,
    private val playlistRepository: PlaylistRepository,
    private val transformer: ProxySectionTransformer,
    private val recommendationRepository: RecommendationRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {
    /**
     * Every call returns a new RecommendationViewModel cast to T whatever modelClass asks for, so
     * this factory must only be paired with requests for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RecommendationViewModel(
            userRepository,
            playlistRepository,
            transformer,
            recommendationRepository,
            dispatcher
        ) as T
    }
}
