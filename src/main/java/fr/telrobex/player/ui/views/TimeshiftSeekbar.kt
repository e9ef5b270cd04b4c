/*
 * A seek bar that paints its own track and thumb, with three looks: replay, timeshift split into
 * per-segment blocks, and a single manual timeshift bar. updateSegments stores the segment list
 * and makes one SeekbarSegment per entry. updateUiSegments runs from setProgress, size changes and
 * configuration changes, and recomputes the current program, the current segment and each block's
 * visibility, size and drawable. onDraw only reads that state. Touches near a segment start or the
 * live position snap onto it with a vibration. timeshiftActivated selects the mode and, when set,
 * rewires the bar's end constraint in a ConstraintLayout parent.
 */
package fr.telrobex.player.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.extensions.onGlobalLayout
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.utils.VibrationUtil
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegment
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList

/**
 * Open, as are getRedThumb and getWhiteThumb, so subclasses can supply other thumbs for the same
 * drawing code.
 */
open class TimeshiftSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Source data for the segment blocks; null before updateSegments and after reset, and while
     * null updateUiSegments does nothing.
     */
    private var segmentList: TimeshiftSegmentList? = null
    private var videoStarted = false
    private val whiteProgressDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_white_progress_drawable)
    private val replayBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_replay_background_drawable)
    private val replayBufferBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_replay_buffer_background_drawable)
    private val firstSegmentDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_timeshift_auto_seekbar_segment_drawable_first)
    private val segmentDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_timeshift_auto_seekbar_segment_drawable)
    private val liveSegmentDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_timeshift_auto_seekbar_segment_live_drawable)
    private val currentLiveSegmentDrawable = ContextCompat.getDrawable(context, R.drawable.ftv_player_timeshift_auto_seekbar_segment_live_current_drawable)
    protected val liveTimeLabelPaddingSide = getDimen(R.dimen.ftv_player_seekbar_timeshift_time_label_padding_side)
    protected val smallWhiteThumb = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_thumb_drawable_white_small)
    protected val smallRedThumb = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_thumb_drawable_red_small)

    /**
     * These are var because loadRotationFriendlyDimens reloads them on every configuration change,
     * so they follow the current resources.
     */
    protected var bigWhiteThumb: Drawable? = null
    protected var bigRedThumb: Drawable? = null
    private var timeshiftEndBar: Drawable? = null

    /**
     * Used instead of paddingRight as the right limit of drawing while timeshift is active.
     */
    private var rightPaddingForThumb = resources.getDimensionPixelSize(R.dimen.ftv_player_padding_right_for_thumb)
    private var segmentHeight = 0
    private var focusedSegmentHeight = 0
    private var spaceBetweenSegment = 0
    protected var timeLabelYOffset = 0

    /**
     * X of the last snap point that vibrated, or -1 for none, so holding a touch on one snap point
     * vibrates once only.
     */
    private var lastVibrationX = -1
    /**
     * Matches segmentList.segments index for index; updateUiSegments looks entries up with
     * get(index), which relies on updateSegments building both lists together.
     */
    private var uiSegmentList: List<SeekbarSegment>? = null
    /**
     * Fed back into getProgramAtPosition as the previous result on each update.
     */
    private var currentProgram: BroadcastTime? = null
    private var liveSegment: TimeshiftSegment? = null
    private var currentSegment: TimeshiftSegment? = null

    /**
     * Read by setProgress, to adjust progress when LIVE, and by manual drawing, to decide whether
     * the bar looks live.
     */
    var timeshiftState: TimeshiftState = TimeshiftState.LIVE
    var timeshiftActivated: Boolean = true
        set(value) {
            // Every assignment re-applies the constraints, even when the value is unchanged.
            field = value
            updateEndConstraintSet()
        }

    /**
     * With the platform thumb and progress drawable cleared, super.onDraw paints no track, so
     * everything visible comes from the draw methods below.
     */
    init {
        isClickable = true
        thumb = null
        progressDrawable = null
        loadRotationFriendlyDimens()
    }

    open fun getRedThumb(timeshiftAuto: Boolean): Drawable? {
        return if (timeshiftAuto) bigRedThumb else smallRedThumb
    }

    /**
     * Without timeshift the result is always ON_END_SEEK; otherwise TimeshiftUtil chooses.
     */
    fun getSeekMode(totalDuration: Int, currentFtvVideo: FtvMedia.FtvVideo?, timeshiftState: TimeshiftState, currentProgram: BroadcastTime?): UiManager.SeekMode {
        return if (timeshiftActivated) {
            TimeshiftUtil.getTimeshiftSeekMode(this, totalDuration, currentFtvVideo, timeshiftState, currentProgram)
        } else {
            UiManager.SeekMode.ON_END_SEEK
        }
    }

    open fun getWhiteThumb(timeshiftAuto: Boolean): Drawable? {
        return if (timeshiftAuto) bigWhiteThumb else smallWhiteThumb
    }

    /**
     * Blocks are disabled first so widths computed for the old size are not drawn; they are
     * recomputed only after the next layout, once the new width is known.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        loadRotationFriendlyDimens()
        if (timeshiftActivated) {
            uiSegmentList?.forEach { it.enabled = false }
            onGlobalLayout { updateUiSegments(progress) }
        }
    }

    /**
     * Only requests a redraw; no segment state changes.
     */
    fun onControlsHidden() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the view has a width and a positive max. In timeshift mode, block
        // drawing is used only while at least one block is enabled; otherwise the manual bar is
        // drawn.
        if (width > 0 && max > 0) {
            if (timeshiftActivated) {
                if (shouldDrawTimeshiftAuto()) {
                    drawTimeshiftAuto(canvas)
                } else {
                    drawTimeshiftManual(canvas)
                }
            } else {
                drawReplay(canvas)
            }
        }
    }

    fun onMediaPlayingStarted() {
        videoStarted = true
    }

    /**
     * The new size is already known here, so blocks are recomputed at once instead of after
     * layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (timeshiftActivated) {
            uiSegmentList?.forEach { it.enabled = false }
            updateUiSegments(progress)
        }
    }

    // Snaps the touch to a segment start, or to the live position, when it lands close enough
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Takes the first segment whose start, converted to an x position, is strictly within
        // spaceBetweenSegment of the touch x. For example, with a start at 300 px and a spacing of
        // 20, a touch at 285 snaps to 300 but a touch at 320 does not. A null event never
        // searches.
        var otherSegment = segmentList?.takeIf { event != null && it.segments != null }?.segments?.find {
            val centerPosition = TimeshiftUtil.convertProgressToXPosition(
                this,
                TimeUtil.calculateTimeBeforeProgram(it.time, max, segmentList?.timeDelay) ?: 0
            ).plus(paddingLeft)
            (event?.x
                ?: 0f) > centerPosition - spaceBetweenSegment && (event?.x
                ?: 0f) < centerPosition + spaceBetweenSegment
        }
        if (otherSegment != null && event != null && segmentList?.segments != null) {
            val centerPosition = TimeshiftUtil.convertProgressToXPosition(this,
                TimeUtil.calculateTimeBeforeProgram(otherSegment.time, max, segmentList?.timeDelay) ?: 0).plus(paddingLeft)
            // Same times, action, y and meta state as the touch, with only x moved onto the
            // segment start.
            val newEvent = MotionEvent.obtain(
                event.downTime, event.eventTime, event.action,
                centerPosition,
                event.y, event.metaState
            )
            // Vibrates only when the snap x differs from the last one that vibrated.
            centerPosition.toInt().run {
                if (this != lastVibrationX) {
                    VibrationUtil.vibrate(context)
                    lastVibrationX = this
                }
            }
            return super.onTouchEvent(newEvent)
        } else {
            // The live position is taken from the current time and only checked while timeshift is
            // active; null means no check was made.
            var liveSegment = if (timeshiftActivated && event != null) {
                val positionInSeekbar = TimeshiftUtil.convertProgressToXPosition(this,
                    TimeUtil.calculateTimeBeforeProgram(System.currentTimeMillis(), max, segmentList?.timeDelay)
                        ?: 0).plus(paddingLeft)
                event.x > positionInSeekbar - spaceBetweenSegment && event.x < positionInSeekbar + spaceBetweenSegment
            } else null

            // Comparing with true treats both false and null as "no snap".
            return if (liveSegment == true) {
                val positionInSeekbar = TimeshiftUtil.convertProgressToXPosition(this,
                    TimeUtil.calculateTimeBeforeProgram(System.currentTimeMillis(), max, segmentList?.timeDelay)
                        ?: 0).plus(paddingLeft)
                val newEvent = MotionEvent.obtain(
                    event!!.downTime, event.eventTime, event.action,
                    positionInSeekbar, event.y, event.metaState
                )
                positionInSeekbar.toInt().run {
                    if (this != lastVibrationX) {
                        VibrationUtil.vibrate(context)
                        lastVibrationX = this
                    }
                }
                super.onTouchEvent(newEvent)
            } else {
                // A touch that snaps nowhere clears the vibration memory, so coming back to a snap
                // point vibrates again; the event passes through unchanged.
                lastVibrationX = -1
                super.onTouchEvent(event)
            }
        }
    }

    /**
     * Goes through the overridden setters, so in timeshift mode the values pass through
     * TimeshiftUtil. setProgress runs updateUiSegments while the old lists are still set; the
     * fields are cleared afterwards.
     */
    fun reset() {
        max = Int.MAX_VALUE
        secondaryProgress = Int.MAX_VALUE
        progress = Int.MAX_VALUE
        uiSegmentList = null
        segmentList = null
        liveSegment = null
        currentSegment = null
        currentProgram = null
        videoStarted = false
    }

    override fun setMax(max: Int) {
        // Only timeshift mode bounds max through TimeshiftUtil; replay keeps it as given.
        val safeMax = if (timeshiftActivated) TimeshiftUtil.getSafeMax(max) else max
        super.setMax(safeMax)
    }

    override fun setProgress(progress: Int) {
        val safeProgress = if (timeshiftActivated) {
            // Progress is adjusted differently when LIVE, and the blocks are updated with the
            // adjusted value before the superclass stores it.
            val newProgress = TimeshiftUtil.getSafeProgress(timeshiftState == TimeshiftState.LIVE, progress)
            updateUiSegments(newProgress)
            newProgress
        } else {
            progress
        }
        super.setProgress(safeProgress)
    }

    fun updateLiveSegment(liveBroadcastTime: BroadcastTime?) {
        // Picks the first segment whose broadcastTimes contains an equal BroadcastTime; null when
        // nothing matches or no list is set.
        liveSegment = segmentList?.segments?.find { it.broadcastTimes?.any { it == liveBroadcastTime } == true }
    }

    fun updateSegments(list: TimeshiftSegmentList, liveBroadcastTime: BroadcastTime?) {
        segmentList = list
        // The fresh entries all start disabled, so nothing stale is drawn until the post-layout
        // update fills them in.
        uiSegmentList = list.segments?.map { SeekbarSegment() }
        updateLiveSegment(liveBroadcastTime)
        onGlobalLayout { updateUiSegments(progress) }
    }

    fun updateUiSegments(progress: Int) {
        segmentList?.let { list ->
            currentProgram = TimeshiftUtil.getProgramAtPosition(
                list.flatBroadcastTimes,
                progress,
                max,
                currentProgram,
                list.timeDelay
            )

            currentSegment = segmentList?.segments?.find { it.broadcastTimes?.contains(currentProgram) == true }

            // Segments outside the window are disabled. Those inside get their start time and a
            // pixel width converted from their duration; the live block is widened by paddingRight
            // so it reaches the right end.
            segmentList?.segments?.forEachIndexed { index: Int, iSegment: TimeshiftSegment ->
                if (isProgramInTimeshiftingWindow(iSegment.time, iSegment)) {
                    uiSegmentList?.get(index)?.let { segment ->
                        segment.enabled = true
                        segment.startTime = iSegment.time ?: 0
                        segment.width = TimeshiftUtil.convertProgressToXPosition(this, iSegment.duration
                                ?: 0).toInt()
                        if (iSegment == liveSegment) {
                            segment.width += paddingRight
                        }
                        // Drawable choice, for a non-live segment: when it starts before now minus
                        // max seconds (its left part falls outside the window), the first-segment
                        // drawable is used. For example, with max 7200 at 20:00, a segment
                        // starting at 17:30 gets firstSegmentDrawable.
                        segment.drawable = if (iSegment == liveSegment) {
                            if (iSegment == currentSegment) currentLiveSegmentDrawable else liveSegmentDrawable
                        } else {
                            if ((iSegment.time
                                    ?: 0) < System.currentTimeMillis() - max * 1000L
                            ) firstSegmentDrawable else segmentDrawable
                        }
                        // The segment holding the current program is drawn taller.
                        segment.height = if (iSegment == currentSegment) focusedSegmentHeight else segmentHeight
                    }
                } else {
                    uiSegmentList?.get(index)?.enabled = false
                }
            }
        }
    }

    /**
     * Layers are painted in order: full background, then buffer up to secondaryProgress, then
     * played part up to progress, each over the last, then the thumb.
     */
    private fun drawReplay(canvas: Canvas) {
        val currentWidth = TimeshiftUtil.convertProgressToXPosition(this, progress).toInt()
        val secondaryWidth = TimeshiftUtil.convertProgressToXPosition(this, secondaryProgress).toInt()
        drawSegment(canvas, replayBackgroundDrawable, 0, width, segmentHeight)
        drawSegment(canvas, replayBufferBackgroundDrawable, 0, secondaryWidth, segmentHeight)
        drawSegment(canvas, whiteProgressDrawable, 0, currentWidth, segmentHeight)
        drawThumb(canvas, getWhiteThumb(false), progress)
    }

    /**
     * progress is the block's start offset. The left edge is clamped to paddingLeft and the right
     * edge to width minus the right padding. In timeshift mode, spaceBetweenSegment is cut from
     * the right to leave a gap. For example, with width 1000, right padding 40, paddingLeft 20,
     * start x 500, width 600 and gap 8, right = min(1112, 960) = 960.
     */
    private fun drawSegment(canvas: Canvas, drawable: Drawable?,
                            progress: Int, segmentWidth: Int, segmentHeight: Int) {
        val actualPaddingRight = if (timeshiftActivated) rightPaddingForThumb else paddingRight
        val magnetizationPadding = if (timeshiftActivated) spaceBetweenSegment else 0
        val maxWidth = width - actualPaddingRight
        val currentProgressPosition = TimeshiftUtil.convertProgressToXPosition(this, progress).toInt()
        drawable?.setBounds(
            Math.max(currentProgressPosition + paddingLeft, paddingLeft),
            (height - segmentHeight) / 2,
            Math.min(currentProgressPosition + segmentWidth + paddingLeft - magnetizationPadding, maxWidth),
            (height + segmentHeight) / 2
        )
        drawable?.draw(canvas)
    }

    /**
     * Centred on the progress x (shifted by paddingLeft) and vertically, at intrinsic size; a
     * thumb with no intrinsic size gets empty bounds.
     */
    private fun drawThumb(canvas: Canvas, thumb: Drawable?, progress: Int) {
        val currentProgressPosition = TimeshiftUtil.convertProgressToXPosition(this, progress).toInt()
        thumb?.setBounds(
            currentProgressPosition - (thumb?.intrinsicWidth ?: 0) / 2 + paddingLeft,
            (height - (thumb?.intrinsicHeight ?: 0)) / 2,
            currentProgressPosition + (thumb?.intrinsicWidth ?: 0) / 2 + paddingLeft,
            (height + (thumb?.intrinsicHeight ?: 0)) / 2
        )
        thumb?.draw(canvas)
    }

    /**
     * Each enabled block is placed at the offset of its start time within the window.
     */
    private fun drawTimeshiftAuto(canvas: Canvas) {
        uiSegmentList?.forEach { segment ->
            if (!segment.enabled) {
                return@forEach
            }
            drawSegment(
                canvas,
                segment.drawable,
                TimeUtil.calculateTimeBeforeProgram(segment.startTime, max, segmentList?.timeDelay) ?: 0,
                segment.width,
                segment.height
            )
        }
        // Red thumb when the current segment is the live one (this includes both being null);
        // otherwise the end bar and a white thumb.
        if (currentSegment == liveSegment) {
            drawThumb(canvas, getRedThumb(true), progress)
        } else {
            drawTimeshiftEndBar(canvas)
            drawThumb(canvas, getWhiteThumb(true), progress)
        }
    }

    private fun drawTimeshiftEndBar(canvas: Canvas) {
        // The right edge sits at the x of max, shifted by paddingRight minus rightPaddingForThumb,
        // and the bar extends leftwards by its intrinsic width.
        val endBarPosition = TimeshiftUtil.convertProgressToXPosition(this, max, true).toInt()
        timeshiftEndBar?.setBounds(
            endBarPosition - (timeshiftEndBar?.intrinsicWidth
                ?: 0) + paddingRight - rightPaddingForThumb,
            (height - (timeshiftEndBar?.intrinsicHeight ?: 0)) / 2,
            endBarPosition + paddingRight - rightPaddingForThumb,
            (height + (timeshiftEndBar?.intrinsicHeight ?: 0)) / 2
        )
        timeshiftEndBar?.draw(canvas)
    }

    private fun drawTimeshiftManual(canvas: Canvas) {
        val currentWidth = TimeshiftUtil.convertProgressToXPosition(this, progress).toInt()
        // When live, only a live-coloured bar up to the thumb and a red thumb are drawn.
        // Otherwise, a full live-coloured track is covered by white up to the thumb.
        if (TimeshiftUtil.isLive(progress, TimeshiftUtil.getRealMax(max), timeshiftState)) {
            drawSegment(canvas, liveSegmentDrawable, 0, currentWidth, segmentHeight)
            drawThumb(canvas, getRedThumb(false), progress)
        } else {
            drawTimeshiftEndBar(canvas)
            drawSegment(canvas, liveSegmentDrawable, 0, width, segmentHeight)
            drawSegment(canvas, whiteProgressDrawable, 0, currentWidth, segmentHeight)
            drawThumb(canvas, getWhiteThumb(false), progress)
        }
    }

    /**
     * Current time moved back by timeDelay seconds, in milliseconds; no delay when no list is set.
     * A delay of 30 gives now minus 30000 ms.
     */
    private fun getSafePhoneTime() = System.currentTimeMillis() - (segmentList?.timeDelay
            ?: 0) * 1000

    /**
     * True when the segment starts before the delayed now and ends after that time minus max
     * seconds. For example, with max 3600 and a delayed now of 12:00, a 10:30 segment lasting 3600
     * s (ending 11:30) is in; a 10:00 segment of 1800 s (ending 10:30) and one starting at 12:05
     * are out.
     */
    private fun isProgramInTimeshiftingWindow(programStartTime: Long?, segment: TimeshiftSegment): Boolean {
        return programStartTime != null && programStartTime < getSafePhoneTime() &&
                programStartTime + (segment.duration
                    ?: 0) * 1000L > getSafePhoneTime() - max * 1000L
    }

    /**
     * Called at init and on each configuration change, so orientation-specific dimensions and
     * drawables apply.
     */
    private fun loadRotationFriendlyDimens() {
        spaceBetweenSegment = getDimen(R.dimen.ftv_player_seekbar_timeshift_space_between_segment)
        timeLabelYOffset = getDimen(R.dimen.ftv_player_seekbar_timeshift_time_label_vertical_offset)
        bigWhiteThumb = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_thumb_drawable_big_white)
        bigRedThumb = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_thumb_drawable_big_red)
        segmentHeight = getDimen(R.dimen.ftv_player_seekbar_timeshift_height)
        focusedSegmentHeight = getDimen(R.dimen.ftv_player_seekbar_timeshift_height_focused)
        timeshiftEndBar = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_timeshift_end_bar_drawable)
    }

    private fun shouldDrawTimeshiftAuto(): Boolean {
        // False when there is no list or every entry is disabled.
        return uiSegmentList?.any { segment -> segment.enabled } == true
    }

    /**
     * Acts only with a ConstraintLayout parent: clones its constraints and links the
     * ftv_player_seek_bar view's end to the right space in timeshift mode, or to the
     * remaining-time view otherwise.
     */
    private fun updateEndConstraintSet() = (parent as? ConstraintLayout)?.let {
        val endConstraint = if (timeshiftActivated) R.id.ftv_player_right_space else R.id.ftv_player_remaining_time
        ConstraintSet().apply {
            clone(it)
            connect(R.id.ftv_player_seek_bar, ConstraintSet.END, endConstraint, ConstraintSet.START)
        }.applyTo(it)
    }
}

/**
 * What is drawn for one timeshift segment: it is drawn only when enabled, from [startTime], with
 * the given size and drawable (see updateUiSegments).
 */
private class SeekbarSegment {
    var enabled: Boolean = false
    var startTime: Long = 0
    /**
     * Pixel width from duration, including paddingRight for the live segment.
     */
    var width: Int = 0
    var height: Int = 0
    var drawable: Drawable? = null
}
