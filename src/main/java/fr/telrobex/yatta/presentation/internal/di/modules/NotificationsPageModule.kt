/*
 * Puts NotificationsPageViewModel in notificationsPagerPresentationModule as a factory, so every
 * request builds a new instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.presenter.notifications.NotificationsPageViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val notificationsPagerPresentationModule = module {
    registerNotificationsPageViewModel()
}

private fun Module.registerNotificationsPageViewModel() {
    // All eight arguments are resolved by type at creation, so each needs a definition in a loaded
    // module.
    factory { NotificationsPageViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
