/*
 * Koin module for navigation. It provides one shared Navigator, and it creates a new
 * NavigationState, a new NavigatorItemsWrapper and a new lazy login navigation each time one of
 * these is requested.
 */
package fr.telrobex.androidtv.navigation

import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import org.koin.dsl.module

val navigationModule = module {
    single<Navigator> {
        val dispatcherProvider = get<DispatcherProvider>()
        val updateInOkooModeUseCase = get<UpdateInOkooModeUseCase>()
        val isInOkooModeUseCase = get<IsInOkooModeUseCase>()
        val getCurrentAgeSelectionUseCase = get<GetCurrentAgeSelectionUseCase>()
        val resourcesProvider = get<ResourcesProvider>()
        // Login navigation is passed as a lambda, so LoginNavigationModule.loginNavigation is read
        // when the Navigator calls it rather than when the singleton is built.
        Navigator(
            dispatcherProvider,
            { LoginNavigationModule.loginNavigation },
            resourcesProvider,
            updateInOkooModeUseCase,
            isInOkooModeUseCase,
            getCurrentAgeSelectionUseCase
        )
    }
    // NavigationState's single argument is resolved by type from this or another loaded module.
    factory { NavigationState(get()) }
    factory {
        NavigatorItemsWrapper(
            get(), get(), get(), get(),
            get(), get(), get()
        )
    }
    // Each injection gets its own Lazy, which reads LoginNavigationModule.loginNavigation on first
    // access and keeps that value afterwards.
    factory<Lazy<LoginNavigation>> { lazy { LoginNavigationModule.loginNavigation } }
}
