/*
 * Builds the player screen's view model for ViewModelProvider, combining dependencies passed to
 * the constructor with ones looked up in the global Koin container when the model is created. The
 * constructor values are captured once. The provider calls create only when its owner has no
 * stored instance, and each call resolves the Koin parts again. Koin must already be started
 * before create runs, because GlobalContext.get() is read inside create rather than when the
 * factory is built.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
import fr.telrobex.common.provider.DefaultDispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.context.GlobalContext

/**
 * Keeps the constructor-supplied dependencies for the factory's whole lifetime, so every view
 * model it builds shares those same instances.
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
		private val recommendationMapper: RecommendationMapper
) : ViewModelProvider.Factory {

	/**
	 * create ignores modelClass and always returns a new PlayerVideoViewModel, so the unchecked
	 * cast only holds when the requested type is PlayerVideoViewModel or one of its supertypes.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// the built view model takes its deep link, tunnel, feature, user, playlist, replay,
		// remote config and live recommendation parts from Koin
		val koin = GlobalContext.get()
		// The arguments are named, so their order does not matter. Each koin.get() call takes its
		// type from the matching parameter and resolves whatever definition Koin holds for that
		// type. Each create call makes its own DefaultDispatcherProvider.
		return PlayerVideoViewModel(
			dispatcherProvider = DefaultDispatcherProvider(),
			deeplinkStore = koin.get(),
			resumableVideoRepository = resumableVideoRepository,
			recommendationUseCase = recommendationEventUseCase,
			sendEventUseCase = sendEventUseCase,
			watchingVideoTimer = watchingVideoTimer,
			videoOfflineRepository = videoOfflineRepository,
			playbackLocalVideoRepository = playbackLocalVideoRepository,
			fetchTunnelVideosUseCase = koin.get(),
			recommendationEventHelper = recommendationEventHelper,
			isFeatureEnabledUseCase = koin.get(),
			quizPlayerUseCase = quizPlayerUseCase,
			userRepository = koin.get(),
			recommendationMapper = recommendationMapper,
			playlistRepository = koin.get(),
			proxyItemTransformer = koin.get(),
			playerReplayPageRepository = koin.get(),
			remoteConfig = koin.get(),
			recoLiveEventUseCase = koin.get(),
			resources = koin.get<android.content.Context>().resources,
		) as T
	}
}
