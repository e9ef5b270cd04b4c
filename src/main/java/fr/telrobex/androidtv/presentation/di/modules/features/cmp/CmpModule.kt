/*
 * Provides the app-wide consent wrapper, a single DidomiWrapper built from the DidomiProvider, the
 * preferences manager and Platform, and pulls in the consent and Didomi modules alongside it.
 */
package fr.telrobex.androidtv.presentation.di.modules.features.cmp

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DidomiWrapper
import org.koin.dsl.module

val cmpModule = module {
    includes(consentModule, didomiModule)

    // Built lazily once, on first request; SharedPreferencesManager and Platform must come from
    // another loaded module.
    single<CmpWrapper> {
        val sharedPreferencesManager: SharedPreferencesManager = get()
        val platform: Platform = get()
        val didomiProvider: DidomiProvider = get()
        DidomiWrapper(didomiProvider, sharedPreferencesManager, platform)
    }
}
