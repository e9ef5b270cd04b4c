/*
 * Koin module that creates a new ApiAvailabilityImpl for each ApiAvailability request and builds
 * CastViewModel by constructor injection.
 */
@file:JvmName("CastViewModelKt")

package fr.telrobex.yatta.presentation.presenter.video

import fr.telrobex.yatta.data.device.ApiAvailability
import fr.telrobex.yatta.data.device.ApiAvailabilityImpl
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val castPresentationModule = module {
    factory {
        ApiAvailabilityImpl() as ApiAvailability
    }
    viewModelOf(::CastViewModel)
}
