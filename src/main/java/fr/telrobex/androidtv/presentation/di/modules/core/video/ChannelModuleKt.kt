/*
 * Wires the channel feature into Koin: two singleton cache handlers, repositories built on
 * Retrofit proxies, and factories for the use case, channel provider and wrapper. The repositories
 * receive the caches through the same TypeQualifier keys they were registered under, so those keys
 * must match on both sides. Singletons are shared for the Koin context's lifetime, while each
 * factory builds a fresh instance on every lookup.
 */
@file:JvmName("ChannelModuleKt")

package fr.telrobex.androidtv.presentation.di.modules.core.video

import fr.telrobex.androidtv.androidtvchannel.core.ChannelProvider
import fr.telrobex.androidtv.androidtvchannel.core.DefaultChannelWrapper
import fr.telrobex.androidtv.androidtvchannel.core.channelwrapper.DefaultChannelWrapperImpl
import fr.telrobex.androidtv.androidtvchannel.data.provider.ChannelProviderImpl
import fr.telrobex.androidtv.channel.domain.GetChannelUseCase
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.PremiereChannelPageRepositoryImpl
import fr.telrobex.common.data.repositories.channel.ChannelApiService
import fr.telrobex.common.data.repositories.channel.ChannelPageLocalDataSource
import fr.telrobex.common.data.repositories.channel.ChannelRepositoryImpl
import fr.telrobex.common.data.repositories.channel.ListOfDiffusionLocalDataSource
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.domain.repositories.PremiereChannelPageRepository

import unnamed.ChannelPageCache
import unnamed.DiffusionCache

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

val channelModule: Module = module {
	// Both caches are built as CacheHandler, so the qualifier is what tells the two bindings apart
	// when they are looked up.
	single(TypeQualifier(ChannelPageCache::class)) {
		CacheHandler(
			dispatcherProvider = get(),
			timeProvider = get(),
			cacheExpirationHelper = CacheExpirationHelper(get()),
			localDataSource = ChannelPageLocalDataSource(),
		)
	}
	single(TypeQualifier(DiffusionCache::class)) {
		CacheHandler(
			dispatcherProvider = get(),
			timeProvider = get(),
			cacheExpirationHelper = CacheExpirationHelper(get()),
			localDataSource = ListOfDiffusionLocalDataSource(),
		)
	}
	// Being a factory, every injection creates a new repository and a new Retrofit service from
	// the proxy.
	factory<PremiereChannelPageRepository> {
		PremiereChannelPageRepositoryImpl(
			api = getRetrofitProxy().create(PremiereChannelPageRepositoryImpl.PremierePageApiService::class.java),
			pageTransformer = get(),
			platform = getPlatform(),
		)
	}
	factory<ChannelRepository> {
		// Each cache handler is fetched by its qualifier, so this resolves to the shared
		// singletons declared above.
		ChannelRepositoryImpl(
			api = getRetrofitProxy().create(ChannelApiService::class.java),
			channelPageCacheHandler = get(TypeQualifier(ChannelPageCache::class)),
			diffusionListCacheHandler = get(TypeQualifier(DiffusionCache::class)),
			sectionTransformer = get(),
			pageTransformer = get(),
			platform = getPlatform(),
			dispatcherProvider = get(),
		)
	}
	factory { GetChannelUseCase(get()) }
	factory<ChannelProvider> { ChannelProviderImpl(get()) }
	// factoryOf resolves each constructor parameter with get(), and bind also exposes the instance
	// as DefaultChannelWrapper.
	factoryOf(::DefaultChannelWrapperImpl) bind DefaultChannelWrapper::class
}
