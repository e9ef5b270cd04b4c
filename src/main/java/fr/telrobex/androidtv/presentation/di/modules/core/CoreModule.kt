/*
 * Bundles the misc core, coroutine, database and tracking Koin modules so one include brings in
 * all four.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.common.di.coroutineModule
import org.koin.core.module.Module
import org.koin.dsl.module

val coreModule = module {
    configureCoreModule()
}

fun Module.configureCoreModule() {
    includes(
        coreMiscModule,
        coroutineModule,
        databaseModule,
        trackingModule,
    )
}
