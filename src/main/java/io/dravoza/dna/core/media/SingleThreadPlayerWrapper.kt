/*
 * Runs every player query and update on one player dispatcher, so the player interactor is only
 * called from there. If a looper is given, a Handler on it becomes that dispatcher; otherwise the
 * supplied coroutine context is used. Each suspend method switches with withContext, calls the
 * interactor and resumes the caller with the result.
 */
package io.dravoza.dna.core.media

import android.os.Handler
import android.os.Looper
import io.dravoza.dna.core.PlayerInteractor
import io.dravoza.dna.core.TimeRange
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext

internal class SingleThreadPlayerWrapper(
    private val playerInteractor: PlayerInteractor,
    looper: Looper? = null,
    context: CoroutineContext? = null
) : PlayerWrapper {

    /**
     * When both looper and context are null, the `!!` throws a NullPointerException while the
     * wrapper is being constructed.
     */
    private val playerContext = looper?.let { Handler(it).asCoroutineDispatcher("playerContext") }
        ?: context!!

    override suspend fun getPlaybackPosition(): Long =
        withContext(playerContext) {
            playerInteractor.playbackTime()
        }

    override suspend fun getTimeRanges(): List<TimeRange> =
        withContext(playerContext) {
            playerInteractor.loadedTimeRanges()
        }

    override suspend fun getBufferTarget(): Double =
        withContext(playerContext) {
            playerInteractor.bufferTarget()
        }

    override suspend fun setBufferTarget(bufferTarget: Double) {
        withContext(playerContext) {
            playerInteractor.setBufferTarget(bufferTarget)
        }
    }

    /**
     * Both values are read inside one withContext block, so a single switch serves both reads.
     */
    override suspend fun getPlaybackInformation(): PlaybackInformation =
        withContext(playerContext) {
            PlaybackInformation(
                playbackPosition = playerInteractor.playbackTime(),
                timeRanges = playerInteractor.loadedTimeRanges()
            )
        }
}
