/*
 * Registers Koin bindings for channel and page data access. A Retrofit channel API is built from
 * the proxy, two singleton CacheHandler instances are kept apart by qualifier, and factories
 * create the channel, premiere page and partner page repositories. Each repository takes its
 * platform filter from getPlatform() and its page transformer from the container. The
 * ChannelDataSource factory resolves only once the API, both caches, both transformers and a
 * dispatcher provider are registered.
 */
package unnamed

import fr.telrobex.common.data.repositories.PartnerPageRepositoryImpl
import fr.telrobex.common.data.repositories.PremiereChannelPageRepositoryImpl
import fr.telrobex.common.data.repositories.channel.ChannelApiService
import org.koin.core.qualifier.named
import org.koin.dsl.module

val channelModule = module {
    factory {
        val retrofitProxy = getRetrofitProxy()
        retrofitProxy.create(ChannelApiService::class.java)
    }
    // Being single, every lookup with this qualifier returns the same cache; it uses
    // VideoItemListTypeToken and is passed to the repository as secondaryCache.
    single(named<SecondaryCacheMarker>()) {
        CacheHandler(
            dispatcherProvider = get(),
            client = get(),
            expirationHelper = CacheExpirationHelper(get()),
            typeToken = VideoItemListTypeToken(),
        )
    }
    // Same wiring as the cache above but with PageTypeToken; the distinct qualifier keeps the two
    // CacheHandler singletons from colliding, and this one becomes primaryCache.
    single(named<RetainAtRuntime>()) {
        CacheHandler(
            dispatcherProvider = get(),
            client = get(),
            expirationHelper = CacheExpirationHelper(get()),
            typeToken = PageTypeToken(),
        )
    }
    factory<ChannelDataSource> {
        ChannelRepositoryImpl(
            api = get(),
            primaryCache = get(named<RetainAtRuntime>()),
            secondaryCache = get(named<SecondaryCacheMarker>()),
            jsonTransformer = get(),
            jsonPageTransformer = get(),
            filterType = getPlatform(),
            dispatcherProvider = get()
        )
    }
    factory<SessionRepository> {
        PremiereChannelPageRepositoryImpl(
            api = getRetrofitProxy().create(PremiereChannelPageRepositoryImpl.PremierePageApiService::class.java),
            jsonPageTransformer = get(),
            filterType = getPlatform(),
        )
    }
    factory<PartnerPageRepository> {
        PartnerPageRepositoryImpl(
            api = getRetrofitProxy().create(PartnerPageRepositoryImpl.PartnerPageApiService::class.java),
            jsonPageTransformer = get(),
            filterType = getPlatform(),
        )
    }
}
