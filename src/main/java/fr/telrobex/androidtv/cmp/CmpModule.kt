/*
 * Builds the Koin wiring for the consent screen. A private module defines the two wall-login use
 * cases, and the public module includes it so the view model can resolve them alongside the other
 * shared services.
 */
package fr.telrobex.androidtv.cmp

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.cmp.domain.ShouldRedirectToWallLoginAfterCmpUseCase
import fr.telrobex.androidtv.cmp.domain.UpdateRedirectTimeToWallLoginAfterCmpUseCase
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Kept private, so these definitions reach the Koin graph only through the includes call below.
 */
private val wallLoginModule = module {
    // A factory builds a new use case on every get, resolving its four dependencies at that
    // moment.
    factory {
        val brandIndicator = get<BrandIndicator>()
        val timeProvider = get<TimeProvider>()
        val prefsManager = get<SharedPreferencesManager>()
        val dispatcherProvider = get<DispatcherProvider>()
        ShouldRedirectToWallLoginAfterCmpUseCase(
            brandIndicator = brandIndicator,
            timeProvider = timeProvider,
            sharedPreferencesManager = prefsManager,
            dispatcherProvider = dispatcherProvider
        )
    }
    // Uses the same TimeProvider and SharedPreferencesManager definitions as the check above.
    factory {
        val timeProvider = get<TimeProvider>()
        val prefsManager = get<SharedPreferencesManager>()
        UpdateRedirectTimeToWallLoginAfterCmpUseCase(
            timeProvider = timeProvider,
            sharedPreferencesManager = prefsManager
        )
    }
}

val cmpPresentationModule = module {
    includes(wallLoginModule)
    // Every get here resolves when the view model is created, so a missing definition throws then.
    viewModel {
        CmpViewModel(
            shouldRedirectUseCase = get<ShouldRedirectToWallLoginAfterCmpUseCase>(),
            updateRedirectTimeUseCase = get<UpdateRedirectTimeToWallLoginAfterCmpUseCase>(),
            cmpWrapper = get<CmpWrapper>(),
            sasUseCase = get<SasUseCase>(),
            brandIndicator = get<BrandIndicator>(),
            navigator = get<Navigator>()
        )
    }
}
