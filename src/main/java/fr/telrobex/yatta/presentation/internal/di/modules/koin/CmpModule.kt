/*
 * Registers the CmpWrapper binding as a singleton built at Koin start-up as a DidomiWrapper, from
 * a DidomiProvider, SharedPreferencesManager and Platform resolved from the graph.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DidomiWrapper
import org.koin.core.module.Module
import org.koin.dsl.module

val cmpModule = module {
    defineCmpWrapper(this)
}

private fun defineCmpWrapper(module: Module) {
    // Including didomiModule puts the DidomiProvider this wrapper needs into the same graph.
    module.includes(didomiModule)
    // The three get() calls resolve by createCmpWrapper's parameter types.
    module.single<CmpWrapper>(createdAtStart = true) { createCmpWrapper(get(), get(), get()) }
}

private fun createCmpWrapper(
    didomiProvider: DidomiProvider,
    sharedPreferencesManager: SharedPreferencesManager,
    platform: Platform
): CmpWrapper {
    return DidomiWrapper(didomiProvider, sharedPreferencesManager, platform)
}
