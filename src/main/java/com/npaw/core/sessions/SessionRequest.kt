/*
 * Holds a service name, string params and session, plus success and fail callbacks defaulting to
 * no-ops.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

data class SessionRequest(
    val service: String,
    val params: Map<String, String>,
    val session: Session,
    val onSuccessCallback: () -> Unit = {},
    val onFailCallback: () -> Unit = {},
)
