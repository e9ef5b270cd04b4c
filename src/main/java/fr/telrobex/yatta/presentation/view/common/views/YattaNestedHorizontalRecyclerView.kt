/*
 * A RecyclerView for use inside another scrolling container. It only takes over a gesture once
 * movement passes the touch slop along an axis its layout manager can scroll, and mostly along
 * that axis. Down events record the active pointer and its starting point, and move events compare
 * against them. When it intercepts, it asks its parent not to intercept further. touchSlop is kept
 * in step with the slop set through setScrollingTouchSlop.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class YattaNestedHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * This starts at the default slop and is only changed by setScrollingTouchSlop.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var activePointerId: Int = 0
    private var initialX = 0
    private var initialY = 0

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)

        // Unrecognized constants return early, leaving the previous touchSlop unchanged.
        val slop: Int = when (slopConstant) {
            TOUCH_SLOP_PAGING -> vc.scaledPagingTouchSlop
            TOUCH_SLOP_DEFAULT -> vc.scaledTouchSlop
            else -> return
        }

        touchSlop = slop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {


        when (MotionEventCompat.getActionMasked(e)) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before rounding shifts values upward. For example, 10.2 becomes
                // round(10.7)=11 and 10.6 becomes round(11.1)=11. Move positions are rounded the
                // same way, so the differences stay consistent.
                initialX = Math.round(e.x + 0.5f)
                initialY = Math.round(e.y + 0.5f)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = MotionEventCompat.getActionIndex(e)
                activePointerId = e.getPointerId(actionIndex)
                initialX = Math.round(e.getX(actionIndex) + 0.5f)
                initialY = Math.round(e.getY(actionIndex) + 0.5f)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = MotionEventCompat.findPointerIndex(e, activePointerId)
                // If the tracked pointer is not in this event, the move is not intercepted.
                if (index < 0) return false
                val x = Math.round(MotionEventCompat.getX(e, index) + 0.5f)
                val y = Math.round(MotionEventCompat.getY(e, index) + 0.5f)
                // Once the list is already dragging, this block is skipped and the move goes to
                // the default RecyclerView handling.
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val dx = x - initialX
                    val dy = y - initialY
                    // Example with a horizontal-only layout manager and slop 16: dx=20, dy=30
                    // fails because 20 is not greater than 30, so a vertical parent keeps the
                    // gesture. dx=30, dy=10 passes.
                    val canScrollHorizontally =
                        layoutManager!!.canScrollHorizontally() && abs(dx) > touchSlop && (layoutManager!!.canScrollVertically() || abs(
                            dx
                        ) > abs(dy))
                    val canScrollVertically =
                        layoutManager!!.canScrollVertically() && abs(dy) > touchSlop && (layoutManager!!.canScrollHorizontally() || abs(
                            dy
                        ) > abs(dx))
                    // Thanks to the short-circuit, RecyclerView's own interception runs only when
                    // an axis qualifies, and its answer still decides the result.
                    val intercept = (canScrollHorizontally || canScrollVertically) && super.onInterceptTouchEvent(
                        e
                    )
                    // Ask the parent not to intercept while this list handles the move
                    if (intercept) parent.requestDisallowInterceptTouchEvent(true)
                    return intercept
                }
            }
            else -> return super.onInterceptTouchEvent(e)
        }

        return super.onInterceptTouchEvent(e)
    }

    /**
     * Requests from child views stop here and are not passed up. Only this view's own direct call
     * on its parent during a move reaches the parent.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Don't interfere with parent's touch event interception
    }
}
