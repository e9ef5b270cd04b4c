/*
 * Supplies a new VideoChronos each time it is invoked.
 */
package com.npaw.analytics.video

internal object VideoAdapterChronos2 : () -> VideoChronos {
    override operator fun invoke(): VideoChronos {
            return VideoChronos()
    }
}
