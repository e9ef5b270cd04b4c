/*
 * Registers two singletons: a DidomiProvider built from the Application and Platform, and a
 * CmpAnalyticsListener built from three graph dependencies on its first request.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import android.app.Application
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalyticsListener
import org.koin.core.module.Module
import org.koin.dsl.module

val didomiModule = module {
    defineDidomiProvider(this)
}

private fun defineDidomiProvider(module: Module) {
    // With createdAtStart set, the provider is built as soon as Koin starts, before anything
    // requests it.
    module.single<DidomiProvider>(createdAtStart = true) { createDidomiProvider(get(), get()) }
    module.single { CmpAnalyticsListener(get(), get(), get()) }
}

private fun createDidomiProvider(
    application: Application,
    platform: Platform
): DidomiProvider {
    return DefaultDidomiProvider(application, platform)
}
