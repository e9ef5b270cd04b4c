/*
 * Rewrites a code such as "s2 e10" in either letter case as "Saison 2 épisode 10".
 */
package unnamed

internal fun String.formatEpisodeLabel(): String =
    this.replace(
        Regex(
            "S(\\d+)\\s*E(\\d+)",
            RegexOption.IGNORE_CASE
        )
    ) { match ->
        val season = match.groupValues[1]
        val episode = match.groupValues[2]
        "Saison $season épisode $episode"
    }
