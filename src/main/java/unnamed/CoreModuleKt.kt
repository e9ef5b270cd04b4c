/*
 * Combines five included modules into one Koin module, exposed through CoreModule.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

private val module: Module = module {
    includes(
        TrackerModule.create(),
        LocationModule.create(),
        EventModule.create(),
        ScopeNames.root(),
        ClientModule.create()
    )
}

/**
 * The getter returns the same module instance, built once.
 */
val CoreModule: Module get() = module
