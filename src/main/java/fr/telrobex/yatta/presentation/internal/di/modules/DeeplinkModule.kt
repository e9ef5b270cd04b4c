/*
 * Provides deeplink support through Koin: a repository that reads deeplink info through a Retrofit
 * service along with platform data, and one shared CustomDeepLinkParser whose constructor
 * arguments Koin resolves by type.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.DeeplinkInfoRepositoryImpl
import fr.telrobex.common.data.repositories.GetDeeplinkInfoService
import fr.telrobex.common.domain.repositories.DeeplinkInfoRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.deeplinks.CustomDeepLinkParser
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val deeplinkModule = module {

    declareDeeplinkDefinitions()
}

private fun Module.declareDeeplinkDefinitions() {
    // A new repository is built on each injection, and the untyped get() argument is matched by
    // parameter type against the loaded modules.
    factory<DeeplinkInfoRepository> {
        DeeplinkInfoRepositoryImpl(
            getRetrofitProxy().create(GetDeeplinkInfoService::class.java),
            getPlatform(),
            get()
        )
    }

    singleOf(::CustomDeepLinkParser)
}
