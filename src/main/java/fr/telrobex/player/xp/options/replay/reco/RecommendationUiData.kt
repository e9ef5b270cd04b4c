package fr.telrobex.player.xp.options.replay.reco

import androidx.annotation.DrawableRes
import fr.telrobex.player.core.init.Recommendation

/**
 * The UI state of the recommendation option: the recommended videos, the play icon drawn on them
 * and the option's title.
 */
data class RecommendationUiData(
    val items: List<Recommendation>?,
    @DrawableRes val playIcon: Int?,
    val title: String?,
)
