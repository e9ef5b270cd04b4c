/*
 * Declares the Koin bindings for the lateral menu: a local data source, a qualified cache handler,
 * a transformer and the repository. The repository is a single. Its constructor takes the
 * transformer and the local source from this module, and the API service and platform from the
 * core module helpers, so all four are resolved once, when the repository is first requested.
 */
package fr.telrobex.androidtv.main.menu

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.LateralMenuApiService
import fr.telrobex.common.data.repositories.LateralMenuRepositoryImpl
import fr.telrobex.common.data.repositories.local.LocalLateralMenuDataSource
import fr.telrobex.common.data.repositories.local.LocalLateralMenuDataSourceImpl
import fr.telrobex.common.data.transformers.LateralMenuTransformer
import fr.telrobex.common.domain.LateralMenu
import fr.telrobex.common.domain.repositories.LateralMenuRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/** Qualifier of the lateral menu's cache handler. */
class CachedLateralMenu

val lateralMenuModule = module{

    // A factory builds a new instance on each resolution, and bind also registers it under the
    // LocalLateralMenuDataSource interface, which is the type the repository asks for.
    factory<LocalLateralMenuDataSourceImpl>(){
        LocalLateralMenuDataSourceImpl()
    } bind LocalLateralMenuDataSource::class

    // Cache handler registered under a type qualifier
    single<CacheHandler<LateralMenu?>>(named<CachedLateralMenu>()) {
        // As a single, every injection that uses the CachedLateralMenu qualifier receives this
        // same handler instance.
        CacheHandler(
            dispatcherProvider = get<DispatcherProvider>(),
            timeProvider = get<TimeProvider>(),
            cacheExpirationHelper = CacheExpirationHelper(get<TimeProvider>()),
            localDataSource = LateralMenuLocalDataSource()
        )
    }

    factory<LateralMenuTransformer>(){
        LateralMenuTransformer()
    }

    single<LateralMenuRepository>{
        LateralMenuRepositoryImpl(
            apiService = getRetrofitProxy().create(LateralMenuApiService::class.java),
            platform = getPlatform(),
            transformer = get<LateralMenuTransformer>(),
            localLateralMenuDataSource = get<LocalLateralMenuDataSource>()
        )
    }

}
