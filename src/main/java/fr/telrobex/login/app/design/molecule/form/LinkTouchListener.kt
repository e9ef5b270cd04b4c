/*
 * Turns touches on a TextView into clicks on the ClickableSpans of the given spannable. On a press
 * it selects the span under the finger, on release it calls that span's onClick, and a press or
 * release away from any link clears the selection. It returns true only when a link was hit, so
 * other touches go on to the view's normal handling.
 */
package fr.telrobex.login.app.design.molecule.form

import android.annotation.SuppressLint
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The spannable should be the text this TextView displays, because offsets taken from the view's
 * layout are used to index into it.
 */
class LinkTouchListener(private val spannable: Spannable) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        var result = false
        // Views that are not TextViews, and actions other than press and release, such as moves
        // and cancels, return false.
        if (v is TextView) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Padding is subtracted and scroll added so the point is in layout coordinates;
                // for example, a touch at x=50 with 16 px left padding and scrollX 0 gives x=34.
                x -= v.totalPaddingLeft
                y -= v.totalPaddingTop
                x += v.scrollX
                y += v.scrollY
                val layout = v.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // A zero-length range returns the spans covering that offset; when several
                // overlap, only the first is used.
                val link =
                    spannable.getSpans(off, off, ClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(v)
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(
                            spannable,
                            spannable.getSpanStart(link[0]),
                            spannable.getSpanEnd(link[0])
                        )
                    }
                    result = true
                } else {
                    Selection.removeSelection(spannable)
                }
            }
        }
        return result
    }
}
