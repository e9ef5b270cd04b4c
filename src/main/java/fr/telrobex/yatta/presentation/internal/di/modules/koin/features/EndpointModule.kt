/*
 * Registers one shared EndpointSourceProvider, built from the value that getPlatform() supplies.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val endpointModule = module {
    EndpointModule.run {
        defineEndpointBeans()
    }
}

private object EndpointModule {

    fun Module.defineEndpointBeans() {
        single { createEndpointSourceProvider() }
    }

    /**
     * Called with the resolving Scope as receiver; as a single definition, it runs only on first
     * lookup and its result is reused.
     */
    private fun Scope.createEndpointSourceProvider() =
            EndpointSourceProvider(getPlatform())

}
