package com.npaw.analytics.video

import kotlinx.coroutines.delay

internal suspend fun VideoAdapter.delayedDestroyLoop() {
        // wait until the view is gone or destroyed
        while (true) {
                val myView: VideoAdapter.View = view ?: break
                // The view has been destroyed!
                if (myView.isDestroyed) break
                // Suspends rather than blocks, so the thread stays free between 50 ms checks.
                delay(50)
        }
}
