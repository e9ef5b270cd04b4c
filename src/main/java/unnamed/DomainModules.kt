/*
 * Builds the Koin app module, which includes a domain module and the data module. The domain
 * module, as a factory, gives a new like/dislike controller from the scope's repository on each
 * request.
 */
package unnamed

import org.koin.core.module.Module as KoinModule
import unnamed.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

private val domainModule =
    module {
        declareDomainDefinitions(this)
    }
val appModule =
    module {
        includeDomainModule(this)
    }

private fun declareDomainDefinitions(koinModule: KoinModule) {
    koinModule.apply {
        factory { parametersHolder -> createDomainService(this, parametersHolder) }
    }
}

private fun createDomainService(
    scope: Scope,
    parametersHolder: ParametersHolder,
): LikeDislikeController = LikeDislikeController(scope.get<LikeDislikeRepository>())

private fun includeDomainModule(koinModule: KoinModule) {
    koinModule.includes(domainModule, dataModule)
}
