/*
 * Text helpers: a check for HTML tags, joins that skip empty strings, and slugify. Slugify
 * lowercases the text, strips accents and turns non-alphanumerics into a separator, then passes
 * the pieces to joinToString, which drops the empty ones.
 */
package fr.telrobex.yatta.domain.internal.utils

import java.text.Normalizer
import java.util.Locale

object FtvTextUtils {
    private const val DEFAULT_SEPARATOR = "_"
    /**
     * (?s) lets . span newlines, so a tag anywhere in multi-line text still satisfies the
     * whole-string match.
     */
    private const val HTML_TAG_REGEX = "(?s).*\\<[^>]+>.*"

    fun containsHtml(text: String?): Boolean {
        return !text.isNullOrEmpty() && text.matches(HTML_TAG_REGEX.toRegex())
    }

    /**
     * Joins the non-empty strings, using this string as separator
     */
    fun String.joinNotNullNorEmpty(
        vararg strings: String
    ): String = strings
        .asSequence()
        .filterNot(String?::isNullOrEmpty)
        .joinToString(this) { it.toCharSequence() }

    /**
     * Joins the non-empty strings with the given separator
     */
    fun joinToString(
        separator: String,
        toLowerCase: Boolean,
        vararg strings: String
    ): String = strings
        .filterNot(String?::isNullOrEmpty)
        .joinToString(separator = separator) {
            it.toLowerCaseIfNeeded(toLowerCase)
        }

    private fun String.toCharSequence(): CharSequence = this

    /**
     * Lowercasing follows French locale rules.
     */
    private fun String.toLowerCaseIfNeeded(toLowerCase: Boolean): CharSequence {
        return if(toLowerCase) this.lowercase(Locale.FRANCE) else this
    }

    /**
     * Null or empty input gives "". For example, "Été  Noir!" becomes "ete__noir_" after accent
     * stripping and replacement, and splitting gives [ete, "", noir, ""]. Trailing empties are cut
     * and joinToString drops the inner empty, so the result is "ete_noir". The separator is used
     * as a regex in replace and split.
     */
    fun slugify(value: String?, separator: String = DEFAULT_SEPARATOR): String {
        return if(value.isNullOrEmpty()) "" else {
            joinToString(
                separator = separator,
                toLowerCase = false,
                *value
                    .lowercase(Locale.FRANCE)
                    .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
                    .replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
                    .replace(" ".toRegex(), separator)
                    .replace("\\\\t".toRegex(), "")
                    .replace("\\\\n".toRegex(), "")
                    .replace("\\\\r".toRegex(), "")
                    .replace("[^\\p{Alnum}]".toRegex(), separator)
                    .split(separator.toRegex())
                    .run {
                        // Keeps pieces up to the last non-empty one. If every piece is empty,
                        // indexOfLast returns -1, the list becomes empty and the result is "".
                        subList(0, indexOfLast(String::isNotEmpty) + 1).toTypedArray()
                    }
            ).toString()
        }
    }
}
