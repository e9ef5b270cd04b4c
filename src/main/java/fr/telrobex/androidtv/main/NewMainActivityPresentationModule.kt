/*
 * Builds the Koin setup for the new main screen: a private menu module supplies the snackbar
 * controller and lateral menu item provider, and the public module includes it and declares
 * NewMainViewModel.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.androidtv.main.menu.GetLateralMenuItemsProvider
import fr.telrobex.androidtv.main.snackbar.SnackbarController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

private val menuModule: Module =
    module {
        // Registers the SnackbarController object itself as a singleton, also bound to its class.
        single<SnackbarController> {
            SnackbarController
        } bind SnackbarController::class
        // A new provider is built on each injection rather than shared.
        factory {
            GetLateralMenuItemsProvider(
                resourcesProvider = get(),
                lateralMenuRepository = get(),
                ageSelectionRepository = get(),
                isInOkooModeFlowableUseCase = get(),
                isInOkooModeUseCase = get(),
            )
        }
    }

val newMainActivityPresentationModule: Module =
    module {
        includes(menuModule)
        viewModel {
            NewMainViewModel(
                getLateralMenuItemsProvider = get(),
                navigator = get(),
                trackingRepository = get(),
                dispatcherProvider = get(),
                retryFetchSfrUserIdUseCase = get(),
                sfrAuthenticationUseCase = get()
            )
        }
    }
