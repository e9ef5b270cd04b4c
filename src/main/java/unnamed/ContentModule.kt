/*
 * Declares the dependency bindings for content actions, download state and like/dislike features.
 * Each factory entry builds a new instance per request, while DownloadActionDelegate is one shared
 * instance.
 */
package unnamed

import fr.telrobex.yatta.data.internal.api.LikeDislikeApiService

val contentModule = module {

    factory {
        ContentActionsDelegate(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    single { DownloadActionDelegate(get(), get(), get(), get()) }
    factoryOf(::DownloadStateMapper)

    factory<LikeDislikeRepository> {
        // The API service comes straight from retrofit() rather than from the container.
        LikeDislikeRepositoryImpl(
            retrofit().create(LikeDislikeApiService::class.java),
            get(),
            get(),
            get()
        )
    }
    factory { LikeDislikeUseCase(get()) }
    factory { GetLikeDislikeUseCase(get()) }
    factory { UpdateLikeDislikeUseCase(get()) }
}
