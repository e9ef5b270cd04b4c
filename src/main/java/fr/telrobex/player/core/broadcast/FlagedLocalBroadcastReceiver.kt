/*
 * Wraps a BroadcastReceiver with a flag so it is registered on the app's LocalBroadcastManager at
 * most once, and unregistered only while registered. A repeated register or unregister call does
 * nothing. Both methods lock on the receiver instance so the flag and the manager stay in step
 * across threads. They log failures as warnings instead of throwing.
 */
package fr.telrobex.player.core.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.telrobex.player.util.logger.Log

abstract class FlagedLocalBroadcastReceiver(
    private val context: Context
) : BroadcastReceiver() {

    /**
     * Set only after registerReceiver returns, so a failed registration leaves it false and a
     * later register retries.
     */
    protected var register = false

    fun register(intentFilter: IntentFilter) {
        try {
            synchronized(this) {
                if (!register) {
                    LocalBroadcastManager.getInstance(context)
                            .registerReceiver(this, intentFilter)
                    register = true
                }
            }
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Error when registering broadcast receiver.", e)
        }
    }

    fun unregister() {
        try {
            synchronized(this) {
                if (register) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                    register = false
                }
            }
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Error when unregistering broadcast receiver.", e)
        }
    }

    companion object {
        private val LOG_TAG =
            FlagedLocalBroadcastReceiver::class.java.simpleName
    }
}
