/*
 * Polls the player on a coroutine and hands each playback snapshot to every registered watcher,
 * pausing between polls for the next delay drawn from the refresh sequence. start launches the
 * loop, replacing any earlier one, and close cancels it.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.context.bean.AutoStartable
import io.dravoza.dna.core.context.bean.DnaBean
import io.dravoza.dna.core.utils.handleException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Notify the panama engine with the current playback position
 */
@DnaBean
class MediaElementDispatcher(private val mediaElementWatchers: List<MediaElementWatcher>,
                             private val playerWrapper: PlayerWrapper,
                             private val context: CoroutineContext,
                             private val refreshSequence: Sequence<Long>) : AutoCloseable, AutoStartable {

    /**
     * Held so that start and close can cancel the running loop.
     */
    private var mediaWatcherJob: Job? = null

    override fun start() {
        mediaWatcherJob?.cancel()
        mediaWatcherJob = mediaWatcherJob()
    }

    /**
     * Errors from one watcher are handled per watcher so the others still get the snapshot; a
     * failure reading playback information is wrapped in MediaWatcherException.
     */
    internal suspend fun updateMediaElement() {
        try {
            val playbackInformation = playerWrapper.getPlaybackInformation()
            mediaElementWatchers.forEach { watcher ->
                try {
                    watcher.onMediaElement(playbackInformation.playbackPosition, playbackInformation.timeRanges)
                } catch (e: Exception) {
                    handleException(e)
                }
            }
        } catch (e: Exception) {
            val wrapperException = MediaWatcherException("Media watcher gathering error", cause = e)
            handleException(wrapperException)
        }
    }

    internal fun mediaWatcherJob() = GlobalScope.launch(context) {
        val refreshIterator = refreshSequence.iterator()
        // The first update runs before any delay; the loop ends on cancellation or when a finite
        // sequence runs out, so three values give three updates.
        while (isActive && refreshIterator.hasNext()) {
            updateMediaElement()
            delay(refreshIterator.next())
        }
    }

    override fun close() {
        mediaWatcherJob?.cancel()
    }
}
