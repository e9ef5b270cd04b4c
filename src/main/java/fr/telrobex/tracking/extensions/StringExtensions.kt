/*
 * Turns free text into lowercase, underscore-separated identifiers for tracking properties, and
 * renders HTML strings. slugify normalizes and replaces characters, then hands the pieces to
 * joinToString, which drops empty pieces, caps the length and strips leading prefixes.
 */
package fr.telrobex.tracking.extensions

import android.text.Html
import android.text.Spanned
import java.text.Normalizer
import java.util.Locale

private const val SEPARATOR_PROPERTY_NAME = "_"
private const val M_PREFIX = "m_"
private const val VISITOR_PREFIX = "visitor_"
private const val MAX_LENGTH = 255

fun String.concatWithSeparator(str: String, separator: String = SEPARATOR_PROPERTY_NAME) = this + separator + str

fun String?.slugify(
    separator: String = SEPARATOR_PROPERTY_NAME,
    keepUpperScore: Boolean = false
): String = if (!this.isNullOrEmpty()) {
    // Lowercasing comes first; NFD then splits accented letters into a base letter and a combining
    // mark, which the next replace removes, so "Élan Vital" becomes "elan_vital". The three
    // patterns after it match a literal backslash followed by t, n or r, not the control
    // characters.
    val lowercaseRegex = Normalizer.normalize(lowercase(Locale.FRANCE), Normalizer.Form.NFD)
        .replace("\\p{InCombiningDiacriticalMarks}".toRegex(), "")
        .replace(" ".toRegex(), separator)
        .replace("\\\\t".toRegex(), "")
        .replace("\\\\n".toRegex(), "")
        .replace("\\\\r".toRegex(), "")
        .replace(
            regex = if (keepUpperScore) {
                "[^\\p{Alnum}\\-]".toRegex()
            } else {
                "[^\\p{Alnum}]".toRegex()
            },
            replacement = separator
        )
    // Splitting and rejoining collapses runs of separators because empty pieces are dropped: "a
    // b!" gives "a__b_", then "a_b".
    joinToString(
        separator,
        false,
        *lowercaseRegex
            .split(separator.toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
    )
} else {
    ""
}

/**
 * Truncation to 255 happens before prefix removal, so a result can end up shorter; "m_" is checked
 * before "visitor_", and at most one of each is removed.
 */
fun joinToString(delimiter: String, toLowerCase: Boolean, vararg strings: String?) =
    strings
        .filterNotNull()
        .filter { it.isNotEmpty() }
        .joinToString(
            delimiter,
            transform = {
                if (toLowerCase) {
                    it.lowercase(Locale.FRANCE)
                } else {
                    it
                }
            }
        )
        .take(MAX_LENGTH)
        .removePrefix(M_PREFIX)
        .removePrefix(VISITOR_PREFIX)

/**
 * An empty string gives null rather than an empty Spanned.
 */
fun String.parseHTML(): Spanned? = when {
    isEmpty() -> null
    else -> Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}
