package fr.telrobex.login.app.view

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import fr.telrobex.login.core.tracking.TrackingViewModel

/**
 * A link drawn without its underline. stripUnderlines puts one in place of every link of a text
 * view's text, keeping each link's address and range.
 */
class URLSpanNoUnderline(url: String, private val viewModel: TrackingViewModel? = null) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    fun stripUnderlines(textView: TextView) {
        textView.text = textView.text.replaceLinks { URLSpanNoUnderline(it, viewModel) }
    }
}

/**
 * The text with each of its links replaced by one drawn without underline.
 */
fun CharSequence.removeUnderlines(): Spannable = replaceLinks { URLSpanNoUnderline(it) }

private fun CharSequence.replaceLinks(newSpan: (String) -> URLSpan): Spannable {
    val spannable = SpannableString(this)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(newSpan(span.url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
