/*
 * Gives any view a press effect: it shrinks to 95% while touched and returns to full size on
 * release, each in 50 ms. The top-level isAnimating flag is shared by every view that uses the
 * effect, and it is set only during a release animation. A new press therefore waits while any
 * view is still growing back.
 */
package fr.telrobex.yatta.design.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

var isAnimating = false

@SuppressLint("ClickableViewAccessibility")
fun View.addClickEffect() {
    var isTouched = false
    var isScaleDownPending = false
    this.setOnTouchListener { v, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                isTouched = true
                // While a release animation runs, one retry is queued 50 ms later, and it shrinks
                // the view only if the finger is still down.
                if (isAnimating) {
                    // Delay while another animation is running, once, and only if still pressed
                    if (!isScaleDownPending) {
                        isScaleDownPending = true
                        postDelayed({
                            isScaleDownPending = false
                            if (isTouched) scaleUp()
                        }, 50)
                    }
                } else {
                    scaleUp()
                }

            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_BUTTON_RELEASE,
            MotionEvent.ACTION_CANCEL -> {
                isTouched = false
                this.animate().scaleX(1f).scaleY(1f).withStartAction { isAnimating = true }
                    .withEndAction { isAnimating = false }
                    .setDuration(50)
                    .start()
            }
        }
        // Passing the event on to the view's own handler keeps normal click handling working.
        v?.onTouchEvent(event) ?: true
    }
}

private fun View.scaleUp() {
    this.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).setInterpolator(
        DecelerateInterpolator()
    ).start()
}
