package fr.telrobex.common.di

import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * singleOf keeps one DefaultDispatcherProvider in the container, and bind lets code asking for
 * DispatcherProvider receive that same instance.
 */
val coroutineModule = module {
    singleOf(::DefaultDispatcherProvider) bind DispatcherProvider::class
}
