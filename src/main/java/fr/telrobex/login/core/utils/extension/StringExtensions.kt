package fr.telrobex.login.core.utils.extension

import java.util.Locale

/**
 * Returns a string with the first char uppercase
 */
internal fun String.capitalized(): String {
    if (this.isNotEmpty()) {
        // Only the first char changes, using the default locale; an empty string is returned
        // unchanged.
        return this[0]
            .let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } +
                this.substring(1)
    }
    return this
}
