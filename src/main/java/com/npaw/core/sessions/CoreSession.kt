package com.npaw.core.sessions

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.nqs.Config
import com.npaw.shared.core.sessions.Session
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts with the service's default config and asks for the real one at construction.
 */
class CoreSession(
    private val fastDataService: FastDataService,
    private val retryInterval: Long = 1000, // Default retry interval is 1 second
    private val onConfigLoaded: ((Config) -> Unit)? = null, // Callback for additional actions on config load
) : Session(
    fastDataService.defaultFastDataConfig,
    null
) {
    private val isRequestingConfig = AtomicBoolean(false) // Prevent concurrent requests
    private var lastRequestTime: Long = 0L // Tracks the last request time for throttling

    init {
        // Fires the first fetch from the constructor. Later fetches need an explicit init() call.
        requestConfig()
    }

    /**
     * Request configuration from the service.
     */
    private fun requestConfig() {
        val currentTime = System.currentTimeMillis()

        // State-Based Logic with Throttling
        if (
            currentState == State.INIT &&
            (currentTime - lastRequestTime >= retryInterval) && // Throttle repeated requests
            isRequestingConfig.compareAndSet(false, true) // Prevent concurrent requests
        ) {
            // Stamped before launching, so calls within retryInterval are skipped even while this
            // fetch is in flight.
            lastRequestTime = currentTime // Update last request time

            val coroutineScope = CoroutineScope(Dispatchers.Default)

            coroutineScope.launch {
                try {
                    val requestConfig = fastDataService.requestConfig()

                    // A null or empty token counts as a failed load. The session stays INIT so a
                    // later init() can retry.
                    if (!requestConfig.token.isNullOrEmpty())  {
                        setConfig(requestConfig)
                        onConfigLoaded?.invoke(requestConfig) // Notify about config load
                        // Transition to READY state if not already changed
                        if (state == State.INIT) {
                            // Moves to READY only if still INIT, so a state set meanwhile is kept.
                            updateState(State.READY)
                        }
                    }

                } catch (e: Exception) {
                    // Any failure is swallowed; the state is kept, so a session still INIT can be retried.
                }
            }.invokeOnCompletion {
                // Runs on success, failure or cancellation, so the guard is always released.
                isRequestingConfig.set(false) // Allow new requests
            }
        }
    }

    override fun init() {
        requestConfig()
    }
}
