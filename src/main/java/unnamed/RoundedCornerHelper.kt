/*
 * Computes padding that keeps a view's content clear of its rounded corners, and builds
 * corner-radius arrays. Both use the same bit flags: 0x1 top-left, 0x2 top-right, 0x4 bottom-right
 * and 0x8 bottom-left. Padding needs the view's size, so when the view has no width yet, a
 * PaddingPreDrawListener calls applyBorderRadiusPadding again before the first draw.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlin.math.sin

object RoundedCornerHelper {

    fun applyBorderRadiusPadding(
        view: View,
        borderRadius: Float,
        borderRadiusFlag: Int,
    ) {
        // The method still goes on after registering the listener. With width 0, the clamp below
        // makes pixels 0, so this pass adds no padding, and the listener's call does the real
        // work.
        if (view.width == 0) {
            val viewRef = WeakReference(view)
            view.viewTreeObserver.addOnPreDrawListener(
                PaddingPreDrawListener(
                    viewRef,
                    borderRadius,
                    borderRadiusFlag
                )
            )
        }

        // The radius in dp is converted to pixels, then clamped to half the shorter side. For
        // example, 16dp at density 2 gives 32px, but on a 100x40 view the result is 20.
        val pixels = min(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                borderRadius,
                view.resources.displayMetrics
            ),
            (view.height.div(2).coerceAtMost(
                view.width.div(
                    2
                )
            )).toFloat()
        )

        // sin 45° equals cos 45°, about 0.7071, so both values match. They mark where the arc's
        // midpoint lies inside the corner.
        val cos = sin(Math.toRadians(45.0)).toFloat() * pixels
        val sin = sin(Math.toRadians(45.0)).toFloat() * pixels

        // The inset is about 0.2929 × pixels. For example, 20px gives 5.86, which rounds to 6.
        val paddingSide = Math.round(pixels - cos)
        val paddingBottomOrTop = Math.round(pixels - sin)

        var paddingLeft = 0
        var paddingRight = 0
        var paddingTop = 0
        var paddingBottom = 0

        // Two flags on the same edge set the same value, not a sum. Top-left plus top-right still
        // gives a single top padding.
        if (borderRadiusFlag and 0x1 == 1) {
            paddingLeft = paddingSide
            paddingTop = paddingBottomOrTop
        }
        if (borderRadiusFlag and 0x2 == 0x2) {
            paddingRight = paddingSide
            paddingTop = paddingBottomOrTop
        }
        if (borderRadiusFlag and 0x4 == 0x4) {
            paddingRight = paddingSide
            paddingBottom = paddingBottomOrTop
        }
        if (borderRadiusFlag and 0x8 == 0x8) {
            paddingLeft = paddingSide
            paddingBottom = paddingBottomOrTop
        }

        // The new padding is added to the current padding, so each call adds onto what earlier
        // calls already applied.
        view.setPadding(
            view.paddingLeft + paddingLeft,
            view.paddingTop + paddingTop,
            view.paddingRight + paddingRight,
            view.paddingBottom + paddingBottom
        )
    }

    /**
     * Returns 8 floats as x,y radius pairs, going clockwise from top-left. Corners whose flag is
     * not set stay 0.
     */
    fun createBorderRadii(mRadiusPixel: Float, borderRadiusFlag: Int): FloatArray {
        return FloatArray(8).apply {
            if (borderRadiusFlag and 0x1 == 1) {
                // Top left corner
                this[0] = mRadiusPixel
                this[1] = mRadiusPixel
            }

            if (borderRadiusFlag and 0x2 == 0x2) {
                // Top right corner
                this[2] = mRadiusPixel
                this[3] = mRadiusPixel
            }
            if (borderRadiusFlag and 0x4 == 0x4) {
                // Bottom right corner
                this[4] = mRadiusPixel
                this[5] = mRadiusPixel
            }
            if (borderRadiusFlag and 0x8 == 0x8) {
                // Bottom left corner
                this[6] = mRadiusPixel
                this[7] = mRadiusPixel
            }
        }
    }

}
