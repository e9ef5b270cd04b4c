package fr.telrobex.androidtv.presentation.di.modules.features.likedislike

import fr.telrobex.androidtv.likedislike.LikeDislikeRepositoryImpl
import fr.telrobex.androidtv.likedislike.data.database.dao.LikeDislikeDao
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitTransaction
import fr.telrobex.common.data.repositories.LikeDislikeApiService
import fr.telrobex.common.domain.DeleteTableUseCase
import fr.telrobex.common.domain.GetLikeDislikeUseCase
import fr.telrobex.common.domain.InsertLikeDislikeUseCase
import fr.telrobex.common.domain.repositories.LikeDislikeRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import org.koin.dsl.module

val likeDislikeModule = module {
    // The service comes from the shared retrofitTransaction instance and uses its configuration.
    factory<LikeDislikeApiService> {
        getRetrofitTransaction().create(LikeDislikeApiService::class.java)
    }

    factory {
        GetLikeDislikeUseCase(likeDislikeRepository = get())
    }
    // Each factory builds a new instance on every get(), so each use case gets its own repository.
    // The DAO, LoginRepository, DispatcherProvider and the user module's AuthTokenProvider must
    // come from other loaded modules, or Koin fails at resolution.
    factory<LikeDislikeRepository> {
        LikeDislikeRepositoryImpl(
            apiService = get<LikeDislikeApiService>(),
            likeDislikeDao = get<LikeDislikeDao>(),
            userLoginRepository = get<LoginRepository>(),
            dispatcherProvider = get<DispatcherProvider>(),
            tokenProvider = get(),
        )
    }
    factory {
        InsertLikeDislikeUseCase(likeDislikeRepository = get())
    }
    factory { DeleteTableUseCase(likeDislikeRepository = get()) }
}
