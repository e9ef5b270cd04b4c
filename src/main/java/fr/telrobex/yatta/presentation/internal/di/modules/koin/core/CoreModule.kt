/*
 * Gathers five modules into one core module, so loading coreModule loads the coroutine, remote
 * config, misc core, device and tracking bindings together.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.core

import fr.telrobex.common.di.coroutineModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.remoteConfigModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.deviceModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.trackingModule
import org.koin.dsl.module

val coreModule = module {
    // Included modules load with this one, so each can resolve the others' definitions.
    includes(
        coroutineModule,
        remoteConfigModule,
        coreMiscModule,
        deviceModule,
        trackingModule,
    )
}
