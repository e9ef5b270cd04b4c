/*
 * Aggregates application-wide Koin definitions: applicationModule declares nothing itself and only
 * includes six other modules, so loading it loads them all.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.androidtv.presentation.di.modules.core.datasources.remoteConfigModule
import fr.telrobex.androidtv.presentation.di.modules.core.datasources.sharedPreferenceModule
import fr.telrobex.common.di.commonDataModule
import org.koin.core.module.Module
import org.koin.dsl.module

val applicationModule = module {
    configureApplicationModule()
}

/**
 * As an extension, these includes can also be applied inside another module.
 */
fun Module.configureApplicationModule() {
    includes(
        coreModule,
        mapperModule,
        networkModule,
        remoteConfigModule,
        sharedPreferenceModule,
        commonDataModule
    )
}
