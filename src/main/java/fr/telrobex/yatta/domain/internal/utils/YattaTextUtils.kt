/*
 * Static text helpers: an emptiness check, a join that skips empty parts, and HTML parsing into
 * Spanned text chosen by Android API level.
 */
package fr.telrobex.yatta.domain.internal.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object YattaTextUtils {

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    /**
     * Puts the delimiter only before the second and later non-empty parts: join(", ", "a", null,
     * "", "b") gives "a, b", and when every part is empty the result is "".
     */
    @JvmStatic
    fun join(delimiter: String, vararg strings: String?): String {
        val length = strings.size
        if (length == 0) {
            return ""
        }

        val builder = StringBuilder(strings.size)
        var separator = ""
        for (string in strings) {
            if (!isEmpty(string)) {
                builder.append(separator).append(string)
                separator = delimiter
            }
        }
        return builder.toString()
    }

    /**
     * Null or empty input returns null. API 24 and later parse in legacy mode, and older versions
     * use the deprecated one-argument call.
     */
    fun parseHTML(html: String?): Spanned? {
        if (!isEmpty(html)) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html)
            }
        }
        return null
    }
}
