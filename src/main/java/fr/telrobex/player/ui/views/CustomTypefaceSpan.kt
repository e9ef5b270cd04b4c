/*
 * Applies one fixed Typeface to the text it spans, setting it on the paint both when measuring and
 * when drawing so the laid-out width matches what is rendered.
 */
package fr.telrobex.player.ui.views

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Style wrapper for a [Typeface]
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        paint.typeface = tf
    }

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, typeface)
    }
}
