/*
 * Looks up the SportResultsManager in Koin whenever the provider is invoked, so the instance is
 * fetched only when needed.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class SportResultsManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> SportResultsManager {
    override fun invoke(): SportResultsManager {
        // A component that owns a scope resolves from it; a plain KoinComponent uses the root
        // scope of its Koin instance.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        // The optional qualifier and parameter factory are forwarded unchanged to the lookup.
        return scope.get(SportResultsManager::class, qualifier, function)
    }
}
