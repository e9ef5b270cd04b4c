/*
 * Supplies a new VideoFlags each time it is invoked.
 */
package com.npaw.analytics.video

internal object VideoAdapterFlags2 : () -> VideoFlags {
    override operator fun invoke(): VideoFlags {
            return VideoFlags()
    }
}
