/*
 * Finishes Airship setup on the shared instance: it subscribes the tracking delegate to Airship's
 * analytics events and installs the app's notification provider.
 */
package fr.telrobex.yatta.data.internal.receiver

import android.content.Context
import com.urbanairship.UAirship
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.presentation.internal.AirshipTrackingDelegate

/**
 * Starts Airship for the app. UAirshipWrapper asks for it on first use.
 */
class UAirshipInitializer(
    private val context: Context,
    private val airshipTrackingDelegate: AirshipTrackingDelegate,
    private val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<*>,
    private val notificationBuilder: AirshipNotificationBuilder,
) {
    /**
     * Each call subscribes the delegate again and replaces the provider. UAirshipWrapper runs it
     * once, through a lazy property.
     */
    fun takeOff(): UAirship =
        UAirship.shared().also {
            airshipTrackingDelegate.observeResolutionEvents(it.analytics.events)
            it.pushManager.notificationProvider = notificationBuilder.build(context, it.airshipConfigOptions)
        }
}
