/*
 * Plays one short haptic click, provided the app holds the `VIBRATE` permission and the device has
 * a vibrator. It uses the richest effect the platform version offers.
 */
package fr.telrobex.player.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import fr.telrobex.player.util.DeviceUtil

@Suppress("DEPRECATION")
object VibrationUtil {

    fun vibrate(context: Context) = with(context) {
        // Check additional vibrate permission
        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            val vibrator =
                if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.S)) {
                    (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
                } else {
                    getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                }
            // Devices without vibration hardware return here. A null vibrator is not stopped here,
            // but the safe calls below then do nothing.
            if (vibrator != null && !vibrator.hasVibrator()) return@with

            if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.Q)) {
                vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) {
                // Before Q, a 40 ms one-shot at amplitude 20 out of 255 stands in for the
                // predefined click. Before O, only a 40 ms duration can be given.
                vibrator?.vibrate(VibrationEffect.createOneShot(40, 20))
            } else {
                vibrator?.vibrate(40)
            }
        }
    }
}
