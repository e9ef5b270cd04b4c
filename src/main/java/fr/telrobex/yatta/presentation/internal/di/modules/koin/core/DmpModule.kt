/*
 * Registers analytics classes in a Koin module, with Koin filling each constructor's parameters
 * from its other definitions.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.core

import fr.telrobex.yatta.data.analytics.trackers.DmpTracker
import fr.telrobex.yatta.data.analytics.trackers.DmpWrapper
import fr.telrobex.yatta.data.analytics.trackers.LoginUtils
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val dmpModule = module {
    declareDmpDefinitions()
}

private fun Module.declareDmpDefinitions() {
    singleOf(::DmpWrapper)
    // factoryOf builds a new DmpTracker on every request, while the two singleOf definitions each
    // share one instance.
    factoryOf(::DmpTracker)
    singleOf(::LoginUtils)
}
