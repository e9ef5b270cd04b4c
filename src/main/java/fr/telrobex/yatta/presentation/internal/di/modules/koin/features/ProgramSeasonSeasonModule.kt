/*
 * Registers a Koin factory that builds a new ProgramSeasonRepositoryImpl on each injection. It
 * uses a service from the shared Retrofit proxy, one dependency resolved from other loaded
 * modules, and the platform value.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.ProgramSeasonRepositoryImpl
import fr.telrobex.common.domain.repositories.ProgramSeasonRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.create

val programSeasonSeasonModule = module {
    defineProgramSeasonRepository()
}

private fun Module.defineProgramSeasonRepository() {
    factory<ProgramSeasonRepository> {
        val programSeasonService = getRetrofitProxy().create<ProgramSeasonRepositoryImpl.ProgramSeasonApiService>()
        ProgramSeasonRepositoryImpl(programSeasonService, get(), getPlatform())
    }
}
