/*
 * Koin module that wires the video, saved-content, recommendation and playback-position
 * dependencies into repositories and use cases. Every binding is a factory, so each get() builds a
 * fresh instance and no state is shared between consumers through this module. Use cases resolve
 * repositories, and repositories resolve data sources bound here by interface type. Koin resolves
 * this chain lazily when get() is called, so the declaration order does not matter. Each Retrofit
 * service interface is created from a Retrofit instance chosen per binding. DAOs, userRepository,
 * dispatcherProvider and similar inputs are not declared here and must come from other loaded
 * modules.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.UserVideosApiService
import fr.telrobex.common.data.repositories.UserVideosRepositoryImpl
import fr.telrobex.common.data.repositories.VideoContentApiService
import fr.telrobex.common.data.repositories.VideoContentRepositoryImpl
import fr.telrobex.common.domain.repositories.UserVideosRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.yatta.data.internal.api.TransactionApiService
import fr.telrobex.yatta.data.recommendation.mapper.RecommendationRequestMapper
import fr.telrobex.yatta.data.savedcontent.SavedContentDataRepository
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataSource
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataSourceImpl
import fr.telrobex.yatta.data.savedcontent.factory.RemoteSavedContentDataSource
import fr.telrobex.yatta.data.savedcontent.factory.RemoteSavedContentDataSourceImpl
import fr.telrobex.yatta.data.video.factory.RemoteVideoDataSource
import fr.telrobex.yatta.data.video.factory.VideoDataSource
import fr.telrobex.yatta.data.video.mapper.VideoEntityBroadcastMapper
import fr.telrobex.yatta.data.video.repository.VideoDataRepository
import fr.telrobex.yatta.domain.recommendation.DeleteRecommendationUseCase
import fr.telrobex.yatta.domain.recommendation.mapper.RecommendationMapper
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepositoryImpl
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.domain.video.interactor.DownloadVideoUseCase
import fr.telrobex.yatta.domain.video.interactor.GetFavoriteVideoListUseCase
import fr.telrobex.yatta.domain.video.interactor.GetResumeVideoListUseCase
import fr.telrobex.yatta.domain.video.interactor.UpdateVideosWatchPercentageUseCase
import fr.telrobex.yatta.domain.video.repository.VideoRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitTransaction
import fr.telrobex.yatta.presentation.internal.di.modules.koin.retrofitApi
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import unnamed.SyncManager

val videoModule = module {

  factory {
    DownloadTrackingHelper()
  }

  // Bound under the interface type, so consumers must request PlaybackLocalVideoRepository; asking
  // for the Impl class would fail to resolve.
  factory<PlaybackLocalVideoRepository> {
    PlaybackLocalVideoRepositoryImpl(
      resumableDao = get(),
      userRepository = get()
    )
  }

  factory<LocalSavedContentDataSource> {
    LocalSavedContentDataSourceImpl(
      resumableVideoDao = get(),
      bookmarkDao = get(),
      dispatcherProvider = get()
    )
  }

  // Uses the transaction Retrofit rather than the proxy one used for user videos and video
  // content. Because this is a factory, retrofit.create runs again on every resolution.
  factory<RemoteSavedContentDataSource> {
    val retrofit = getRetrofitTransaction()
    RemoteSavedContentDataSourceImpl(
      apiService = retrofit.create(TransactionApiService::class.java)
    )
  }

  // localDataSource and remoteDataSource resolve through the interface bindings declared above.
  // Changing those bindings to concrete types would break this lookup.
  factory<SavedContentRepository> {
    SavedContentDataRepository(
      localDataSource = get(),
      remoteDataSource = get(),
      userRepository = get(),
      airshipWrapper = get(),
      dispatcherProvider = get()
    )
  }

  // Each SyncManager receives its own new SavedContentDataRepository, along with new local and
  // remote sources. It therefore shares no repository instance with DeleteVideoUseCase.
  factory { SyncManager(savedContentRepository = get()) }

  factory {
    DeleteVideoUseCase(
      savedContentRepository = get(),
      userRepository = get(),
      dispatcherProvider = get()
    )
  }

  factory {
    DeleteRecommendationUseCase(
      recommendationRepository = get(),
      userRepository = get(),
      dispatcherProvider = get()
    )
  }

  // The service is created from the proxy Retrofit instance, and the platform value comes from
  // getPlatform() rather than from get().
  factory<UserVideosRepository> {
    val retrofit = getRetrofitProxy()
    UserVideosRepositoryImpl(
      api = retrofit.create(UserVideosApiService::class.java),
      sectionTransformer = get(),
      platform = getPlatform()
    )
  }

  factory {
    VideoEntityBroadcastMapper(
      sharedPreferencesManager = get()
    )
  }

  factory {
    RecommendationRequestMapper()
  }

  factory { RecommendationMapper() }

  // Environment is resolved first so its wsRecoNodeAuthToken can be passed in. retrofitApi is a
  // top-level instance used directly, unlike the getRetrofit helpers. The two mappers come from
  // the bindings just above.
  factory<VideoDataSource> {
    val environment: Environment = get()
    RemoteVideoDataSource(
      wsRecoNodeAuthToken = environment.wsRecoNodeAuthToken,
      retrofitApiService = retrofitApi.create(RetrofitApiService::class.java),
      recommendationNodeApiService = get(),
      videoEntityBroadcastMapper = get(),
      recommendationRequestMapper = get()
    )
  }

  // remoteVideoDatastore resolves to the RemoteVideoDataSource bound as VideoDataSource.
  // recommendationMapper resolves to the RecommendationMapper factory.
  factory<VideoRepository> {
    VideoDataRepository(
      remoteVideoDatastore = get(),
      videoEntityDataMapper = get(),
      userRepository = get(),
      savedContentRepository = get(),
      context = get(),
      recommendationMapper = get(),
      dispatcherProvider = get()
    )
  }

  // This use case depends on the local saved-content source directly and bypasses
  // SavedContentRepository.
  factory {
    UpdateVideosWatchPercentageUseCase(
      localSavedContentDataSource = get()
    )
  }

  factory {
    GetResumeVideoListUseCase(
      videoRepository = get()
    )
  }

  factory {
    GetFavoriteVideoListUseCase(
      videoRepository = get()
    )
  }

  factory {
    DownloadVideoUseCase(
      videoOfflineRepository = get(),
      userRepository = get()
    )
  }

  // factoryOf fills every VideoPlayerHelper constructor parameter by type with get(). Adding a
  // parameter therefore requires a matching binding somewhere in the graph.
  factoryOf(::VideoPlayerHelper)

  // Shares the proxy Retrofit setup with UserVideosRepository, but unlike it also takes a
  // dispatcherProvider.
  factory<VideoContentRepository> {
    val retrofit = getRetrofitProxy()
    VideoContentRepositoryImpl(
      api = retrofit.create(VideoContentApiService::class.java),
      sectionTransformer = get(),
      platform = getPlatform(),
      dispatcherProvider = get()
    )
  }

}
