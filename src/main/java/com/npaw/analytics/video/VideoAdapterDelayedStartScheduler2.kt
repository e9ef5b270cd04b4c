/*
 * Creates a one-thread scheduler for delayed-start tasks, with threads made by the adapter's
 * shared thread factory.
 */
package com.npaw.analytics.video

import java.util.concurrent.ScheduledThreadPoolExecutor

internal object VideoAdapterDelayedStartScheduler2 : () -> ScheduledThreadPoolExecutor {
    override operator fun invoke(): ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1, VideoAdapter.adapterDelayedStartThreadFactory).apply {
                // Cancelled tasks leave the work queue at once instead of waiting there until
                // their delay ends.
                removeOnCancelPolicy = true
        }
}
