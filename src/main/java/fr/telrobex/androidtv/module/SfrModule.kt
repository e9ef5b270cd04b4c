/*
 * Wires the Sfr partner integration into Koin: content providers and the Json instance are shared
 * singletons, while mappers, repositories and use cases are rebuilt on each lookup. Constructor
 * references make Koin resolve every constructor argument from the loaded modules, and bind
 * exposes implementations under their interface types.
 */
package fr.telrobex.androidtv.module

import fr.telrobex.androidtv.common.domain.AppStartListener
import fr.telrobex.androidtv.main.RetryFetchSfrUserIdUseCase
import fr.telrobex.androidtv.main.SfrAppStartListener
import fr.telrobex.androidtv.user.domain.usecases.SfrAuthenticationUseCase
import fr.telrobex.androidtv.user.domain.usecases.SpecialAuthenticationUseCase
import kotlinx.serialization.json.Json
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import partner.integration.sfr.data.mapper.ConsentMapper
import partner.integration.sfr.data.mapper.DeviceMapper
import partner.integration.sfr.data.mapper.ReportMapper
import partner.integration.sfr.data.mapper.ReportMapperImpl
import partner.integration.sfr.data.mapper.UserMapper
import partner.integration.sfr.data.provider.ConsentContentProvider
import partner.integration.sfr.data.provider.DeviceContentProvider
import partner.integration.sfr.data.provider.ReportContentProvider
import partner.integration.sfr.data.provider.UserContentProvider
import partner.integration.sfr.data.repository.SfrConsentRepositoryImpl
import partner.integration.sfr.data.repository.SfrDeviceRepositoryImpl
import partner.integration.sfr.data.repository.SfrReportRepositoryImpl
import partner.integration.sfr.data.repository.SfrUserRepositoryImpl
import partner.integration.sfr.domain.repository.SfrConsentRepository
import partner.integration.sfr.domain.repository.SfrDeviceRepository
import partner.integration.sfr.domain.repository.SfrReportRepository
import partner.integration.sfr.domain.repository.SfrUserRepository

val sfrModule = module {
    // Each provider has one instance that every consumer shares for the life of the Koin
    // container.
    singleOf(::ConsentContentProvider)
    singleOf(::DeviceContentProvider)
    singleOf(::ReportContentProvider)
    singleOf(::UserContentProvider)

    // With encodeDefaults, properties still holding their default values are written to the
    // encoded output instead of being omitted.
    single {
        Json {
            encodeDefaults = true
        }
    }
    // Factories return a fresh instance on every resolution, so no state carries over between
    // injections.
    factoryOf(::ConsentMapper)
    factoryOf(::UserMapper)
    factoryOf(::DeviceMapper)
    // Only this mapper can also be resolved by an interface, ReportMapper.
    factoryOf(::ReportMapperImpl) bind ReportMapper::class

    factoryOf(::RetryFetchSfrUserIdUseCase)
    factoryOf(::SfrAppStartListener) bind AppStartListener::class
    factoryOf(::SfrConsentRepositoryImpl) bind SfrConsentRepository::class
    factoryOf(::SfrDeviceRepositoryImpl) bind SfrDeviceRepository::class
    factoryOf(::SfrReportRepositoryImpl) bind SfrReportRepository::class
    factoryOf(::SfrUserRepositoryImpl) bind SfrUserRepository::class
    // Asking Koin for SpecialAuthenticationUseCase yields a new SfrAuthenticationUseCase.
    factoryOf(::SfrAuthenticationUseCase) bind SpecialAuthenticationUseCase::class
}
