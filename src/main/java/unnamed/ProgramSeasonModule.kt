/*
 * Registers with Koin how to build a ProgramSeasonRepository from its API service, section
 * transformer and a config string.
 */
package unnamed

import fr.telrobex.common.data.repositories.ProgramSeasonRepositoryImpl
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import org.koin.core.scope.Scope
import org.koin.dsl.module

val programSeasonModule = module {
    // A factory builds a new repository on every request.
    factory<ProgramSeasonRepository> { createRepository() }
}

private fun Scope.createRepository(): ProgramSeasonRepository {
    return ProgramSeasonRepositoryImpl(
        getRetrofitProxy().create(ProgramSeasonRepositoryImpl.ProgramSeasonApiService::class.java),
        get<JsonSectionTransformer>(),
        getConfigString()
    )
}
