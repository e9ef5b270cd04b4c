/*
 * A FrameLayout that slides sideways between an expanded place at translationX 0 and a collapsed
 * place pushed right, and follows horizontal finger drags. On down, onTouchEvent records the start
 * translation and the finger's offset. The gesture listener's onScroll moves the view with mostly
 * horizontal drags. On up, completeMotion compares the final translation with the start and calls
 * expand or collapse. Both animate over 300 ms with the shared interpolator, set collapsed and
 * notify the ZappingLayoutListener. Taps go to the listener stored by setOnClickListener, and
 * onInterceptTouchEvent lets drags that begin over children be taken over.
 */
package fr.telrobex.player.xp

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import fr.telrobex.player.extensions.getDimen

import unnamed.xp3

internal class ZappingLayout : FrameLayout {

    /**
     * Told about every collapse() and expand() call, before the animation starts.
     */
    private var zappingLayoutListener: ZappingLayoutListener? = null

    /**
     * Only collapse() and expand() change this; a drag that is still in progress leaves it as it
     * was.
     */
    var collapsed = true

    /**
     * completeMotion compares the final translation with this value to learn the drag direction.
     */
    private var translationXAtDown: Float = 0.toFloat()
    /**
     * Gap between the finger's rawX and the view's translation at down. Example: translation 200
     * and rawX 500 give 300, so a finger at 450 puts the view at 150.
     */
    private var translationXOffset: Float = 0.toFloat()
    private var gestureDetectorCompat: xp3? = null
    private var gestureListener: GestureDetector.SimpleOnGestureListener? = null
    private var clickListener: View.OnClickListener? = null


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * In the layout editor no detector is built, so gestureDetectorCompat stays null and
     * onTouchEvent relies on its null-safe calls.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            initGestureDetector()
        }
    }

    private fun animateSwipeToDismiss(event: MotionEvent) {
        // Clamped at 0, so a drag cannot pull the view left past the expanded position.
        val translationX = Math.max(0f, event.rawX - translationXOffset)
        setTranslationX(translationX)
    }

    // Swiping left expands the layout, swiping right collapses it
    private fun completeMotion() {
        // If the translation did not change, as after a plain tap, neither branch runs and the
        // state stays as it was.
        if (translationX - translationXAtDown < 0) expand(true)
        else if (translationX - translationXAtDown > 0) collapse()
    }

    private fun initGestureDetector() {
        gestureListener = object : GestureDetector.SimpleOnGestureListener() {

            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Only claims the scroll when horizontal movement beats vertical by more than 5 px
                // in this step. Example: distanceX -12 and distanceY 4 give 8, so the view
                // follows.
                return if (Math.abs(distanceX) - Math.abs(distanceY) > 5) {
                    animateSwipeToDismiss(e2)
                    true
                } else {
                    false
                }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // With no click listener the default result is returned and the tap is not
                // consumed.
                return if (clickListener == null) {
                    super.onSingleTapUp(e)
                } else {
                    clickListener?.onClick(this@ZappingLayout)
                    true
                }
            }
        }
        gestureDetectorCompat = xp3(context, gestureListener)
    }

    fun collapse() {
        collapsed = true
        zappingLayoutListener?.onCollapsed()
        // Leaves a strip one item wide showing at the left. Example: width 1000 and item width 200
        // give translationX 800; setListener(null) clears any earlier animator listener.
        animate().translationX(width.toFloat() - getDimen(R.dimen.ftv_player_zappette_item_width))
                .setInterpolator(INTERPOLATOR)
                .setDuration(300)
                .setListener(null)
    }

    fun expand(animated: Boolean) {
        collapsed = false
        zappingLayoutListener?.onExpanded(animated)
        // Resets the drag origin to the expanded position, so a later comparison starts from 0.
        translationXAtDown = 0f
        animate().translationX(0f)
                .setInterpolator(INTERPOLATOR)
                .setDuration(300)
                .setListener(null)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Down is always passed on so the start of the drag is recorded, even when a child
            // ends up handling the touch. A move is taken from the children only once onTouchEvent
            // reports it consumed.
            MotionEvent.ACTION_DOWN -> onTouchEvent(event)
            MotionEvent.ACTION_MOVE -> if (onTouchEvent(event)) return true
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                // The direction is decided before the detector sees the up event.
                completeMotion()
                gestureDetectorCompat?.a(event)
                return true
            }
            MotionEvent.ACTION_DOWN -> {
                translationXAtDown = translationX
                translationXOffset = event.rawX - translationX
                gestureDetectorCompat?.a(event)
                return true
            }
            else -> return gestureDetectorCompat?.a(event) ?: false
        }
    }

    /**
     * super is not called, so a tap reaches the listener only through onSingleTapUp.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }

    fun setZappingLayoutListener(zappingLayoutListener: ZappingLayoutListener?) {
        this.zappingLayoutListener = zappingLayoutListener
    }

    companion object {

        private val INTERPOLATOR = DecelerateInterpolator()
    }

    interface ZappingLayoutListener {
        fun onCollapsed()

        /**
         * completeMotion always passes true here.
         */
        fun onExpanded(userAction: Boolean)
    }
}
