package fr.telrobex.androidtv.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.InstalledAppHandler

/**
 * Receiver used to be notified when the app is installed
 */
class AppInstalledBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved from Koin on first broadcast, not when the receiver is constructed.
     */
    private val lazyInstalledAppHandler = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<InstalledAppHandler>() }
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null context or intent is ignored silently.
        if (context != null && intent != null) {
            lazyInstalledAppHandler.value.handle(context, intent)
        }
    }
}
