/*
 * Scopes a session to one view of a root session, sharing its config; state, activity and expiry
 * queries re-run idle and max-duration checks first, and sent requests reset the idle clock.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

open class VideoSession(
    val viewId: Long,
    rootSession: Session,
) : Session(
    rootSession.config,
    rootSession,
) {
    private val expirationManager: ExpirationManager? = ExpirationManager(
        session = this,
        timeoutMs = getSessionTimeoutMs(),
        maxDurationMs = DEFAULT_MAX_DURATION_SESSION_MS
    )

    /**
     * E.g. a root rendering "abc" with viewId 7 gives "abc_7".
     */
    override fun getValue(): String = "${root}_$viewId"

    override fun isExpired(): Boolean {
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        return super.isExpired()
    }

    override fun isActive(): Boolean {
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        return super.isActive()
    }

    override fun onRequestSent() {
        super.onRequestSent()
        expirationManager?.onRequestSent()
    }

    /**
     * Checked first so an expiry detected just now shows in the returned state.
     */
    override fun getState(): State {
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        return currentState
    }

    fun getExpirationReason(): ExpirationManager.ExpirationReason? {
        return expirationManager?.expirationReason
    }

    /**
     * Uses videoTime, else sessionTime, in seconds; a non-positive value uses two minutes, e.g. 30
     * becomes 30000 ms.
     */
    private fun getSessionTimeoutMs(): Long {
        return (config.videoTime ?: config.sessionTime)
            .takeIf { it > 0 }
            ?.times(1000L)
            ?: DEFAULT_SESSION_TIMEOUT_MS
    }

    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 120000L  // 2 minutes
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 86400000L  // 24 hours
    }
}
