/*
 * Registers TrackingTabOrNavBarViewModel with Koin, injects its single dependency and exposes the
 * module publicly.
 */
package fr.telrobex.yatta.presentation.presenter

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val presentationModule = module{

    viewModel { TrackingTabOrNavBarViewModel(get()) }

}

val trackingTabOrNavBarPresentationModule = presentationModule
