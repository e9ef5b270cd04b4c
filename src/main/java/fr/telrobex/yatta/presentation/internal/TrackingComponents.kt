package fr.telrobex.yatta.presentation.internal

import fr.telrobex.yatta.presentation.internal.di.components.DaggerTrackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.TrackingComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ApplicationModule

/*
 * The Dagger graphs of the View screens hang from the application's tracking component (written
 * from their calls, `(application as YattaApplication).trackingComponent`). The Koin application
 * keeps none, so it is built on first use from the application and kept for the process.
 */
private var trackingComponentInstance: TrackingComponent? = null

val YattaApplication.trackingComponent: TrackingComponent
    get() = trackingComponentInstance
        ?: DaggerTrackingComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
            .also { trackingComponentInstance = it }

private var alertSnackbarShown = false

/**
 * Whether the home's alert snackbar (kidnapping alert) was shown in this process (written from the
 * View screens' `KidnappingSnackbarController` and `HomeTabFragment`).
 */
var YattaApplication.Companion.hasShownAlertSnackbar: Boolean
    get() = alertSnackbarShown
    set(value) {
        alertSnackbarShown = value
    }
