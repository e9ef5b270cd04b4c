/*
 * Fades views in and out with `ViewPropertyAnimator`, with variants that also slide the view
 * vertically. Visibility drives the logic: a fade-in starts only on a hidden view, and a fade-out
 * starts only on a visible one. A fade-out leaves the view `INVISIBLE` when it finishes or is
 * cancelled. The `cancelAnd…` entry points cancel the running animation first, so the cancelled
 * fade's own handler settles the view before the new fade checks visibility.
 */
package fr.telrobex.player.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

object AnimUtils {

    private fun fadeIn(view: View, animationDuration: Long = 200, onAnimationCancelOrEnd: () -> Unit = {}) {
        // A view that is still fading out remains `VISIBLE`, so calling this alone does nothing.
        // `cancelAndFadeIn` cancels first so that the fade-out's cancel handler makes the view
        // `INVISIBLE`.
        if (view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // A cancelled fade-in is snapped to fully opaque, so the view never stays
                    // half-transparent while `VISIBLE`.
                    view.alpha = 1f
                    onAnimationCancelOrEnd.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onAnimationCancelOrEnd.invoke()
                }
            })
    }

    fun cancelAndFadeIn(view: View, animationDuration: Long, onAnimationCancelOrEnd: () -> Unit) {
        view.animate().apply {
            // `cancel()` comes before `setListener(null)`, so the previous fade's cancel handler
            // still runs and sets the view's final state. Clearing the listener afterwards keeps
            // that handler off any later animation that sets no listener of its own.
            cancel()
            setListener(null)
        }
        fadeIn(view, animationDuration, onAnimationCancelOrEnd)
    }

    fun cancelAndFadeOut(view: View, animationDuration: Long, onAnimationCancelOrEnd: () -> Unit) {
        view.animate().apply {
            cancel()
            setListener(null)
        }
        fadeOut(view, animationDuration, onAnimationCancelOrEnd)
    }


    fun fadeInOrCancel(view: View?, animationDuration: Long = 200) {
        if (view == null) return
        if (view.visibility != View.VISIBLE) fadeIn(view, animationDuration)
        else {
            // Here the listener is cleared before cancelling, so a running fade-out's cancel
            // handler cannot hide the view. It is then forced back to full opacity.
            view.animate().setListener(null).cancel()
            view.alpha = 1f
        }
    }

    fun fadeOut(view: View?, animationDuration: Long = 200, onAnimationCancelOrEnd: () -> Unit = {}) {
        if (view == null || view.visibility != View.VISIBLE) return
        view.alpha = 1f
        // With a zero duration the view is hidden at once and `onAnimationCancelOrEnd` is not
        // called. `cancelAndFadeOutWithYTranslation` makes up for this itself.
        if (animationDuration != 0L) {
            view.animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        onAnimationCancelOrEnd.invoke()
                        view.visibility = View.INVISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        onAnimationCancelOrEnd.invoke()
                        view.visibility = View.INVISIBLE
                    }
                })
        } else view.visibility = View.INVISIBLE
    }

    /**
     * As [cancelAndFadeIn], the view also slides up by [yOffset] to [toY] (written from the TV skip
     * views' callers).
     */
    fun cancelAndFadeInWithYTranslation(view: View, animationDuration: Long, yOffset: Float, toY: Float, onAnimationCancelOrEnd: () -> Unit) {
        // Visibility is read before the cancel, because cancelling a fade-out flips the view to
        // `INVISIBLE`.
        val hidden = view.visibility != View.VISIBLE
        cancelAndFadeIn(view, animationDuration, onAnimationCancelOrEnd)
        if (hidden) {
            // The view is placed `yOffset` below `toY`, and the y move joins the fade just queued,
            // so both run with the same duration and listener. For example, with `toY` 500 and
            // `yOffset` 40, it starts at 540 and rises to 500.
            view.y = toY + yOffset
            view.animate().y(toY)
        }
    }

    /**
     * As [cancelAndFadeOut], the view also slides down by [yOffset]; once hidden it stands at [toY].
     */
    fun cancelAndFadeOutWithYTranslation(view: View, animationDuration: Long, yOffset: Float, toY: Float, onAnimationCancelOrEnd: () -> Unit) {
        val visible = view.visibility == View.VISIBLE
        // The completion callback snaps y back to `toY`, so the next fade-in starts from a known
        // position.
        cancelAndFadeOut(view, animationDuration) {
            view.y = toY
            onAnimationCancelOrEnd()
        }
        // The slide-down runs only with a real fade. With a zero duration `fadeOut` hid the view
        // without calling back, so position and callback are handled here. A view that was already
        // hidden gets neither.
        if (visible && animationDuration != 0L) view.animate().y(view.y + yOffset)
        else if (visible) {
            view.y = toY
            onAnimationCancelOrEnd()
        }
    }
}
