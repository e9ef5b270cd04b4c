package com.npaw.core.sessions

import android.os.SystemClock
import com.npaw.shared.core.sessions.Session

/**
 * Uses elapsedRealtime, so wall-clock changes don't affect idle or lifetime checks.
 */
class ExpirationManager(
    private val session: Session,
    private var timeoutMs: Long,
    private var maxDurationMs: Long
) {
    private var lastRequestTime: Long? = null  // null = not initialized
    private var firstRequestTime: Long? = null // null = not set yet
    private var expired = false  // Track expiration state

    var expirationReason: ExpirationReason = ExpirationReason.NONE
        private set

    val isExpired: Boolean
    get() {
        checkExpiration()
        return expired
    }

    fun onRequestSent() {
        val now = SystemClock.elapsedRealtime()

        // Initialize first request if not set
        if (firstRequestTime == null) {
            firstRequestTime = now
        }

        // Reset idle timeout expiration
        synchronized(this) {
            lastRequestTime = now
        }
    }

    /**
     * A non-null argument replaces timeoutMs before checking, so config changes take effect.
     */
    fun checkExpiration(currentExpirationTimeoutMs: Long? = null) {
        synchronized(this) {
            currentExpirationTimeoutMs
                ?.takeIf { it != timeoutMs }
                ?.let { timeoutMs = it }

            val now = SystemClock.elapsedRealtime()

            val last = lastRequestTime
            val first = firstRequestTime

            // Idle is tested first, so IDLE is reported when both limits are exceeded.
            if (last != null && now - last > timeoutMs) {
                // Nothing here resets expired, so expiry is permanent. Later checks set EXPIRED on
                // the session again.
                expired = true
                expirationReason = ExpirationReason.IDLE
                session.updateState(Session.State.EXPIRED)  // Update Session state
            }
            else if (first != null && now - first > maxDurationMs) {
                expired = true
                expirationReason = ExpirationReason.MAX_DURATION
                session.updateState(Session.State.EXPIRED)  // Update Session state
            }
        }
    }

    enum class ExpirationReason {
        NONE,
        IDLE,       // Expired due to inactivity timeout
        MAX_DURATION // Expired due to max session duration
    }
}
