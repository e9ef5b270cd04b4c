/*
 * A touch listener that makes ClickableSpans in a given Spannable respond to taps on a TextView.
 * On press it selects the span under the finger, on release it calls that span's onClick, and a
 * touch outside any span clears the selection. A touch is consumed only when it lands on a span.
 */
package unnamed

import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class SpanClickTouchListener(
    private val spannable: Spannable
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action

        if (v is TextView) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                val x = event.x.toInt()
                val y = event.y.toInt()

                // Turns the touch point into layout coordinates by removing padding and then
                // adding scroll. For example, x=50 with paddingLeft 10 and scrollX 5 gives 45.
                var offsetFromPadding = x - v.totalPaddingLeft
                var yFromPadding = y - v.totalPaddingTop

                offsetFromPadding += v.scrollX
                yFromPadding += v.scrollY

                val layout = v.layout
                val line = layout.getLineForVertical(yFromPadding)
                val offset = layout.getOffsetForHorizontal(line, offsetFromPadding.toFloat())

                // The empty range finds the spans at that character offset; only the first match
                // is used.
                val link = spannable.getSpans(offset, offset, ClickableSpan::class.java)

                return if (link.isNotEmpty()) {
                    when (action) {
                        MotionEvent.ACTION_DOWN -> Selection.setSelection(
                            spannable,
                            spannable.getSpanStart(link[0]),
                            spannable.getSpanEnd(link[0])
                        )

                        MotionEvent.ACTION_UP -> link[0].onClick(v)
                    }
                    true
                } else {
                    Selection.removeSelection(spannable)
                    false
                }
            }
        }
        // Other actions and non-TextView views are left unhandled and passed on.
        return false
    }
}
