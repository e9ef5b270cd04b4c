package fr.telrobex.login.tv.view.component

import android.animation.TimeInterpolator
import kotlin.math.PI
import kotlin.math.sin

/**
 * Rises from 0 to 1 over the first half of a cycle and falls back over the second, so each dot of
 * the loader fades in and out again before its next cycle.
 */
internal class LoaderInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = sin(PI * input).toFloat()
}
