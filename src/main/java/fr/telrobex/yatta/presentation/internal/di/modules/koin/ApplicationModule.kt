/*
 * Builds the root Koin module by merging the common data, core, network, mapper, CMP and
 * shared-preference modules into it.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import fr.telrobex.common.di.commonDataModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.coreModule
import org.koin.core.module.Module
import org.koin.dsl.module

val applicationModule = module {
     includeAllModules(this)
}

private fun includeAllModules(module: Module) {
    // Any module left out of this list leaves its definitions unavailable to get() calls made
    // elsewhere in the graph.
    module.includes(commonDataModule,
        coreModule,
        networkModule,
        mapperModule,
        cmpModule,
        sharedPreferenceModule
    )
}
