/*
 * Koin module that wires the app's data sources, repositories and use cases. Every binding is a
 * factory, so each injection builds a fresh instance and resolves its dependencies with get() at
 * that moment. Interface-typed bindings let consumers ask for ContentApi, BookmarkService,
 * VideoEventReporter and others while receiving the implementations listed here.
 */
package unnamed

import fr.telrobex.common.data.repositories.VideoContentApiService
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.yatta.data.internal.api.TransactionApiService
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val appModule = module {
    factory { Settings() }
    factory<ContentApi> {
        PlaybackLocalVideoRepositoryImpl(get(), get())
    }
    factory<LocalSavedContentDataSource> {
        LocalSavedContentDataSourceImpl(
            get(),
            get(),
            get()
        )
    }
    factory<BookmarkService> {
        RemoteSavedContentDataSource(
            getRetrofitTransaction().create(TransactionApiService::class.java)
        )
    }
    factory<RecommendationDataSource> { SavedContentDataRepository(get(), get(), get(), get(), get()) }
    factory { EventUseCase(get(), get(), get()) }
    factory { DeleteVideoUseCase(get(), get(), get()) }
    factory { RecommendationRepository(get()) }
    factory { PlayerRecoEventMapper() }
    factory { VideoEventFactory() }
    // The auth token is read from UserSession when this factory runs, so each new instance keeps
    // the token that was current at injection time.
    factory<RecommendationDataSource2> { RemoteVideoDataSource(get<UserSession>().authToken, getRetrofitApi().create(RetrofitApiService::class.java), get(), get(), get()) }
    factory<VideoEventReporter> { VideoDataRepository(get(), get(), get(), get(), get(), get(), get()) }
    factory { UpdateVideosWatchPercentageUseCase(get()) }
    factory { TrackingUseCase(get()) }
    factory { EventReportUseCase(get()) }
    factory { DownloadVideoUseCase(get(), get()) }
    factoryOf(::PlayerConsentConfigurator)
    factory<VideoContentRepository> {
        VideoContentRepositoryImpl(
            getRetrofitProxy().create(VideoContentApiService::class.java),
            get(),
            scopeName(),
            get()
        )
    }
}

/**
 * Exposes the private module so callers can load it into Koin.
 */
fun getModule() = appModule
