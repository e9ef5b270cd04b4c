package fr.telrobex.maxwell.helpers

import java.text.Normalizer
import java.util.Locale

internal object SlugHelper {

    /**
     * Transform "Maxwell It's a clever nickname" to "maxwell-it-s-a-clever-nickname"
     */
    internal fun slugify(word: String): String {
        // NFD splits "é" into "e" plus a combining mark, so dropping non-ASCII keeps the base
        // letter. Runs of symbols collapse into a single dash.
        return Normalizer.normalize(word, Normalizer.Form.NFD)
            .replace("[^\\p{ASCII}]".toRegex(), "") // Remove accents
            .replace("[^a-zA-Z0-9\\s]+".toRegex(), " ") // Remove special characters
            .trim() // Remove leading and trailing spaces
            .replace("\\s+".toRegex(), "-") // Replace spaces with dash
            .lowercase(Locale.ROOT)
    }
}
