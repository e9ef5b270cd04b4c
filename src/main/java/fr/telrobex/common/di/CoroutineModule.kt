package fr.telrobex.common.di

import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * singleOf keeps one DefaultDispatcherProvider in the container, and bind lets code asking for
 * DispatcherProvider receive that same instance.
 */
val coroutineModule = module {
    singleOf(::DefaultDispatcherProvider) bind DispatcherProvider::class
    // The app-wide scope the Retrofit Either call adapter (commonNetworkModule) runs its calls in.
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + get<DispatcherProvider>().io) }
}
