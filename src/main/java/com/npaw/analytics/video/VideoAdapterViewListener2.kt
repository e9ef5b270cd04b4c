/*
 * Builds a view's session-state callback. On READY it restarts pings, but only if the view already
 * had them running. On WILL_STOP or EXPIRED it stops the adapter once its flags are initialized.
 * On STOPPED it detaches the view's listener. Every other state is ignored, and the old state is
 * never read.
 */
package com.npaw.analytics.video

import com.npaw.shared.core.sessions.Session

internal class VideoAdapterViewListener2(
        private val view: VideoAdapter.View,
        private val adapter: VideoAdapter,
) : () -> ((oldState: Session.State, newState: Session.State) -> Unit) {
        override operator fun invoke(): ((oldState: Session.State, newState: Session.State) -> Unit) = { oldState: Session.State, newState: Session.State ->
                when {
                        newState == Session.State.READY -> {
                                if (view.pingsRunning) view.videoPlayerNqsRequestHandler.startPings()
                        }
                        newState == Session.State.WILL_STOP || newState == Session.State.EXPIRED -> {
                                if (adapter.flagsState.isInitialized()) {
                                        adapter.stop()
                                }
                        }
                        newState == Session.State.STOPPED -> {
                                view.removeListener()
                        }
                }
        }
}
