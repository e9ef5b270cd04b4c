package fr.telrobex.yatta.data.internal.receiver

import android.content.Context
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.notifications.AirshipNotificationProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.presentation.internal.notification.YattaNotificationProvider

/**
 * Builds the app's push notifications for Airship; bound in notificationModule.
 */
class AirshipNotificationBuilder(private val timeProvider: TimeProvider) {

    /** The provider Airship builds each push's notification with: the app's own. */
    fun build(context: Context, configOptions: AirshipConfigOptions): AirshipNotificationProvider =
        YattaNotificationProvider(context, configOptions)
}
