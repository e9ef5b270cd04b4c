/*
 * Registers with Koin the channel repository, the premiere channel page repository and the partner
 * page repository, along with what they depend on. ChannelRepository is rebuilt on each request
 * from a Retrofit service and two CacheHandler singletons told apart by type qualifiers. As a
 * result, every repository instance reads and writes the same two caches. The premiere and partner
 * repositories each build their own Retrofit service inline and share only the page transformer
 * and platform with it.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.PartnerPageRepositoryImpl
import fr.telrobex.common.data.repositories.PremiereChannelPageRepositoryImpl
import fr.telrobex.common.data.repositories.channel.ChannelApiService
import fr.telrobex.common.data.repositories.channel.ChannelPageLocalDataSource
import fr.telrobex.common.data.repositories.channel.ChannelRepositoryImpl
import fr.telrobex.common.data.repositories.channel.ListOfDiffusionLocalDataSource
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.partner.PartnerPageRepository
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.domain.repositories.PremiereChannelPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.presentation.internal.di.modules.koin.ChannelPageCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.ListOfDiffusionCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * Loading this module into Koin runs defineChannelModule once on the Module receiver, which adds
 * all of its definitions.
 */
val channelModule = module {
    defineChannelModule()
}

private fun Module.defineChannelModule() {
    // As a factory, each resolution calls create on the Retrofit proxy again and hands back a new
    // service object.
    factory<ChannelApiService> {
        getRetrofitProxy().create(ChannelApiService::class.java)
    }

    // Both cache handlers have type CacheHandler, so only this qualifier keeps them apart; without
    // distinct qualifiers the two definitions would share one key. The singleton is built once, on
    // first request.
    single(qualifier = qualifier<ListOfDiffusionCacheQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = ListOfDiffusionLocalDataSource()
        )
    }

    // Each handler gets its own CacheExpirationHelper and local data source, so the two caches
    // keep separate entries.
    single(qualifier = qualifier<ChannelPageCacheQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = ChannelPageLocalDataSource()
        )
    }

    // Repository instances are new per injection, but the handlers fetched by qualifier are
    // singletons, so cached data outlives any single repository.
    factory<ChannelRepository> {
        ChannelRepositoryImpl(
            api = get<ChannelApiService>(),
            channelPageCacheHandler = get(qualifier<ChannelPageCacheQualifier>()),
            diffusionListCacheHandler = get(qualifier<ListOfDiffusionCacheQualifier>()),
            sectionTransformer = get<JsonSectionTransformer>(),
            pageTransformer = get<JsonPageTransformer>(),
            platform = getPlatform(),
            dispatcherProvider = get<DispatcherProvider>()
        )
    }

    // The Retrofit service is made inside the factory rather than registered, so nothing else can
    // inject it, and each resolution creates a new one.
    factory<PremiereChannelPageRepository> {
        val premierePageApiService =
            getRetrofitProxy().create(PremiereChannelPageRepositoryImpl.PremierePageApiService::class.java)
        PremiereChannelPageRepositoryImpl(
            api = premierePageApiService,
            pageTransformer = get<JsonPageTransformer>(),
            platform = getPlatform()
        )
    }

    // Partner pages follow the same pattern as premiere pages: a new service and repository on
    // every resolution.
    factory<PartnerPageRepository> {
        val partnerPageApiService =
            getRetrofitProxy().create(PartnerPageRepositoryImpl.PartnerPageApiService::class.java)
        PartnerPageRepositoryImpl(
            api = partnerPageApiService,
            pageTransformer = get<JsonPageTransformer>(),
            platform = getPlatform()
        )
    }
}
