/*
 * Groups notifications under a title and drawable image, optionally hiding both.
 */
package fr.telrobex.yatta.design.molecule.models

import androidx.annotation.DrawableRes

data class NotificationGroup(
    val title: String,
    @DrawableRes val image: Int,
    val notificationList: List<Notification>,
    val hideTitleAndLogo: Boolean = false
)
