package fr.telrobex.androidtv

import fr.telrobex.androidtv.common.injection.bookMarkModule
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.presentation.di.modules.core.PLATFORM_QUALIFIER_NAME
import fr.telrobex.androidtv.presentation.di.modules.core.RetrofitProxy
import fr.telrobex.androidtv.presentation.di.modules.core.RetrofitTransaction
import fr.telrobex.androidtv.presentation.di.modules.core.endpointModule
import fr.telrobex.androidtv.presentation.di.modules.features.likedislike.likeDislikeModule
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.data.repositories.RecommendationApiService
import fr.telrobex.common.data.repositories.RecommendationRepositoryImpl
import fr.telrobex.common.data.repositories.VideoContentApiService
import fr.telrobex.common.data.repositories.VideoContentRepositoryImpl
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.data.repositories.user.Base64Helper
import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.RecommendationRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Besides [browseTestModules], what the program, unitaire and partner modules stand on: the bookmark,
 * like/dislike and endpoint modules as the app loads them, and what the TV core modules give them,
 * written as those bind it (networkModule's proxy and transaction Retrofit, both on the stand-in
 * server here; coreMiscModule's platform; userModule's token; recommendationModule's repository;
 * videoModule's contents and signed-in user, nobody here; homeDependenciesModule's background and
 * immersive-playlist helpers).
 */
val videoPageTestModules: List<Module> = listOf(
    bookMarkModule, likeDislikeModule, endpointModule,
    module {
        factory(qualifier<RetrofitProxy>()) { get<Retrofit>() }
        factory(qualifier<RetrofitTransaction>()) { get<Retrofit>() }
        factory(named(PLATFORM_QUALIFIER_NAME)) { "androidtv" }
        factory { AuthTokenProvider(Base64Helper(), get()) }
        factory<RecommendationRepository> {
            RecommendationRepositoryImpl(get<Retrofit>().create(RecommendationApiService::class.java))
        }
        factory<VideoContentRepository> {
            VideoContentRepositoryImpl(get<Retrofit>().create(VideoContentApiService::class.java), get(), "androidtv", get())
        }
        factory<UserContextInfoProvider> { NoPrimaryUser }
        // as homeDependenciesModule binds them
        factory { BackgroundItemMapper() }
        factory { MEAUseCase() }
    },
)

private object NoPrimaryUser : UserContextInfoProvider {
    override suspend fun getPrimaryUserId(): String? = null
    override suspend fun getUserIdsForSaving(): List<String> = emptyList()
    override suspend fun isSfrOnly() = false
}
