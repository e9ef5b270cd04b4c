/*
 * Registers with Koin the My space dependencies: a hand-built repository, the constructor-built
 * use case, mappers and action builder, a logout use case tied to the Android context, and the
 * view model. Every binding except the view model is a factory, so each injection gets a new
 * instance.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

import fr.telrobex.androidtv.myfrancetv.data.MyVideoApiService
import fr.telrobex.androidtv.myfrancetv.data.MyVideoRepositoryImpl
import fr.telrobex.androidtv.myfrancetv.domain.MyVideoRepository
import fr.telrobex.androidtv.myfrancetv.domain.ObserveMySpacePlaylistsUseCase
import fr.telrobex.androidtv.myfrancetv.presentation.ui.online.MySpaceOnlineCarouselsMapper
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.login.tv.view.myAccount.LogoutUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** My space (the user's videos, account, settings): its repository, use case, mappers and view model. */
val myTelroBexPresentationModule = module {
    // Built by hand because its API service comes from getRetrofitProxy().create, not from the
    // graph.
    factory<MyVideoRepository> {
        MyVideoRepositoryImpl(
            api = getRetrofitProxy().create(MyVideoApiService::class.java),
            linkRepository = get(),
            transformer = get(),
            platform = getPlatform(),
        )
    }
    factoryOf(::ObserveMySpacePlaylistsUseCase)
    factoryOf(::MySpaceActionBuilder)
    factoryOf(::MySpaceMapper)
    factoryOf(::MySpaceOnlineCarouselsMapper)
    factory { LogoutUseCase.create(androidContext()) }
    viewModelOf(::MySpaceViewModel)
}
