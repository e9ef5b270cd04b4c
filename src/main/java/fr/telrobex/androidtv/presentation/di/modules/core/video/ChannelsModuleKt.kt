/*
 * Koin module that wires the channel data stack. A single CacheHandler, keyed by the
 * CacheHandlerQualifier type, holds the cached channel data. A new ChannelsRepository is built on
 * every request and uses that shared handler, so all repository instances read and write one
 * cache. Two use cases get their constructor arguments from the graph.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.video

import fr.telrobex.androidtv.channel.domain.ObserveChannelPageUseCase
import fr.telrobex.androidtv.channel.domain.ObserveChannelsPlaylistsUseCase
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.channel.ChannelApiService
import fr.telrobex.common.data.repositories.channel.ChannelsLocalDataSource
import fr.telrobex.common.data.repositories.channel.ChannelsRepositoryImpl
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.repositories.ChannelsRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.CacheHandlerQualifier

val channelsModule = module {
    // Channel cache handler, registered under a type qualifier
    single(named<CacheHandlerQualifier>()) {
        // The ChannelsLocalDataSource is created inside the single block, so it lives as long as
        // the shared handler.
        CacheHandler(
            get<DispatcherProvider>(),
            get<TimeProvider>(),
            CacheExpirationHelper(get<TimeProvider>()),
            ChannelsLocalDataSource()
        )
    }
    factory<ChannelsRepository> {
        // Because this is a factory, a new Retrofit service proxy is created each time a
        // repository is resolved.
        val service = getRetrofitProxy().create(ChannelApiService::class.java)
        ChannelsRepositoryImpl(
            service,
            get(named<CacheHandlerQualifier>()),
            get<JsonSectionTransformer>(),
            getPlatform(),
            get<DispatcherProvider>()
        )
    }

    // factoryOf resolves every constructor parameter from the graph, so each one must be declared
    // in a loaded module.
    factoryOf(::ObserveChannelsPlaylistsUseCase)
    factoryOf(::ObserveChannelPageUseCase)

}
