package io.dravoza.dna.core

import android.content.Context
import android.os.Build
import io.dravoza.dna.core.log.LogLevel
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.utils.Lookup
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 * A helper class to handle the initialization of the Delivery Client
 */
class DnaClientInitializer(
    private val backendUrl: String = "https://backend.activation-service.example/distributor/delivery-client-activation",
    private val libLoader : LibLoader = WebrtcSharedLibBinder) {

    private val initTask = AtomicReference<InitTask?>(null)
    val appDCKey = AtomicReference<String?>(null)

    /**
     * Initialize the application to work with the Delivery Client Lib
     *
     * On KitKat or lower the callback is notified right away; otherwise a new initialization task
     * is started, cancelling any previous one.
     *
     * @param context The Android application Context
     * @param deliveryClientKey The Dravoza Delivery Client key
     * @param listener The callback to get info from the activation procedure
     */
    fun initializeApp(context: Context, deliveryClientKey: String?, listener : (DnaClientInitizationStatus) -> Unit) {
        // Stored before the lock and even on KitKat, so appDCKey always holds the key from the
        // latest call.
        appDCKey.set(deliveryClientKey)

        // The same lock guards activated(), so the cancel-and-replace below happens as one step
        // and never leaves two live tasks.
        synchronized(this) {
            if (isKitkatOrLess()) {
                // The listener runs later on the main thread, never before initializeApp returns.
                GlobalScope.launch(Dispatchers.Main) {
                    listener(DnaClientInitizationStatus(libStatus = DnaClientInitStatusLibLoad.FAILED))
                }
            }
            else {
                val currentTask = initTask.get()
                if (currentTask != null) {
                    if (Logger.shouldLog(LogLevel.WARNING)) {
                        val log = Logger.logBuilder.makeFullLog(LogLevel.WARNING,
                                "[DC_ACTIVATION] - Calling initialization multiple times", null, emptyArray<LogScope>())
                        Logger.sink.write(LogLevel.WARNING, "[DNA]", log)
                    }
                    // Only the newest task stays in initTask. The previous one is cancelled before
                    // being replaced.
                    currentTask.cancel()
                }

                // A null key is passed on as an empty string.
                initTask.set(InitTask(context = context, dcKey = deliveryClientKey ?: "",
                        backendUrl = backendUrl, libLoader = libLoader,
                        initCallback = { status -> listener(status) }))
            }
        }
    }

    /**
     * Calls the initialization with the Dravoza key looked up from the application context
     *
     * @param context The Android application Context
     * @param listener The callback to get info from the activation procedure
     */
    fun initializeApp(context: Context, listener : (DnaClientInitizationStatus) -> Unit) =
        initializeApp(context, Lookup.dravozaKey(context), listener)

    /**
     * Returns the DC state
     * Always false on KitKat or lower. Otherwise the activation state of the last initialization result,
     * or true while no result is known yet.
     */
    fun activated() : Boolean = synchronized(this) {
        if (isKitkatOrLess()) {
            false
        } else {
            // With no task or no result yet, this reports activated (true).
            initTask.get()?.initResult?.get()?.activated ?: true
        }
    }

    /**
     * Logs a warning on every call on these devices, including each activated() check.
     */
    private fun isKitkatOrLess(): Boolean {
        val kitkatOrLess = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
        if (kitkatOrLess) {
            if (Logger.shouldLog(LogLevel.WARNING)) {
                val log = Logger.logBuilder.makeFullLog(LogLevel.WARNING,
                        "[DC_ACTIVATION] - DNA disabled (<=KITKAT)", null, emptyArray<LogScope>())
                Logger.sink.write(LogLevel.WARNING, "[DNA]", log)
            }
        }
        return kitkatOrLess
    }
}
