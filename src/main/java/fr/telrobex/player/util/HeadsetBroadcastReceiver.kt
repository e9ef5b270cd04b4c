/*
 * Forwards the audio-becoming-noisy broadcast, which is sent when output is about to leave a
 * headset, to the listener. register and unregister pair up through the registered flag, so
 * repeated calls do nothing.
 */
package fr.telrobex.player.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat

/**
 * Tells the listener when the headset is unplugged (audio about to become noisy).
 */
internal class HeadsetBroadcastReceiver(
    private val context: Context,
    private val listener: Listener
) : BroadcastReceiver() {

    interface Listener {
        fun onUnplugged()
    }

    /**
     * Prevents double registration and unregisterReceiver on a receiver that is not registered,
     * which throws IllegalArgumentException.
     */
    private var registered = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action is ignored.
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            listener.onUnplugged()
        }
    }

    fun register() {
        if (!registered) {
            ContextCompat.registerReceiver(
                context,
                this,
                IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                ContextCompat.RECEIVER_EXPORTED
            )
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }
}
