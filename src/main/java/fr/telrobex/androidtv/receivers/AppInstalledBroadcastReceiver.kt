/*
 * Forwards broadcasts to AppInstalledListener.onInstall and resolves the listener from Koin once,
 * on the first delivery.
 */
package fr.telrobex.androidtv.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import fr.telrobex.androidtv.common.domain.AppInstalledListener

/**
 * Receiver used to be notified when the app is installed
 */
class AppInstalledBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    private val lazyInstalledAppHandler = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppInstalledListener>() }
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent is dropped and never reaches the listener.
        if (context != null && intent != null) {
            lazyInstalledAppHandler.value.onInstall(context, intent)
        }
    }
}
