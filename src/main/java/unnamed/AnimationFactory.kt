/*
 * Builds short view animations on demand, with each call returning a fresh, unstarted Animation. A
 * plain fade uses a 200 ms alpha change. The slide variant pairs a vertical move with a fade in
 * one set, and both parts share the same delay.
 */
package unnamed

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.core.view.animation.PathInterpolatorCompat

object AnimationFactory {

    fun createFadeAnimation(
        startOpacity: Float,
        endOpacity: Float,
    ): Animation {
        return AlphaAnimation(startOpacity, endOpacity).apply {
            // The control points (0.4, 0, 1, 1) start the fade slowly and finish at full speed.
            interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 1f, 1f)
            duration = 200
        }
    }

    fun createSlideFadeAnimation(
        startYTranslate: Float,
        endYTranslate: Float,
        animDurationOffset: Long,
    ): Animation {
        // Every value is RELATIVE_TO_SELF, so the Y values are fractions of the view's own height.
        // For example, 1f starts one full height below its resting place. X stays at 0.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            startYTranslate,
            Animation.RELATIVE_TO_SELF,
            endYTranslate
        )
        translateAnimation.interpolator = AccelerateDecelerateInterpolator()
        translateAnimation.duration = 200
        // Both children get the same startOffset, so the move and the fade begin together after
        // the delay.
        translateAnimation.startOffset = animDurationOffset
        val alphaAnimation = AlphaAnimation(endYTranslate, startYTranslate)
        alphaAnimation.interpolator = PathInterpolatorCompat.create(0f, 0f, 0.4f, 1f)
        alphaAnimation.duration = 200
        alphaAnimation.startOffset = animDurationOffset
        // Passing false lets each child keep the interpolator set on it above, instead of sharing
        // the set's interpolator.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        return animationSet
    }

}
