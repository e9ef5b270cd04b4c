/*
 * Provides the program progress API service by delegating to ProgramProgressApiServiceModule. As a
 * result, every instance of this module hands out the same cached service.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl

import retrofit2.Retrofit

class ProgramProgressRepositoryModule {
    fun provideProgramProgressApiService(retrofit: Retrofit): ProgramProgressRepositoryImpl.ProgramProgressApiService {
        return ProgramProgressApiServiceModule.getService(retrofit)
    }
}
