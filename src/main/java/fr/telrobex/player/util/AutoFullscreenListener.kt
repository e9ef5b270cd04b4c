/*
 * Watches device tilt and keeps the player's fullscreen state and the activity's requested
 * orientation in step with it. Raw angles are bucketed into four orientations, and the update is
 * posted to the player view so only the newest pending reading is applied. When an owner is given,
 * sensor callbacks follow its pause and resume, and changes happen only while system auto-rotate
 * is on.
 */
package fr.telrobex.player.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import fr.telrobex.player.FtvPlayerFrameLayout
import fr.telrobex.player.ui.display.FullScreenCause

internal class AutoFullscreenListener(
    private val context: Context,
    private var playerFrameLayout: FtvPlayerFrameLayout,
    lifecycle: LifecycleOwner?,
) : OrientationEventListener(context), LifecycleObserver {

    private var orientationRunnable: Runnable? = Runnable {}
    /**
     * Starts at 0, so a first reading in portrait changes nothing.
     */
    private var lastOrientation = 0

    init {
        lifecycle?.lifecycle?.addObserver(this)
    }

    /**
     * Auto-rotate counts as on only when the setting reads 1; a missing setting yields -1 and is
     * treated as blocked.
     */
    private fun orientationIsNotBlockedByUser(): Boolean {
        val accelerometerRotation =
            Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                -1,
            )
        return accelerometerRotation == 1
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disableListener() {
        disable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun enableListener() {
        enable()
    }

    override fun onOrientationChanged(orientation: Int) {
        // Negative values are the listener's unknown reading, sent when the device lies close to
        // flat.
        if (orientation < 0) {
            return
        }

        // 0: portrait, 1: landscape, 2: reverse portrait, 3: reverse landscape
        var newOrientation = 0
        // For example 100 degrees gives 3 and 270 gives 1; readings from 0 to 45 and above 315
        // keep 0.
        if (orientation > 45) {
            if (orientation <= 135) newOrientation = 3
            else if (orientation <= 225) newOrientation = 2
            else if (orientation <= 315) newOrientation = 1
        }

        // Cancels an update not yet run, so a burst of readings leads to a single change.
        playerFrameLayout.removeCallbacks(orientationRunnable)
        orientationRunnable = Runnable {
            if (newOrientation != lastOrientation) {
                lastOrientation = newOrientation

                // Fullscreen is left for either portrait and entered for either landscape, and the
                // requested orientation is set to the new bucket even when fullscreen did not
                // change.
                if (orientationIsNotBlockedByUser()) {
                    if (playerFrameLayout.isFullscreen() &&
                        (newOrientation == 0 || newOrientation == 2)
                    ) {
                        playerFrameLayout
                            .setFullScreen(false, FullScreenCause.ORIENTATION)
                    } else if (!playerFrameLayout.isFullscreen() &&
                        (newOrientation == 1 || newOrientation == 3)
                    ) {
                        playerFrameLayout
                            .setFullScreen(true, FullScreenCause.ORIENTATION)
                    }
                    (context as Activity).requestedOrientation =
                        when (newOrientation) {
                            0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            1 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            2 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                            else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        }
                }
            }
        }

        playerFrameLayout.post(orientationRunnable)
    }

    companion object
}
