/*
 * Keeps one process-wide ProgramProgressApiService, created lazily from the first Retrofit passed
 * in.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl

import retrofit2.Retrofit

object ProgramProgressApiServiceModule {

    private lateinit var service: ProgramProgressRepositoryImpl.ProgramProgressApiService

    fun getService(retrofit: Retrofit): ProgramProgressRepositoryImpl.ProgramProgressApiService {
        // Later calls return the stored service and ignore their retrofit argument. A different
        // Retrofit configuration therefore never takes effect after the first call.
        if (!this::service.isInitialized) {
            service = retrofit.create(ProgramProgressRepositoryImpl.ProgramProgressApiService::class.java)
        }
        return service
    }
}
