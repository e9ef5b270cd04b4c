/*
 * Calls EngageHandler.enableWatchNextProgram for every broadcast it receives, whatever the
 * intent's action or extras, and gets the handler from Koin on first use.
 */
package fr.telrobex.androidtv.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.EngageHandler

/**
 * Receiver used to be notified of Engage events
 */
class EngageReceiver : BroadcastReceiver(), KoinComponent {
    private val lazyEngageHandler = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<EngageHandler>() }

    override fun onReceive(context: Context, intent: Intent) {
        lazyEngageHandler.value.enableWatchNextProgram(context)
    }
}
