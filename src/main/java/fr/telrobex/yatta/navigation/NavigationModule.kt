/*
 * Defines a Koin module with one shared NavigatorTypeSafe built from three injected dependencies.
 */
package fr.telrobex.yatta.navigation

import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.module

val navigationModule = module {
    declareNavigationBindings(this)
}

private fun declareNavigationBindings(module: Module) {
    // single creates the instance on first request, then reuses it.
    module.single {
        NavigatorTypeSafe(
            get(),
            get(),
            get<Context>()
        )
    }
}
