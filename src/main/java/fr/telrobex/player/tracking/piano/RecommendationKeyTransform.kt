/*
 * Maps a recommendation key to its slug; as a Function1 it can be passed where a
 * String-to-CharSequence lambda is expected.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.util.AnalyticsUtil

private object RecommendationKeyTransform : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence = AnalyticsUtil.slugify(it)
}
