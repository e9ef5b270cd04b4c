/*
 * Resolves a DeeplinkStore from Koin each time it is invoked, so it can be passed wherever a () ->
 * DeeplinkStore factory is expected.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
class DeeplinkStoreProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val defaultValue: (() -> ParametersHolder)?
) : () -> DeeplinkStore {

    override fun invoke(): DeeplinkStore {
        // A component that has its own Koin scope resolves from that scope; any other component
        // falls back to the Koin root scope.
        val scope: Scope = when (val current = component) {
            is KoinScopeComponent -> current.scope
            else -> current.getKoin().scopeRegistry.rootScope
        }
        // The qualifier and the parameter supplier are passed on unchanged, so null means an
        // unqualified lookup with no parameters.
        return scope.get<DeeplinkStore>(
            clazz = DeeplinkStore::class,
            qualifier = qualifier,
            parameters = defaultValue
        )
    }
}
