/*
 * Adds touch feedback and attach-aware posting to views. addClickEffect shrinks a view while it is
 * pressed and restores it on release. One file-level flag stays set while a restore animation
 * runs, and a new press during that time waits one animation duration before shrinking. The post
 * helpers wait for the delay or frame, then run the work at once if the view is attached, or else
 * on its next attach. reset returns a view's transforms to their defaults.
 */
package fr.telrobex.yatta.design.extensions

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Shared by every view that uses addClickEffect, not kept per view. It is true from the start to
 * the end of a restore animation.
 */
var isAnimating: Boolean = false

@SuppressLint("ClickableViewAccessibility")
fun View.addClickEffect() {
    // Per-view state held by the listener: isTouched tells a deferred shrink whether the press is
    // still held, and isScaleDownPending stops repeated moves from queueing more than one shrink.
    var isTouched = false
    var isScaleDownPending = false
    setOnTouchListener { v, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                isTouched = true
                if (isAnimating) {
                    if (!isScaleDownPending) {
                        isScaleDownPending = true
                        postDelayedOnAttach({
                            isScaleDownPending = false
                            if (isTouched) scaleDownDelayed(this)
                        }, SCALE_DOWN_DURATION)
                    }
                } else {
                    scaleDown()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_BUTTON_RELEASE, MotionEvent.ACTION_CANCEL -> {
                isTouched = false
                animate()
                    .scaleX(1f)
                    .withStartAction { startAnimating() }
                    .withEndAction { stopAnimating() }
                    .scaleY(1f)
                    .setDuration(SCALE_DOWN_DURATION)
                    .start()
            }
        }
        // Passes the event on so normal click handling still runs; a null view counts as consumed.
        v?.onTouchEvent(event) ?: true
    }
}

private fun scaleDownDelayed(view: View) {
    view.scaleDown()
}

private fun startAnimating() {
    isAnimating = true
}

private fun stopAnimating() {
    isAnimating = false
}

private fun View.scaleDown() {
    animate()
        .scaleX(SCALE_DOWN)
        .scaleY(SCALE_DOWN)
        .setDuration(SCALE_DOWN_DURATION)
        .setInterpolator(DecelerateInterpolator())
        .start()
}

private const val SCALE_DOWN = 0.95f
private const val SCALE_DOWN_DURATION = 50L


fun View.postDelayedOnAttach(action: Runnable, delayMillis: Long) {
    postDelayed({ runWhenAttached(this, action) }, delayMillis)
}


fun View.postOnAnimationOnAttach(action: Runnable) {
    postOnAnimation { runOnAnimationWhenAttached(this, action) }
}

fun View.postOnAttach(action: (View) -> Unit) {
    post { invokeWhenAttached(this, action) }
}

/**
 * The listener removes itself before running, so the action runs only once even if the view is
 * attached again later.
 */
private fun runWhenAttached(view: View, runnable: Runnable) {
    if (!view.isAttachedToWindow) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                view.removeOnAttachStateChangeListener(this)
                runnable.run()
            }

            override fun onViewDetachedFromWindow(v: View?) {}
        })
    } else runnable.run()
}

private fun runOnAnimationWhenAttached(view: View, runnable: Runnable) {
    if (!view.isAttachedToWindow) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                view.removeOnAttachStateChangeListener(this)
                runnable.run()
            }

            override fun onViewDetachedFromWindow(v: View?) {
                // Do nothing
            }
        })
    } else {
        // If the view is already attached, just run it immediately
        runnable.run()
    }
}

private fun invokeWhenAttached(view: View, action: (View) -> Unit) {
    if (view.isAttachedToWindow) {
        action.invoke(view)
    } else view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            view.removeOnAttachStateChangeListener(this)
            action.invoke(v)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Do nothing
        }
    })
}


fun View.reset() {
    alpha = 1.0f
    scaleY = 1.0f
    scaleX = 1.0f
    translationY = 0.0f
    translationX = 0.0f
    rotation = 0.0f
    rotationY = 0.0f
    rotationX = 0.0f
    // The pivot goes to the centre of the measured size, so before a measure pass both values are
    // 0.
    pivotY = measuredHeight / 2.0f
    pivotX = measuredWidth / 2.0f
    // animate() returns the animator cached for this view, so these lines clear settings left
    // behind by earlier animations.
    animate().interpolator = null
    animate().startDelay = 0
}
