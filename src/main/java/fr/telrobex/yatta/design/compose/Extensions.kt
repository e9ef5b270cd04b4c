/*
 * Rewrites season and episode codes inside a string into spoken French words for screen readers,
 * leaving the rest of the text as it was.
 */
package fr.telrobex.yatta.design.compose

import kotlin.text.MatchResult
import kotlin.text.Regex
import kotlin.text.RegexOption

// "S02 E08" or "S02E08" -> "Saison 02 épisode 08"
fun String.toAccessibleText(): String {

    fun formatSeasonEpisode(match: MatchResult): CharSequence {
        val season = match.groupValues[1]
        val episode = match.groupValues[2]
        return "Saison $season épisode $episode"
    }

    // Matching ignores case and allows any whitespace between the parts, so "s1 e2" becomes
    // "Saison 1 épisode 2", with leading zeros kept.
    val pattern = Regex("S(\\d+)\\s*E(\\d+)", RegexOption.IGNORE_CASE)
    // Every match is replaced, and a string without one comes back unchanged.
    return pattern.replace(this) { formatSeasonEpisode(it) }
}
