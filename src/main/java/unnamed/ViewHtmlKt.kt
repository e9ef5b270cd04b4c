/*
 * Converts HTML to styled text in legacy mode, which separates block elements with blank lines.
 */
package unnamed

import android.text.Html
import android.view.View

fun View.parseHtml(message: String): CharSequence =
    Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
