/*
 * Koin module that provides the deeplink info repository, built from a Retrofit service, the
 * platform value and the dispatcher provider.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.common.data.repositories.DeeplinkInfoRepositoryImpl
import fr.telrobex.common.data.repositories.GetDeeplinkInfoService
import fr.telrobex.common.domain.repositories.DeeplinkInfoRepository
import fr.telrobex.common.provider.DispatcherProvider

import org.koin.dsl.module

val deeplinkModule = module {
    // Declared as a factory, so every injection builds a new repository and asks Retrofit to
    // create a fresh service instance.
    factory<DeeplinkInfoRepository> {
        DeeplinkInfoRepositoryImpl(
            getRetrofitProxy().create(GetDeeplinkInfoService::class.java),
            getPlatform(),
            get<DispatcherProvider>()
        )
    }
}
