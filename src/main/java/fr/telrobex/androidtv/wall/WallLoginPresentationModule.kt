/*
 * Koin module for the wall login screen. It provides an EventRepository built from the Android
 * context and a WallLoginViewModel whose dependencies are all resolved from the Koin graph.
 */
package fr.telrobex.androidtv.wall

import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.login.domain.IsManualSignInEnabledUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val wallLoginPresentationModule = module {
    // A factory builds a new EventRepository on every request, so each view model gets its own
    // instance rather than a shared one.
    factory<EventRepository> { EventRepositoryFactory.create(context = get()) }

    viewModel {
        // The first six arguments are positional, so their order must match the WallLoginViewModel
        // constructor.
        WallLoginViewModel(
            get<UserLocalRepository>(),
            get<TrackingRepository>(),
            get<LoginRepository>(),
            get<IsManualSignInEnabledUseCase>(),
            get<SasUseCase>(),
            get<Navigator>(),
            dispatcherProvider = get<DispatcherProvider>(),
            eventRepository = get<EventRepository>(),
        )
    }
}
