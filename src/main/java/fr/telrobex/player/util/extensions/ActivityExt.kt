/*
 * Reports picture-in-picture mode, returning false on SDK levels below O.
 */
package fr.telrobex.player.util.extensions

import android.app.Activity
import android.os.Build

import fr.telrobex.player.util.DeviceUtil

fun Activity.isInPictureInPictureModeCompat() : Boolean {
    return (if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) isInPictureInPictureMode else null) ?: false
}
