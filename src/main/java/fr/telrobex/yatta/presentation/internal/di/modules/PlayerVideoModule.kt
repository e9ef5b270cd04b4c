/*
 * Registers the player screen's dependencies with Koin in two modules: one for the resumable-video
 * repository and player use cases, one for the mappers, use cases and view models behind the
 * player UI. Each module body hands its Module to a private function that adds the definitions.
 * All definitions except the two view models are factories, so each request builds a new instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.data.savedcontent.ResumableVideoApiService
import fr.telrobex.yatta.data.savedcontent.ResumableVideoRepositoryImpl
import fr.telrobex.yatta.domain.player.GetContentRecommendationUseCase
import fr.telrobex.yatta.domain.player.GetOfflineVideoUseCase
import fr.telrobex.yatta.domain.player.GetVideoUseCase
import fr.telrobex.yatta.domain.recommendation.interactor.PlayerRecommendationEventUseCase
import fr.telrobex.yatta.domain.savedcontent.repository.ResumableVideoRepository
import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitTransaction
import fr.telrobex.yatta.presentation.presenter.player.FetchTunnelVideosUseCase
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel
import fr.telrobex.yatta.presentation.presenter.player.RecommendationMapper
import fr.telrobex.yatta.presentation.presenter.player.WatchingVideoTimer
import fr.telrobex.yatta.presentation.view.fragment.player.NewPlayerViewModel
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.PlayerBodyMapper
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.PlayerHeaderCardMapper
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.VideoHeaderMapper
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Both vals must be loaded into Koin before their definitions can be resolved.
 */
val playerVideoModule = module {
    registerPlayerDomainDefinitions(this)
}

val playerVideoPresentationModule = module {
    registerPlayerPresentationDefinitions(this)
}

private fun registerPlayerDomainDefinitions(module: Module) {
    // Bound only under the interface type, so asking for ResumableVideoRepositoryImpl directly
    // does not resolve. Each resolution also creates a new API service from the Retrofit instance
    // returned by getRetrofitTransaction.
    module.factory<ResumableVideoRepository> {
        ResumableVideoRepositoryImpl(
            getRetrofitTransaction().create(ResumableVideoApiService::class.java),
            get(),
        )
    }

    module.factory {
        // Each get() is resolved by its constructor parameter type when an instance is requested.
        // A missing definition fails at that point, not when the module loads.
        PlayerRecommendationEventUseCase(
            get(),
            get(),
            get(),
        )
    }

    module.factory {
        WatchingVideoTimer()
    }

    module.factory {
        FetchTunnelVideosUseCase(
            get(),
            get(),
            get(),
        )
    }
}

private fun registerPlayerPresentationDefinitions(module: Module) {
    module.factory {
        RecommendationMapper(
            get(),
            get(),
        )
    }
    // viewModelOf resolves every constructor parameter from Koin and scopes the instance to its
    // owner's ViewModel lifecycle.
    module.viewModelOf(::PlayerVideoViewModel)

    // factoryOf is the constructor-reference form of factory, with one get() per parameter.
    module.factoryOf(::VideoHeaderMapper)

    module.factoryOf(::PlayerHeaderCardMapper)

    module.factory {
        PlayerBodyMapper(
            get(),
            get(),
        )
    }

    module.factory {
        GetContentRecommendationUseCase(
            get(),
            get(),
            get(),
        )
    }

    module.factory { GetOfflineVideoUseCase(get(), get()) }
    module.factoryOf(::SportsResultsUseCase)
    module.factoryOf(::SportResultsManager)

    module.factoryOf(::GetVideoUseCase)

    module.viewModelOf(::NewPlayerViewModel)
}
