/*
 * Converts an HTML message string into styled text using legacy block spacing.
 */
package fr.telrobex.login.app.common.extension

import android.text.Html
import android.view.View

fun View.getHtmlTextFrom(message: String): CharSequence? = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
