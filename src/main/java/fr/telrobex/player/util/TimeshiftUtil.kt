/*
 * Maps timeshift playback positions to programs in a channel's broadcast schedule and decides how
 * the seek bar should behave. Positions, durations, margins and delays are whole seconds, and the
 * schedule fetch time is epoch milliseconds. `getProgramAtPosition` is the core lookup: it asks
 * `TimeUtil` for each program's start and end offsets, measured from a maximum shrunk by
 * `getSafeMax`. The helpers for the current program, the live program, seeking back to a program
 * start and before-program checks all build on that lookup. `getTimeshiftSeekMode` combines
 * `isLive` and `isNearProgramStart` into one `UiManager.SeekMode`.
 */
package fr.telrobex.player.util

import android.widget.SeekBar

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.scheduler.EpgRequestState
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo

import kotlin.math.abs
import kotlin.math.max

@StabilityInferred(parameters = 1)
object TimeshiftUtil {

    /**
     * returns ms timestamp time to retry the fetch of the schedule
     */
    fun computeEpgRefreshTime(broadcastTime: BroadcastTime?, epgState: EpgRequestState?, serverDelay: Long?): Long? {
        // A missing state, or one that says not to retry, gives null, so no refresh is scheduled.
        if (epgState == null || !epgState.shouldRetry()) {
            return null
        }
        // After an error the schedule is retried 20 seconds from now, whatever the broadcast times
        // are.
        if (epgState.state == EpgRequestState.State.ERROR) {
            val errorRetryDelay = 20000L
            return System.currentTimeMillis() + errorRetryDelay
        }
        val expectedDuration = broadcastTime?.expectedDuration
        val broadcastDate = broadcastTime?.date
        // Without a known date or duration this is 0, so the 300-second retry time below always
        // wins.
        val nextRefreshTime = if (expectedDuration == null || broadcastDate == null) {
            0L
        } else {
            // if we need to fetch a new broadcast, we will do it 300 seconds before the end of the broadcast
            val endTime = broadcastDate.time + (expectedDuration + (serverDelay ?: 0L) - 300) * 1000L
            endTime
        }
        // Fetches are spaced at least 300 seconds apart. For example, with a start at T, a
        // duration of 3600 and a server delay of 10, the end target is T + 3,310,000 ms, and the
        // later of that and lastRequestTime + 300,000 is returned.
        val retryTime = epgState.lastRequestTime + 300000L
        return max(nextRefreshTime, retryTime)
    }

    /**
     * Gives the x offset from the start of the track, so paddingLeft is not added. For example,
     * progress 50 of 100 on a 500 px bar with 20 px padding on each side gives 460 × 0.5 = 230.
     */
    fun convertProgressToXPosition(seekBar: SeekBar, progress: Int, ignorePaddingRight : Boolean = false): Float {
        val horizontalPadding = if (ignorePaddingRight) 0 else seekBar.paddingRight
        // offset for progress bar padding
        val paddingOffset: Int = seekBar.width - seekBar.paddingLeft - horizontalPadding
        return progress.toFloat() / seekBar.max.toFloat() * paddingOffset
    }

    /**
     * Tries the given program alone first, then scans the whole flattened schedule in list order.
     */
    fun getCurrentProgramBroadcastTime(
        video: FtvMedia.FtvVideo,
        currentProgram: BroadcastTime?,
        position: Int,
        maxPosition: Int,
    ): BroadcastTime? {
        if (!video.isEpgable()) {
            return null
        }
        // The current program is matched with a small tolerance before its start.

        // First we test if the current program fits.
        val epgList: List<BroadcastTime?> = listOf(currentProgram)
        val timeDelta = video.internalMedia?.segmentList?.timeDelay
        val programAtPosition =
            getProgramAtPosition(epgList, position, maxPosition, currentProgram, timeDelta)
        if (programAtPosition != null) {
            return currentProgram
        }

        // If it doesn't, we look for the program in the whole schedule
        val broadcastTimeList = video.internalMedia?.segmentList?.flatBroadcastTimes
        val timeDelay = video.internalMedia?.segmentList?.timeDelay
        return getProgramAtPosition(
            broadcastTimeList,
            position,
            maxPosition,
            currentProgram,
            timeDelay
        )
    }

    /**
     * Uses the maximum as the position, so the lookup finds the program at the live edge.
     */
    fun getLiveBroadcastTime(video: FtvMedia.FtvVideo, currentProgram: BroadcastTime?, maxPosition: Int): BroadcastTime? {
        return getCurrentProgramBroadcastTime(video, currentProgram, maxPosition, maxPosition)
    }

    fun getProgramAtPosition(
        programList: List<BroadcastTime?>?,
        currentPosition: Int,
        maxPosition: Int,
        currentProgram: BroadcastTime?,
        serverDelay: Long?,
    ): BroadcastTime? {
        val maxPositionSafe: Int = getSafeMax(maxPosition)
        if (programList == null) {
            return null
        }
        // Takes the first match. Null starts or ends become -1, which no non-negative position can
        // fall under.
        return programList.firstOrNull { programBroadcast ->
            var timeMarge = 0
            // A program similar to the current one may match up to 20 seconds before its start.
            if (currentProgram != null && currentProgram.isSimilar(programBroadcast)) {
                timeMarge = 20
            }
            val previousProgramMax = TimeUtil.calculateTimeBeforeProgram(programBroadcast, maxPositionSafe, serverDelay)?.toInt() ?: -1
            val currentProgramMax = TimeUtil.calculateTimeAfterProgram(programBroadcast, maxPositionSafe, serverDelay)?.toInt() ?: -1

            (previousProgramMax - timeMarge) <= currentPosition && currentPosition < currentProgramMax
        }
    }

    /**
     * Keeps 30 seconds of slack below the maximum and never goes below 0. For example, 100 gives
     * 70 and 20 gives 0.
     */
    fun getSafeMax(maxPosition: Int) : Int {
        val maxMargin = 30
        return max(0, maxPosition - maxMargin)
    }

    /**
     * Not a strict inverse of getSafeMax: values under 30 come back unchanged, while 100 becomes
     * 130.
     */
    fun getRealMax(maxPosition: Int) : Int {
        val maxMargin = 30
        return if(maxPosition < maxMargin) maxPosition else maxPosition + maxMargin
    }

    /**
     * For live video, progress is raised to at least 60, so 0 becomes 60. Any other progress
     * value, or a null flag, is returned unchanged.
     */
    fun getSafeProgress(liveVideo: Boolean?, progress: Int): Int {
        if (liveVideo != true) {
            return progress
        }
        val maxMargin = 60
        return max(progress, maxMargin)
    }

    fun getTimeshiftSeekMode(seekBar: SeekBar, totalDuration: Int, video: FtvMedia.FtvVideo?, timeshiftState: TimeshiftState, currentProgram: BroadcastTime?): UiManager.SeekMode {
        val seekMode = when {
            // The live check is tested first, so it wins when a position is both at live and near
            // a program start.
            isLive(seekBar.progress, totalDuration, timeshiftState) -> UiManager.SeekMode.TIMESHIFT_TO_LIVE
            isNearProgramStart(seekBar.progress, seekBar.max, video, currentProgram) -> UiManager.SeekMode.TIMESHIFT_TO_PROGRAM_START
            else -> UiManager.SeekMode.TIMESHIFT
        }
        return seekMode

    }
    fun isLive(position: Int, duration: Int, currentState: TimeshiftState?): Boolean {
        // The window is wider when the state is already LIVE or unknown. For example, 50 seconds
        // behind the end counts as live in that case but not in the other states.
        val approxLive = if (currentState == TimeshiftState.LIVE || currentState == null) 60 else 40
        return abs(position - duration) < approxLive
    }

    fun shouldSeekToProgramBeginning(ftvVideo: FtvMedia.FtvVideo?, currentPosition: Int, duration: Int?): Boolean {
        val broadcastTimeList = ftvVideo?.internalMedia?.segmentList?.flatBroadcastTimes
        val timeDelta = ftvVideo?.internalMedia?.segmentList?.timeDelay
        // No current program is passed, so no 20-second tolerance applies, and the start must be
        // exceeded by more than 5 seconds.
        val programAtPosition = getProgramAtPosition(broadcastTimeList, currentPosition, duration?: 0, null, timeDelta)
        val previousProgramMax = TimeUtil.calculateTimeBeforeProgram(programAtPosition, getSafeMax(duration ?: 0), ftvVideo?.internalMedia?.segmentList?.timeDelay)?.toInt() ?: 0
        return if (previousProgramMax > 0) {
            currentPosition > previousProgramMax + 5
        } else {
            false
        }
    }

    /**
     * Returns the current program's start if the position is more than 5 seconds past it.
     * Otherwise it returns the next list entry's start, and falls back to 60 through
     * getSafeProgress.
     */
    fun getProgramOrPreviousProgramBeginningPosition(ftvVideo: FtvMedia.FtvVideo?, currentPosition: Int, duration: Int?): Int {
        val broadcastTimeList = ftvVideo?.internalMedia?.segmentList?.flatBroadcastTimes
        val timeDelta = ftvVideo?.internalMedia?.segmentList?.timeDelay
        val programAtPosition = getProgramAtPosition(broadcastTimeList, currentPosition, duration?: 0, null, timeDelta)
        val previousProgramMax = TimeUtil.calculateTimeBeforeProgram(programAtPosition, getSafeMax(duration ?: 0), ftvVideo?.internalMedia?.segmentList?.timeDelay)?.toInt() ?: 0
        if (previousProgramMax > 0) {
            if (currentPosition > previousProgramMax + 5) {
                return previousProgramMax
            } else {
                // The next program is the following entry in the flattened list, not a lookup by
                // time.
                val nextProgram = broadcastTimeList?.getOrNull(broadcastTimeList.indexOf(programAtPosition) + 1)
                val nextProgramStart = TimeUtil.calculateTimeBeforeProgram(nextProgram, getSafeMax(duration ?: 0), ftvVideo?.internalMedia?.segmentList?.timeDelay)?.toInt() ?: 0
                if (nextProgramStart > 0) {
                    return nextProgramStart
                }
            }
        }
        return getSafeProgress(true, 0)
    }


    fun isPositionBeforeProgram(
        video: FtvMedia.FtvVideo?,
        broadcastTime: BroadcastTime?,
        position: Int,
        currentState: TimeshiftState?,
    ): Boolean {
        // A null video is not rejected here; its duration then counts as 0.
        if (video != null && !video.isEpgable()) {
            return false
        }
        val delta = video?.internalMedia?.duration ?: 0
        val broadcastStart =
            TimeUtil.calculateTimeBeforeProgram(broadcastTime, getSafeMax(delta), video?.internalMedia?.segmentList?.timeDelay)
                ?: return false
        if (broadcastStart.toInt() <= 0)
            return false

        val beforeProgramState = currentState == TimeshiftState.BEFORE_PROGRAM
        // Hysteresis: outside BEFORE_PROGRAM, the position must be more than 20 seconds before the
        // start. With a start of 500, position 485 is true only in BEFORE_PROGRAM, while 479 is
        // true in every state.
        val margin = if (beforeProgramState) 0 else 20
        if (!beforeProgramState && position < broadcastStart.toInt() - margin)
            return true
        if (beforeProgramState && position < broadcastStart.toInt())
            return true
        return false
    }

    fun isNearProgramStart(position: Int, maxPosition: Int, video: FtvMedia.FtvVideo?, currentProgram: BroadcastTime?): Boolean {
        val timeshiftSeekActivatedLeftMargin = 120
        val timeshiftSeekActivatedRightMargin = 120
        // Only AUTO and MANUAL modes can return true; any other mode or a null cast gives false.
        return when ((video?.infoOeuvre as? InfoOeuvreVideo)?.timeshiftMode) {
            InfoOeuvreVideo.TimeshiftMode.AUTO -> {
                val broadcastStart = TimeUtil.calculateTimeBeforeProgram(
                    getLiveBroadcastTime(video, currentProgram, maxPosition),
                    maxPosition,
                    video.internalMedia?.segmentList?.timeDelay
                )?.toInt() ?: -1
                // The live program's start must lie in [1, maxPosition), and the position must be
                // within 120 seconds on either side of it.
                1 <= broadcastStart && broadcastStart < maxPosition && broadcastStart - timeshiftSeekActivatedLeftMargin < position && position < broadcastStart + timeshiftSeekActivatedRightMargin
            }
            InfoOeuvreVideo.TimeshiftMode.MANUAL -> {
                // MANUAL mode ignores the schedule and only checks for the first 120 seconds.
                position < timeshiftSeekActivatedLeftMargin
            }
            else -> {
                false
            }
        }
    }
}
