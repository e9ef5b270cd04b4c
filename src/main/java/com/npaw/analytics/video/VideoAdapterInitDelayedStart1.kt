/*
 * Cancels a pending delayed start without interrupting one that is already running.
 */
package com.npaw.analytics.video

import java.util.concurrent.ScheduledFuture

internal class VideoAdapterInitDelayedStart1(
        private val delayedStartFuture: ScheduledFuture<*>,
) : () -> Boolean {
        /**
         * cancel(false) returns false if the task has already finished or was already cancelled.
         */
        override operator fun invoke(): Boolean = delayedStartFuture.cancel(false)
}
