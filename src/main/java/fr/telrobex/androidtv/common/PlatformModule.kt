/*
 * Declares Koin definitions for platform services: two WorkManager workers, implementations bound
 * to domain interfaces, an EPG repository and a TV input channel source. platformModule only calls
 * declarePlatformDefinitions, so another Module can receive the same definitions by calling the
 * extension on itself. All non-worker entries are factories, so every injection builds a new
 * instance.
 */
package fr.telrobex.androidtv.common

import fr.telrobex.androidtv.amazon.data.service.ChannelSource
import fr.telrobex.androidtv.amazon.data.service.TvInputProvider
import fr.telrobex.androidtv.androidtvchannel.DefaultChannelUpdateWorker
import fr.telrobex.androidtv.common.data.DefaultAppInstalledListener
import fr.telrobex.androidtv.common.domain.AppInstalledListener
import fr.telrobex.androidtv.common.domain.AppStartListener
import fr.telrobex.androidtv.common.domain.NoOpAppStartListener
import fr.telrobex.androidtv.common.domain.usecases.CreateEngageWorkerUseCase
import fr.telrobex.androidtv.common.domain.usecases.NoOpCreateEngageWorkerUseCase
import fr.telrobex.androidtv.main.RetryFetchSfrUserIdUseCase
import fr.telrobex.androidtv.watchnext.WatchNextCleanerWork
import org.koin.androidx.workmanager.dsl.worker
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.AppEpgRepository
import unnamed.DefaultEngageHandler
import unnamed.EngageHandler
import unnamed.EpgRepository
import unnamed.PromotedProgramFilter

val platformModule = module {
    declarePlatformDefinitions()
}

fun Module.declarePlatformDefinitions() {
    // Constructor arguments are resolved with get(), so each required type must be declared in a
    // loaded module or worker creation fails at runtime.
    worker { DefaultChannelUpdateWorker(get(), get(), get()) }
    worker { WatchNextCleanerWork(get(), get(), get()) }
    // bind lets callers inject the interface; here app start handling and engage worker creation
    // resolve to no-op implementations.
    factoryOf(::NoOpAppStartListener).bind<AppStartListener>()
    factoryOf(::DefaultAppInstalledListener).bind<AppInstalledListener>()
    factoryOf(::NoOpCreateEngageWorkerUseCase).bind<CreateEngageWorkerUseCase>()
    factoryOf(::DefaultEngageHandler).bind<EngageHandler>()
    // With no bind, this is resolvable only by its concrete class.
    factoryOf(::RetryFetchSfrUserIdUseCase)
    // The TV input's guide sync (AmazonTvSyncEpgWorker, started by the input's SetUpActivity).
    factory<EpgRepository> { AppEpgRepository(get(), get()) }
    // androidContext() requires Koin to have been started with an Android context; the content
    // resolver is fetched again each time this factory runs.
    factory { ChannelSource(TvInputProvider(androidContext().contentResolver)) }
    factoryOf(::PromotedProgramFilter)
}
