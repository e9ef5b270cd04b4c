/*
 * Assembles a Koin module that includes two other modules, hands out a new SfrAppInstalledListener
 * as the AppInstalledListener on each lookup, and registers the token refresh worker so
 * WorkManager can build it with its dependencies.
 */
package fr.telrobex.androidtv.module

import android.content.Context
import androidx.work.WorkerParameters
import fr.telrobex.androidtv.common.domain.AppInstalledListener
import fr.telrobex.androidtv.domain.SfrAppInstalledListener
import fr.telrobex.androidtv.domain.SfrTokenRefreshWorker
import fr.telrobex.androidtv.main.sfrBrandIndicatorModule
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val ftvModule = module {
    registerBindings(this)
}

private fun registerBindings(module: org.koin.core.module.Module) {
    module.includes(
        sfrModule,
        sfrBrandIndicatorModule,
    )

    // factoryOf builds a fresh instance on every lookup, resolving constructor arguments from the
    // graph.
    module.factoryOf(::SfrAppInstalledListener) bind AppInstalledListener::class

    module.worker<SfrTokenRefreshWorker> {
        SfrTokenRefreshWorker(get<Context>(), get<WorkerParameters>(), get())
    }
}
