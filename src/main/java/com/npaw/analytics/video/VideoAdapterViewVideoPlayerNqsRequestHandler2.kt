/*
 * Builds a request handler for one view from the adapter's shared parts: event consumer, HTTP
 * method, core analytics, getters mixin, diagnostics and will-send listener list. Each is read
 * from the adapter when invoke runs, not when this factory is created.
 */
package com.npaw.analytics.video

import com.npaw.analytics.diagnostics.VideoDiagnostics
import com.npaw.analytics.video.params.VideoGettersMixin
import com.npaw.core.CoreAnalytics
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod

internal class VideoAdapterViewVideoPlayerNqsRequestHandler2(
        private val adapter: VideoAdapter,
        private val view: VideoAdapter.View,
) : () -> VideoPlayerNqsRequestHandler {
        override operator fun invoke(): VideoPlayerNqsRequestHandler {
                val consumer: EventConsumer = adapter.eventConsumer
                val method: HttpMethod = adapter.httpMethod
                val analytics: CoreAnalytics = adapter.coreAnalytics
                val mixin: VideoGettersMixin = adapter.videoGettersMixin
                val diagnostics: VideoDiagnostics = adapter.diagnostics
                // The arguments are positional, so their order must match
                // VideoPlayerNqsRequestHandler's constructor.
                return VideoPlayerNqsRequestHandler(consumer, method, analytics, adapter, mixin, diagnostics, adapter.arrayWillSendListeners, view)
        }
}
