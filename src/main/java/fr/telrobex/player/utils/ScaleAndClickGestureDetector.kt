/*
 * Turns a stream of touch events into callbacks for single taps, double taps, pinch zooms and
 * plain touches. Multi-pointer events feed a `ScaleGestureDetector`. Single-pointer events feed a
 * `GestureDetector`, except while a pinch is in progress. A double tap enters a mode in which each
 * further tap repeats `onDoubleTap` and single taps are suppressed. The mode lasts until
 * `onBackwardForwardApplied` ends it or `canDoubleTap` returns false.
 */
package fr.telrobex.player.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Detects scale and click gestures simultaneously.
 */
class ScaleAndClickGestureDetector(
    private val context: Context,
    private val listener: Listener
) :
    GestureDetector.SimpleOnGestureListener(), ScaleGestureDetector.OnScaleGestureListener {

    interface Listener {
        /**
         * @return true if double taps should be handled
         */
        fun canDoubleTap(): Boolean

        /**
         * Double tap
         *
         * @param x x position of the tap
         */
        fun onDoubleTap(x: Float)

        /**
         * Basic click
         */
        fun onSingleTap()

        /**
         * User spread the fingers apart (scale factor above 1)
         */
        fun onZoomIn()

        /**
         * User pinched the fingers together
         */
        fun onZoomOut()

        /**
         * Single pointer touch not handled by the gesture detector
         */
        fun onTouch()
    }


    /**
     * Set from scale begin to scale end. It keeps the finger left after a pinch from being read as
     * a tap.
     */
    private var pinching = false
    /**
     * Stays true after a double tap, so rapid extra taps count as more double taps, for example
     * repeated seeks.
     */
    private var inDoubleTapMode = false
    private val scaleGestureDetector: ScaleGestureDetector = ScaleGestureDetector(context, this)
    private val gestureDetector: GestureDetector = GestureDetector(context, this)

    fun onTouchEvent(event: MotionEvent): Boolean {
        // When a pinch ends with one finger still down, that event lands in neither branch and
        // returns false.
        if (event.pointerCount > 1) {
            return scaleGestureDetector.onTouchEvent(event)
        } else if (!pinching) {
            if (!gestureDetector.onTouchEvent(event)) {
                // Events the gesture detector does not consume, such as a plain down or move, are
                // reported as a bare touch.
                listener.onTouch()
            }
            return true
        }
        return false
    }

    fun onBackwardForwardApplied() {
        inDoubleTapMode = false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return if (!inDoubleTapMode) {
            listener.onSingleTap()
            true
        } else {
            false
        }
    }

    /**
     * The mode is entered before asking the listener and dropped again if double taps are refused.
     * Single taps then go back to normal.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        inDoubleTapMode = true
        if (listener.canDoubleTap()) {
            listener.onDoubleTap(e.x)
        } else {
            inDoubleTapMode = false
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Within the mode, each quick tap's up event triggers another `onDoubleTap` at that tap's
        // x position.
        if (inDoubleTapMode && listener.canDoubleTap()) {
            listener.onDoubleTap(e.x)
            return true
        }
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        pinching = true
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Returning false makes the detector keep measuring from the pinch start. The factor read
        // at the end is then relative to the starting spread: fingers going from 100 to 150 px
        // apart give 1.5, which means zoom in.
        return false
    }


    override fun onScaleEnd(detector: ScaleGestureDetector) {
        pinching = false
        // A factor of exactly 1 counts as zoom out.
        if (detector.scaleFactor > 1f) {
            listener.onZoomIn()
        } else {
            listener.onZoomOut()
        }
    }

}
