/*
 * Registers a Koin factory that builds a new LivePlayerHeaderMapper on each resolution, filling
 * its three constructor arguments from the container by type.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.presenter.live.mapper.LivePlayerHeaderMapper
import org.koin.core.module.Module
import org.koin.dsl.module

val liveMapperModule = module(createdAtStart = false) { declareDefinitions() }

private fun Module.declareDefinitions() {
    factory {
        LivePlayerHeaderMapper(
            get(),
            get(),
            get()
        )
    }
}
