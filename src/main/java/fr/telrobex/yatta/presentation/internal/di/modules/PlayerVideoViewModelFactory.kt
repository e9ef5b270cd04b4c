package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.GetRecommendationUseCase
import fr.telrobex.common.domain.QuizPlayerUseCase
import fr.telrobex.yatta.data.featureflipping.FeatureFlipManager
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.recommendation.interactor.PlayerRecommendationEventUseCase
import fr.telrobex.yatta.domain.savedcontent.repository.ResumableVideoRepository
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoAdsHelper
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoZappingHelper
import fr.telrobex.yatta.presentation.presenter.player.RecommendationEventHelper
import fr.telrobex.yatta.presentation.presenter.player.RecommendationMapper
import fr.telrobex.yatta.presentation.presenter.player.WatchingVideoTimer
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Every ViewModel this factory creates gets the same injected instances, including the single
 * watchingVideoTimer.
 */
class PlayerVideoViewModelFactory(
		private val resumableVideoRepository: ResumableVideoRepository,
		private val recommendationEventUseCase: PlayerRecommendationEventUseCase,
		private val dispatcher: CoroutineDispatcher,
		private val sendEventUseCase: SendEventUseCase,
		private val watchingVideoTimer: WatchingVideoTimer,
		private val videoOfflineRepository: VideoOfflineRepository,
		private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
		private val featureFlipManager: FeatureFlipManager,
		private val zappingHelper: PlayerVideoZappingHelper,
		private val adsHelper: PlayerVideoAdsHelper,
		private val recommendationEventHelper: RecommendationEventHelper,
		private val quizPlayerUseCase: QuizPlayerUseCase,
		private val userRepository: UserRepository,
		private val getRecommendationUseCase: GetRecommendationUseCase,
		private val recommendationMapper: RecommendationMapper
) : ViewModelProvider.Factory {

	/**
	 * modelClass is ignored, and a PlayerVideoViewModel is always built. The cast to T is
	 * unchecked, so asking for another class is not caught here.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Arguments follow the PlayerVideoViewModel constructor, not the field order. dispatcher
		// comes before recommendationEventUseCase, and featureFlipManager comes after
		// recommendationEventHelper.
		return PlayerVideoViewModel(resumableVideoRepository, dispatcher, recommendationEventUseCase, sendEventUseCase, watchingVideoTimer,
				videoOfflineRepository, playbackLocalVideoRepository, zappingHelper, adsHelper,
				recommendationEventHelper, featureFlipManager, quizPlayerUseCase,
				userRepository, getRecommendationUseCase, recommendationMapper) as T
	}
}
