package com.npaw.analytics.video

import com.npaw.core.sessions.VideoSession

/**
 * One queued request of a view: its service, params and callbacks.
 */
internal data class VideoAnalyticsRequest(
    val service: String,
    val params: Map<String, String>,
    val videoSession: VideoSession,
    val onSuccessCallback: () -> Unit = {},
    val onFailCallback: () -> Unit = {},
)
