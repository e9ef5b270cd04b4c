/*
 * Supplies a Koin factory that builds a new generic headline repository on each resolution.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.GenericHeadlineRepositoryImpl
import fr.telrobex.common.domain.repositories.GenericHeadlineRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import org.koin.core.module.Module
import org.koin.dsl.module

val headlineModule = module(createdAtStart = false) { declareDefinitions() }

private fun Module.declareDefinitions() {
    // The repository is bound to its interface type, so consumers asking for
    // GenericHeadlineRepository get this implementation with a Retrofit-created API service and
    // the platform from getPlatform.
    factory<GenericHeadlineRepository> {
        GenericHeadlineRepositoryImpl(
            getRetrofitProxy().create(GenericHeadlineRepositoryImpl.GenericHeadlineApiService::class.java),
            get(),
            getPlatform()
        )
    }
}
