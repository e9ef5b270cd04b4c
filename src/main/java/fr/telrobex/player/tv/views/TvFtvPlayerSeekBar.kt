/*
 * A D-pad seek bar for the TV player that speeds up its key step while a direction key is held and
 * reports seeking to a SeekListener. The caller passes each key action to handleLongPress. On each
 * repeated ACTION_DOWN it grows a coefficient and turns it into keyProgressIncrement as a fraction
 * of max; ACTION_UP and setMax reset it. The same coefficient tells onDraw whether a long press is
 * under way, and if so onDraw draws a time label above the thumb and reports the progress.
 * onKeyDown and onKeyUp wrap D-pad presses with onStartSeeking and onStopSeeking, and
 * accessibility scroll actions are replayed as D-pad key pairs through the same path.
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar

import fr.telrobex.player.tv.R
import fr.telrobex.player.ui.R as UiR
import fr.telrobex.player.ui.views.TimeshiftSeekbar
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.TimeshiftUtil

import kotlin.math.abs
import kotlin.math.pow

import androidx.core.content.res.ResourcesCompat
import androidx.leanback.media.PlayerAdapter
import kotlin.math.roundToInt

class TvFtvPlayerSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TimeshiftSeekbar(context, attrs, defStyleAttr) {
    /**
     * These are fractions of max. The step starts at 0.25% of max and grows 5% per repeated
     * key-down. It stops growing once the coefficient reaches 50%, which takes about 109
     * multiplications (0.0025 × 1.05^109 ≈ 0.51).
     */
    companion object {
        private const val BASE_KEY_INCREMENT_COEFFICIENT = 0.0025
        private const val KEY_INCREMENT_LONG_PRESS_MULTIPLIER = 1.05
        private const val MAX_KEY_INCREMENT_COEFFICIENT = 0.5
    }
    var isSeeking = false
    var seekListener: SeekListener? = null
    /**
     * Holds playerAdapter.isPlaying() as read at the moment a long press has just started, before
     * the player is paused.
     */
    var videoIsPlayingBeforeLongPress: Boolean = false
        private set
    /**
     * When false, onDraw skips the time label but still calls onLongPress.
     */
    var shouldDrawPositionOnLongPress = true
    private var keyIncrementCoefficient = BASE_KEY_INCREMENT_COEFFICIENT
    /**
     * These are thresholds for keyIncrementCoefficient. At or above the twice-multiplied value a
     * long press counts as started. Below the thrice-multiplied value it has only just started, a
     * window one multiplication wide.
     */
    private val keyIncrementCoefficientMultipliedTwice =
        KEY_INCREMENT_LONG_PRESS_MULTIPLIER.pow(2) * BASE_KEY_INCREMENT_COEFFICIENT
    private val keyIncrementCoefficientMultipliedThrice =
        KEY_INCREMENT_LONG_PRESS_MULTIPLIER.pow(3) * BASE_KEY_INCREMENT_COEFFICIENT

    private val replayPositionBackground: Drawable? = context.getDrawable(UiR.drawable.ftv_player_timeshift_seekbar_progress_label_drawable)
    private val replayPositionPaint: Paint = Paint().apply {
        textSize = resources.getDimensionPixelSize(R.dimen.ftv_player_seekbar_timeshift_label_text).toFloat()
        textAlign = Paint.Align.CENTER
        color = context.getColor(UiR.color.ftv_player_timeshift_seekbar_current_text)
        typeface = ResourcesCompat.getFont(context, UiR.font.font_ftv_brown_bold)
        isAntiAlias = true
    }

    /**
     * Centres a label on the thumb's x, clamped between paddingLeft and width minus half the label
     * minus paddingLeft, then shifted right by paddingLeft. For example, with width 1000,
     * paddingLeft 20, a label 100 wide and the thumb at 980, the centre clamps to 930 and the
     * background spans 900 to 1000. The label sits timeLabelYOffset above the top of the view, and
     * the baseline offset centres the text vertically on that line.
     */
    private fun drawPosition(canvas: Canvas, replayPositionText: String) {
        val timeLabelLeftBound = Math.max(TimeshiftUtil.convertProgressToXPosition(this, progress).toInt(), paddingLeft)
        val timeLabelWidth = replayPositionPaint.measureText(replayPositionText) + (liveTimeLabelPaddingSide * 2)
        val timeLabelLeftPosition = Math.min(timeLabelLeftBound, width - timeLabelWidth.toInt() / 2 - paddingLeft)
        replayPositionBackground?.setBounds(
            paddingLeft + (timeLabelLeftPosition - timeLabelWidth / 2).toInt(),
            -replayPositionBackground.intrinsicHeight / 2 - timeLabelYOffset,
            paddingLeft + (timeLabelLeftPosition + timeLabelWidth / 2).toInt(),
            replayPositionBackground.intrinsicHeight / 2 - timeLabelYOffset
        )
        replayPositionBackground?.draw(canvas)
        canvas.drawText(
            replayPositionText,
            (timeLabelLeftPosition + paddingLeft).toFloat(),
            -timeLabelYOffset - (replayPositionPaint.descent() + replayPositionPaint.ascent()) / 2,
            replayPositionPaint
        )
    }

    private fun increaseKeyIncrementCoefficient() {
        keyIncrementCoefficient *= KEY_INCREMENT_LONG_PRESS_MULTIPLIER
    }

    private fun longPressAlreadyStarted() =
        keyIncrementCoefficient >= keyIncrementCoefficientMultipliedTwice

    private fun longPressHasJustStarted() =
        longPressAlreadyStarted() && keyIncrementCoefficient < keyIncrementCoefficientMultipliedThrice

    private fun resetKeyIncrementCoefficient() {
        keyIncrementCoefficient = BASE_KEY_INCREMENT_COEFFICIENT
    }

    private fun shouldIncreaseKeyIncrement() = keyIncrementCoefficient < MAX_KEY_INCREMENT_COEFFICIENT

    /**
     * Derives the D-pad step from the current coefficient. For example, max 3600 gives
     * round(0.0025 × 3600) = 9 at the base coefficient. Max 400 gives 1.0, which is raised to the
     * floor of 2.
     */
    private fun updateSeekbarKeyIncrement() {
        keyProgressIncrement = (keyIncrementCoefficient * max).coerceAtLeast(2.0).roundToInt()
    }

    /**
     * Holds the last user-driven progress seen by the accessibility listener and is used to detect
     * jumps.
     */
    private var previousProgress = 0

    fun enableAccessibilitySeekListener() {
        // The listener is installed only when accessibility is enabled at the time of the call.
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (!fromUser) {
                        return
                    }
                    // A user change of more than 5 units fires start and stop back to back. For
                    // example, 100 to 103 fires nothing, but 100 to 110 fires both.
                    // previousProgress updates on every user change, so steps of 5 or less never
                    // add up to a seek.
                    if (abs(previousProgress - progress) > 5) {
                        seekListener?.onStartSeeking()
                        seekListener?.onStopSeeking()
                    }
                    previousProgress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // do nothing
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // do nothing
                }

            })
        }
    }

    /**
     * Thumb size depends on focus alone; timeshiftAuto is not read.
     */
    override fun getWhiteThumb(timeshiftAuto: Boolean) = if (isFocused) bigWhiteThumb else smallWhiteThumb

    override fun getRedThumb(timeshiftAuto: Boolean) = if (isFocused) bigRedThumb else smallRedThumb

    /**
     * On ACTION_DOWN, the step is recomputed only once a long press has started, and it uses the
     * coefficient from before this press's multiplication, so the first repeats keep the base
     * step. The just-started window is hit once, which captures the playing state and pauses.
     * ACTION_UP restores the base coefficient and step. Other actions are ignored.
     */
    fun handleLongPress(action: Int, playerAdapter: PlayerAdapter) {
        when (action) {
            ACTION_DOWN -> {
                if (longPressHasJustStarted()) {
                    videoIsPlayingBeforeLongPress = playerAdapter.isPlaying()
                    playerAdapter.pause()
                }
                if (longPressAlreadyStarted()) {
                    updateSeekbarKeyIncrement()
                }
                if (shouldIncreaseKeyIncrement()) {
                    increaseKeyIncrementCoefficient()
                }
            }
            ACTION_UP -> {
                resetKeyIncrementCoefficient()
                updateSeekbarKeyIncrement()
            }
        }
    }

    /**
     * Resizes the step to the new max and drops any long-press acceleration in progress.
     */
    override fun setMax(max: Int) {
        super.setMax(max)
        resetKeyIncrementCoefficient()
        updateSeekbarKeyIncrement()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This runs on every redraw for as long as the long press lasts, so onLongPress can fire
        // many times with the same progress. It stops once ACTION_UP resets the coefficient.
        if (longPressAlreadyStarted()) {
            if (!timeshiftActivated && shouldDrawPositionOnLongPress) {
                drawPosition(canvas, TimeUtil.formatTime(progress))
            }
            seekListener?.onLongPress(progress)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A null event or any key other than D-pad left or right goes straight to super.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT -> {
                    // Nothing in this class sets isSeeking back to false, so onStartSeeking fires
                    // only on the first press until the flag is cleared from outside.
                    if (!isSeeking) {
                        seekListener?.onStartSeeking()
                        isSeeking = true
                    }
                    // A left press at 0 and a right press at max are swallowed, and so is any press
                    // while progress lies outside 0..max. onStartSeeking has already fired in all
                    // cases.
                    if ((event.keyCode == KEYCODE_DPAD_LEFT && progress <= 0) ||
                        (event.keyCode == KEYCODE_DPAD_RIGHT && (progress < 0 || progress >= max)) || progress > max
                    ) {
                        // Consume the event without moving the progress
                        return true
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT -> {
                    // Fires on every D-pad left or right release, whether or not the matching
                    // press was swallowed, and leaves isSeeking unchanged.
                    seekListener?.onStopSeeking()
                }
                else -> {
                    // do nothing
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    @Suppress("MagicNumber")
    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        // A disabled bar handles no accessibility action.
        if (!isEnabled) {
            return false
        }
        when (action) {
            // Scrolling is replayed as a full right key press, so it goes through onKeyDown's
            // bounds checks and the start and stop seeking callbacks.
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_DPAD_RIGHT))
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KEYCODE_DPAD_RIGHT))
                return false
            }
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_DPAD_LEFT))
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KEYCODE_DPAD_LEFT))
                return false
            }
        }
        return super.performAccessibilityAction(action, arguments)
    }
}
