/*
 * Converts an HTML string into a Compose AnnotatedString. The input is parsed with HtmlCompat in
 * legacy mode and the parsed text is appended. Each URLSpan found in the parse then becomes a
 * clickable URL link annotation over the same character range, styled with font weight 700. The
 * card uses it for its body text.
 */
package fr.telrobex.login.app.view.ui.common

import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.core.text.HtmlCompat

/**
 * String utils function to handle string formatting
 */
fun String.buildAnnotatedStringFromHtml(): AnnotatedString {
    val annotatedString = buildAnnotatedString {
        // This parse is kept only to read the URL spans and their offsets. The appended text comes
        // from a second parse of the same input in the same mode, so the offsets match it.
        val html = HtmlCompat.fromHtml(this@buildAnnotatedStringFromHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
        this.append(
            HtmlCompat.fromHtml(
                this@buildAnnotatedStringFromHtml,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        // When there are no anchors, including for an empty input, no links are added and the
        // result is the plain parsed text.
        html.getSpans(0, html.length, URLSpan::class.java).forEach { span ->
            addLink(
                LinkAnnotation.Url(
                    url = span.url,
                    styles = TextLinkStyles(
                        SpanStyle(
                            fontWeight = FontWeight.W700
                        )
                    )
                ),
                start = html.getSpanStart(span),
                end = html.getSpanEnd(span)
            )
        }
    }
    return annotatedString
}
