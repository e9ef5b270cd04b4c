/*
 * Koin module registering one shared EndpointSourceProvider built from getPlatform().
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.common.data.repositories.EndpointSourceProvider

import org.koin.dsl.module

val endpointModule = module {
    single {
        EndpointSourceProvider(getPlatform())
    }
}
