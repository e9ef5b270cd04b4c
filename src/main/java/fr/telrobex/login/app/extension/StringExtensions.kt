/*
 * Bolds the part of an email after its first at sign.
 */
package fr.telrobex.login.app.extension

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

internal fun String.boldEmailDomain(): SpannableString {
    val string = SpannableString(this)
    val atIndex = indexOf("@")
    if (atIndex > 0) {
        string.setSpan(
            StyleSpan(Typeface.BOLD),
            atIndex + 1,
            this.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    return string
}
