/*
 * Registers LivePlayerPageViewModel with Koin so its constructor dependencies get injected.
 */
package fr.telrobex.yatta.presentation.view.fragment.live

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val livePlayerPagePresentationModule = module {
    viewModelOf(::LivePlayerPageViewModel)
}
