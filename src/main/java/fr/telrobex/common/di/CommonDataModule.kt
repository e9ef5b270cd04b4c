/*
 * Koin module wiring the common data and domain layers: it pulls in the network module, registers
 * repositories and use cases, and creates two named data stores. Factories build a new instance on
 * each request, while singles are created once, on first request, and then shared.
 */
package fr.telrobex.common.di

import android.content.Context
import fr.telrobex.common.data.repositories.SessionInfoRepositoryImpl
import fr.telrobex.common.data.repositories.local.LocalAgeSelectionRepositoryImpl
import fr.telrobex.common.data.repositories.local.LocalLateralMenuDataSource
import fr.telrobex.common.data.repositories.local.LocalLateralMenuDataSourceImpl
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.GetMinimumAgeForContentUseCase
import fr.telrobex.common.domain.IsInOkooModeFlowableUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.domain.repositories.SessionInfoRepository
import fr.telrobex.common.domain.repositories.local.LocalAgeSelectionRepository
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.DispatcherProvider
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Consumers must request the stores with these exact names, or Koin finds no matching definition.
 */
const val OKOO_DATA_STORE_QUALIFIER = "OkooDataStore"
const val LATERAL_MENU_STORE_QUALIFIER = "LateralMenuDataStore"

val commonDataModule = module {

    // Data
    includes(commonNetworkModule)

    // Resolvable both as the implementation class and as LocalAgeSelectionRepository.
    factoryOf(::LocalAgeSelectionRepositoryImpl) bind LocalAgeSelectionRepository::class
    // Registered only under the interface type, so requesting the implementation class directly
    // fails.
    factoryOf<LocalLateralMenuDataSource>(::LocalLateralMenuDataSourceImpl)
    // Every requester receives the same repository instance.
    singleOf(::SessionInfoRepositoryImpl) bind SessionInfoRepository::class

    // Domain

    factoryOf(::IsInOkooModeUseCase)
    factoryOf(::IsInOkooModeFlowableUseCase)
    factoryOf(::UpdateInOkooModeUseCase)
    factoryOf(::GetCurrentAgeSelectionUseCase)
    // Context and DispatcherProvider must be resolvable when this store is first requested.
    single(named(OKOO_DATA_STORE_QUALIFIER)) { LocalAgeSelectionRepositoryImpl.createDataStore(get<Context>(), get<DispatcherProvider>()) }
    single(named(LATERAL_MENU_STORE_QUALIFIER)) { LocalLateralMenuDataSourceImpl.createDataStore(get<Context>(), get<DispatcherProvider>())  }

    factoryOf(::GetMinimumAgeForContentUseCase)
}
