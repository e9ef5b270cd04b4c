/*
 * Registers with Koin the bindings for likes and dislikes and for download actions. The
 * like/dislike repository wraps an API service made on the transaction Retrofit instance, and the
 * insert, get and add use cases each resolve it. Every binding here except the download action
 * delegate is a factory, so each request builds a new instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.domain.AddLikeDislikeUseCase
import fr.telrobex.common.domain.GetLikeDislikeUseCase
import fr.telrobex.common.domain.InsertLikeDislikeUseCase
import fr.telrobex.common.domain.repositories.LikeDislikeRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.data.repositories.LikeDislikeApiService
import fr.telrobex.yatta.data.savedcontent.LikeDislikeRepositoryImpl
import fr.telrobex.yatta.domain.video.interactor.DownloadVideoUseCase
import fr.telrobex.yatta.presentation.delegate.ContentActionsDelegate
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitTransaction
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val likeDislikeModule = module {

    // Ten constructor arguments are resolved by type, and only the first names its type. Each of
    // the other nine needs a matching binding in the Koin graph, or resolving this delegate fails.
    factory<ContentActionsDelegate> {
        ContentActionsDelegate(
            get<DownloadActionDelegate>(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    // As a single, one instance is created on first request and then reused, so every content
    // actions delegate built above gets the same download delegate.
    single<DownloadActionDelegate> {
        DownloadActionDelegate(
            get<DownloadVideoUseCase>(),
            get(),
            get(),
            get(),
        )
    }

    // The constructor reference lets Koin resolve every mapper parameter by type.
    factoryOf(::DownloadStateMapper)

    // Each resolution builds a fresh API service on the transaction API, so each use case
    // below gets its own repository.
    factory<LikeDislikeRepository> {
        LikeDislikeRepositoryImpl(
            getRetrofitTransaction().create(LikeDislikeApiService::class.java),
            get(),
            get(),
            get<DispatcherProvider>(),
        )
    }

    factory {
        InsertLikeDislikeUseCase(get<LikeDislikeRepository>())
    }
    factory {
        GetLikeDislikeUseCase(get<LikeDislikeRepository>())
    }
    factory {
        AddLikeDislikeUseCase(get<LikeDislikeRepository>())
    }
}
