package fr.telrobex.yatta.data.internal.receiver

import fr.telrobex.common.provider.TimeProvider

/**
 * Builds the app's push notifications for Airship; bound in notificationModule.
 */
class AirshipNotificationBuilder(private val timeProvider: TimeProvider)
