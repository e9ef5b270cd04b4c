/*
 * Maps a recommendation value to its slug; its body matches the key transform, so both produce the
 * same output for the same string.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.util.AnalyticsUtil

private object RecommendationValueTransform : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence = AnalyticsUtil.slugify(it)
}
